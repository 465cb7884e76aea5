package com.privebex.huajianghu.model;

import java.io.Serializable;

public class GiftExceptF implements Serializable {
}
