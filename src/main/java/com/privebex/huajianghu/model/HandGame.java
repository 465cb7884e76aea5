/*
 * Model type that adds nothing to ImageAndTitleBaseModel; its state is inherited.
 */
package com.privebex.huajianghu.model;

public class HandGame extends ImageAndTitleBaseModel {
}
