/*
 * Binds the exchange grid and loading overlay of a CoinPayFragment to the inflated view, and
 * clears both references again when the view is released.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;

public class CoinPayFragment$$ViewBinder<T extends CoinPayFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Both views are required, so a layout without either id fails during bind.
        view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    }

    /**
     * Called through ButterKnife.unbind in onDestroyView, which is why the fragment's callbacks
     * check loadingView for null.
     */
    @Override public void unbind(T target) {
        target.gridView = null;
        target.loadingView = null;
    }
}
