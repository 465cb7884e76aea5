/*
 * A selectable container that holds element views, highlights itself when chosen and relays
 * element events to its own ActionListener. Tapping the window or any of its elements runs
 * selectSelf, which deselects each sibling before highlighting this window. The close icon asks
 * the listener to remove the window. addElement makes the window the element's listener and
 * selects the new element at once.
 */
package com.privebex.huajianghu.ui.home.createmanhua.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.home.createmanhua.element.ElementView;
import com.privebex.huajianghu.utils.ScreenHelper;

import java.util.ArrayList;
import java.util.List;

public class WindowView extends RelativeLayout implements ActionListener, SelectAble, View.OnClickListener {
    /**
     * Kept in step with the child views: addElement appends to it and onClose removes from it.
     */
    public List<ElementView> elementViews = new ArrayList<>();
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.viewBg)
    View viewBg;
    private ActionListener listaner;
    private int windowNum;

    public WindowView(Context context, int windowNum) {
        super(context);
        this.windowNum = windowNum;
        setOnClickListener(this);
        // The inflated layout with the background and close icon becomes the first child, and
        // ButterKnife binds ivClose and viewBg from it, which setSelected depends on.
        View view = LayoutInflater.from(context).inflate(R.layout.view_window, null);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setListaner(ActionListener listaner) {
        this.listaner = listaner;
    }

    public void addElement(ElementView elementView) {
        elementView.setListener(this);
        // The element goes in just before the last child, which at first is the window's own
        // layout, so that layout stays drawn above elements. addView must come before performClick
        // because the element's selection reads its parent.
        addView(elementView,
                getChildCount() - 1,
                new RelativeLayout.
                        LayoutParams(ScreenHelper.dip2px(Constant.ELEMENT_WIDTH),
                        ScreenHelper.dip2px(Constant.ELEMENT_WIDTH)));
        // Because the new element is not yet selected, the click notifies this window, which
        // selects itself and informs its listener.
        elementView.performClick();
        elementViews.add(elementView);
    }

    public void setSelected(boolean isSelect) {
        if (isSelect) {
            ivClose.setVisibility(VISIBLE);
            viewBg.setBackgroundResource(R.drawable.bg_window_select);
        } else {
            ivClose.setVisibility(GONE);
            viewBg.setBackgroundResource(R.drawable.bg_window_normal);
            // Deselecting the window also deselects each child, elements and the inflated layout
            // alike.
            for (int i = 0; i < getChildCount(); i++) {
                View elementView = getChildAt(i);
                elementView.setSelected(false);
            }
        }
    }

    @Override
    public void onSelect(View view) {
        // A selected element selects its window too, then the element itself is passed on as the
        // view.
        selectSelf();
        if (listaner != null)
            listaner.onSelect(view);
    }

    @Override
    public void onClose(View view) {
        // Reached from an element's delete icon; the view leaves both the layout and elementViews,
        // and nothing is forwarded to the listener.
        removeView(view);
        elementViews.remove(view);
    }

    @Override
    public int windowNum() {
        return windowNum;
    }

    private void selectSelf() {
        // Each sibling is deselected first, and sibling WindowViews clear their elements as they
        // do.
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View windowView = parent.getChildAt(i);
            windowView.setSelected(false);
        }
        setSelected(true);
    }

    @Override
    public void onClick(View view) {
        selectSelf();
        if (listaner != null)
            listaner.onSelect(WindowView.this);
    }

    @OnClick(R.id.ivClose)
    public void onViewClicked() {
        if (listaner != null)
            listaner.onClose(WindowView.this);
    }

    @Override
    public int elementType() {
        return Constant.TYPE_WINDOW;
    }

}
