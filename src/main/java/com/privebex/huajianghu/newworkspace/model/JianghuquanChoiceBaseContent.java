/*
 * Declares an empty class with no fields or methods.
 */
package com.privebex.huajianghu.newworkspace.model;

public class JianghuquanChoiceBaseContent {
}
