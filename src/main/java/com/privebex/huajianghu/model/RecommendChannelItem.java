/*
 * Empty model type with no fields or behavior, so instances carry no state.
 */
package com.privebex.huajianghu.model;

public class RecommendChannelItem {

}
