/*
 * Event that carries a list of strings as isbuyBeans. The list reference is stored and returned
 * exactly as given.
 */
package com.privebex.huajianghu.ui.discover.event;

import java.util.List;

public class BuyXiaoshuoEvent {

    private final List<String> isbuyBeans;

    public BuyXiaoshuoEvent(List<String> isbuyBeans) {
        this.isbuyBeans = isbuyBeans;
    }

    public List<String> getIsbuyBeans() {
        return isbuyBeans;
    }
}
