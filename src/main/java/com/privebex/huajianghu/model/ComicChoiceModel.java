package com.privebex.huajianghu.model;

import java.io.Serializable;

public class ComicChoiceModel implements Serializable {

    public static class RotBean implements Serializable {
    }

    public static class TypeBean implements Serializable {
    }
}
