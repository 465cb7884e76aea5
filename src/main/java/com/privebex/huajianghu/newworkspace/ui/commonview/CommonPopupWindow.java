/*
 * Shows a list of strings in a bottom-anchored PopupWindow that dims the host Activity while open,
 * and reports the chosen string and its index to a callback. The static build() hands out one
 * cached instance per Activity, inflating its views through a static context that is set only
 * while a new instance is constructed. setItems wires the adapter, row clicks and the cancel text,
 * and each of these dismisses the popup. show() opens it only once until onDismiss runs, and
 * onDismiss restores full window alpha and drops the cached instance, so the next build() inflates
 * afresh.
 */
package com.privebex.huajianghu.newworkspace.ui.commonview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privebex.huajianghu.R;

/**
 * One shared bottom-sheet popup. build() returns the same instance until it is dismissed or
 * another Activity builds, and clears its listener and shown flag, so callers set items and a
 * listener after each build().
 */
public class CommonPopupWindow implements PopupWindow.OnDismissListener {

    private TextView textViewCancel;

    /**
     * Created in the constructor; the context of its content view marks which Activity this
     * instance belongs to, and both build() and setWindowAlpha rely on that.
     */
    private PopupWindow popupWindow;

    private PopupCallBack listener;

    /**
     * Stops show() from calling showAtLocation and dimming a second time while the popup is open;
     * cleared by onDismiss and by build().
     */
    private boolean isShow;

    private ListView listView;

    /**
     * Backs both the adapter rows and the click lookup; replaced on each setItems call.
     */
    private String[] items;

    /**
     * Non-null only inside build() while a new instance is constructed, then set back to null so
     * the static field holds no Activity.
     */
    private static Context context;

    private CommonPopupWindow() {
        // The constructor runs for each new instance, so the view is inflated with the context
        // that build() stored.
        if (popupWindow == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_bottom_sheet, null);
            listView = (ListView) view.findViewById(R.id.listView);
            textViewCancel = (TextView) view.findViewById(R.id.textViewCancel);

            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupWindow.setFocusable(true);  //设置popupWindow为焦点默认,获取焦点
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);  //销毁的监听
            popupWindow.setAnimationStyle(R.style.PopupWindow);   //设置动画
        }
    }

    /**
     * Cached instance, set to null in onDismiss when the dismissed popup is this one.
     */
    private static CommonPopupWindow commonPopupWindow;

    //单例,采用synchronized
    public synchronized static CommonPopupWindow build(Context activityContext) {
        // The context is only held while the popup is inflated. setWindowAlpha casts the popup's
        // context to Activity, so it must be an Activity.
        CommonPopupWindow.context = activityContext;
        // Comparing the inflated view's context with the caller's tells whether the cached popup
        // belongs to this Activity; building from Activity B after Activity A fails the check and
        // creates a new instance inflated with B.
        if (commonPopupWindow == null
                || commonPopupWindow.popupWindow.getContentView().getContext() != activityContext) {
            commonPopupWindow = new CommonPopupWindow();
        }
        CommonPopupWindow.context = null;

        commonPopupWindow.listener = null;
        commonPopupWindow.isShow = false;
        return commonPopupWindow;
    }

    public CommonPopupWindow setOnItemClickListener(final PopupCallBack listener) {
        this.listener = listener;
        return this;
    }

    /**
     * A fresh adapter is set on each call, so the list shows exactly these strings; the click
     * handler reads the listener field at click time, so setOnItemClickListener may come before or
     * after this call.
     */
    public CommonPopupWindow setItems(final String... items) {
        this.items = items;
        ListAdapter adapter = new ListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The listener may still be null after build(); the row click then only dismisses.
                if (listener != null) {
                    // position indexes the array passed to this call, so tapping the second row
                    // reports items[1] and 1.
                    listener.onCommonPopItemClick(items[position], position);
                }
                dismiss();
            }
        });
        textViewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return this;
    }

    /**
     * PopupWindow then calls onDismiss, which restores the alpha and clears the cache.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Rows come from the outer items field; getItem and getItemId return null and 0, so the click
     * handler works only from the position.
     */
    private class ListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused, and only its text is bound again below.
            if (view == null) {
                view = View.inflate(viewGroup.getContext(), R.layout.view_popup_window_item, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.textView);
            textView.setText(items[position]);
            return view;
        }
    }

    public interface PopupCallBack {
        void onCommonPopItemClick(String item,int position);
    }

    /**
     * v only supplies the window to attach to; the popup sits at the bottom of the screen with no
     * offset.
     */
    public void show(View v) {
        if (!isShow) {
            isShow = true;
            setWindowAlpha(0.5f);  //设置屏幕透明度
            popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onDismiss() {
        isShow = false;
        setWindowAlpha(1.0f);
        // Takes the same class lock as the synchronized static build(), so the check and the clear
        // cannot interleave with a build.
        synchronized (CommonPopupWindow.class) {
            if (commonPopupWindow == this) {
                commonPopupWindow = null;
            }
        }
    }

    /**
     * 当弹出popupWindow时背景变半透明
     */
    private void setWindowAlpha(float alpha) {
        // Uses the popup's own context rather than the static one, which build() has already set
        // to null.
        Context context = popupWindow.getContentView().getContext();
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) context).getWindow().setAttributes(lp);

    }

}
