package com.privebex.huajianghu.model;

import java.io.Serializable;

public class FlowerGiftInfo implements Serializable {
}
