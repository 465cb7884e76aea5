package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Zhoubian implements Serializable {
}
