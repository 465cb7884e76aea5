/*
 * Abstract fragment base whose subclasses must accept a search keyword.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.support.v4.app.Fragment;

public abstract class BaseSearchFragment extends Fragment {
    public abstract void setKeyword(String key);
}
