/*
 * Declares no fields or methods, so an instance differs from others only by its type.
 */
package com.privebex.huajianghu.model;

public class Divider_1px_d6 {
}
