/*
 * An empty interface: it declares no endpoint methods or constants.
 */
package com.privebex.huajianghu.newworkspace.net.api;

public interface ShowApi {

}
