package com.privebex.huajianghu.model;

import java.io.Serializable;

/**
 * One entry of the property lists in PropertyData (list1 to list4). The app reads no field of it,
 * so it holds none.
 */
public class PropertySet implements Serializable {
}
