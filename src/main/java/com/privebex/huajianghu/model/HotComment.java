/*
 * Declares HotComment as a subtype of Comment that adds no members.
 */
package com.privebex.huajianghu.model;

public class HotComment extends Comment {
	
}
