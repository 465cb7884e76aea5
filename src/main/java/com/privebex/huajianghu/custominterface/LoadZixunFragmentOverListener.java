/*
 * Declares one callback that hands a loaded Zixun object to the implementer.
 */
package com.privebex.huajianghu.custominterface;

import com.privebex.huajianghu.model.Zixun;

public interface LoadZixunFragmentOverListener {
    public void onLoadFragmentOver(Zixun lineZixun);
}
