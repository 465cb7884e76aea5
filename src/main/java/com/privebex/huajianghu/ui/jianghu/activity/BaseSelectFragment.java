/*
 * Fragment base that makes subclasses implement onReSelected().
 */
package com.privebex.huajianghu.ui.jianghu.activity;

import android.support.v4.app.Fragment;

public abstract class BaseSelectFragment extends Fragment {
    public abstract void onReSelected();
}
