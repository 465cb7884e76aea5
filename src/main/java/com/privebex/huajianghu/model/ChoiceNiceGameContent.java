package com.privebex.huajianghu.model;

import java.io.Serializable;

/** 精选页游戏模块的一项（ChoiceShowConfig.game_conf） */
public class ChoiceNiceGameContent implements Serializable {
}
