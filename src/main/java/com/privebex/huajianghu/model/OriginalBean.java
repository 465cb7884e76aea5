package com.privebex.huajianghu.model;

import java.io.Serializable;

public class OriginalBean implements Serializable {
}
