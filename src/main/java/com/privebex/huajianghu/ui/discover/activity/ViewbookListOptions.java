/*
 * An overlay panel that holds a list and starts out hidden. The constructor inflates its layout,
 * binds the list and background with ButterKnife, then hides itself. When setIdataAdapter is
 * called, the list's adapter and item-click listener are taken from an IdataAdapter, keyed by this
 * view's own id. show and hide only change visibility, and a tap on the background or the close
 * control hides the panel.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;

public class ViewbookListOptions extends LinearLayout {

    @Bind(R.id.lv)
    ListView lv;
    @Bind(R.id.bg)
    RelativeLayout bg;
    private final Activity context;

    IdataAdapter idataAdapter;

    public IdataAdapter getIdataAdapter() {
        return idataAdapter;
    }

    /**
     * The argument must not be null, because it is used right away.
     */
    public void setIdataAdapter(IdataAdapter idataAdapter) {
        this.idataAdapter = idataAdapter;

        // getId() is the id from the layout, or View.NO_ID if none was set, and the same int
        // selects both the adapter and the listener. If the adapter is null, the list keeps what
        // it had before.
        BaseAdapter adapter=idataAdapter.getAdapter(getId());
        if (adapter!=null) {
            lv.setAdapter(adapter);
            lv.setOnItemClickListener(idataAdapter.getOnItemClickListener(getId()));
        }
    }

    public ViewbookListOptions(Context context) {
        this(context, null);
    }

    public ViewbookListOptions(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewbookListOptions(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The cast means the context must be an Activity, or construction fails with a
        // ClassCastException.
        this.context = (Activity)context;
        View view= LayoutInflater.from(context).inflate(R.layout.dialog_viewbooklistoptions,null);
        addView(view);
        ButterKnife.bind(this,view);

        setVisibility(GONE);
    }

    public void show(){
        if (getVisibility()==VISIBLE)
            return;
        setVisibility(VISIBLE);

    }
    public void hide(){
        setVisibility(GONE);

    }



    /**
     * Both ids do the same thing and simply hide the panel.
     */
    @OnClick({R.id.bg, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                hide();
                break;
            case R.id.bg:
                hide();
                break;
        }
    }

    public interface IdataAdapter{
        BaseAdapter getAdapter(int type);
        AdapterView.OnItemClickListener getOnItemClickListener(int type);

    }


}
