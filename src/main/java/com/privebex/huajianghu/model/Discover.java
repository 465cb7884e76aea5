package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Discover implements Serializable {
}
