/*
 * Empty class with no fields or methods; only its type exists.
 */
package com.privebex.huajianghu.model;

public class ChoiceJiangHuQuanContent {
}
