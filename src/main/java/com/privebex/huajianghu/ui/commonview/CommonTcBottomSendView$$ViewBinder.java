/*
 * Generated ButterKnife binder that finds the tab strip and the add-expression button in the
 * source view and stores them in the target's package-private fields.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

public class CommonTcBottomSendView$$ViewBinder<T extends CommonTcBottomSendView>
        implements
            ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        View view;
        view = finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabLayout, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.btn_addexpression, "field 'btn_addexpression'");
        target.btn_addexpression = finder.castView(view, R.id.btn_addexpression, "field 'btn_addexpression'");
    }
    
    @Override
    public void unbind(T target)
    {
        // Nulls both bound fields so the target keeps no view references after unbinding.
        target.tabLayout = null;
        target.btn_addexpression = null;
    }
}
