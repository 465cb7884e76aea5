/*
 * A home-screen tab made of a name label and an indicator. setSelected makes it act as one choice
 * in a group: it clears every sibling in the parent before showing its own indicator.
 */
package com.privebex.huajianghu.ui.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;

/**
 * 首页tab item view
 */
public class TabItemView extends LinearLayout {
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.viewIndicator)
    View viewIndicator;

    public TabItemView(Context context) {
        this(context, null);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_tab_item, null);
        this.addView(view);
        // Binding against the inflated child rather than this resolves the ids inside that child
        // layout.
        ButterKnife.bind(this, view);
    }

    public void setName(String name) {
        tvName.setText(name);
    }

    /**
     * 选中时viewIndicator才显示
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            // The loop also reaches this view and hides its own indicator, so making it visible
            // has to come after the loop; the parent is cast to ViewGroup.
            ViewGroup viewGroup = (ViewGroup) getParent();
            for(int i=0;i<viewGroup.getChildCount();i++){
                viewGroup.getChildAt(i).setSelected(false);
            }

            viewIndicator.setVisibility(VISIBLE);
        } else {
            viewIndicator.setVisibility(GONE);
        }
    }
}
