/*
 * Wires the two @Bind fields of CommonBottomSendView to views in its inflated layout. bind looks
 * each id up as required and casts it to the field's type, and unbind clears both fields back to
 * null.
 */
package com.privebex.huajianghu.ui.commonview;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

/**
 * Description:底部评论布局的注入器
 */


public class CommonBottomSendView$$ViewBinder<T extends CommonBottomSendView> implements ButterKnife.ViewBinder<T> {


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails, quoting the field name given here, if the id is absent from the
        // source layout.
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.btn_addexpression = finder.castView((View) finder.findRequiredView(source, R.id.btn_addexpression, "field 'btn_addexpression'"), R.id.btn_addexpression, "field 'btn_addexpression'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.btn_addexpression = null;
    }
}
