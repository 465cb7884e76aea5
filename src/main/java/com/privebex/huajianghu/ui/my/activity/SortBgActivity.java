/*
 * Lets the user reorder background image paths by dragging them in a grid, then saves the new
 * order. startInstance passes the list under the "images" key. onCreate binds the views and
 * attaches GridAdapter only when that list arrived. Dragging changes the images list itself
 * through onDataModelMove, so that list always holds the current order. Tapping the toolbar option
 * sends the list through MyBusiness.sortBg. On success the list is written into the cached user,
 * an EditBgEvent is posted and the screen closes.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.DragAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.DragSortGridView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.my.event.EditBgEvent;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @TODO 排序背景
 */
public class SortBgActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.gridView)
    DragSortGridView gridView;
    @Bind(R.id.toolbarView)
    ToolBarView toolbarView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    private List<String> images;
    private GridAdapter adapter;

    public static void startInstance(Context context, ArrayList<String> paths) {
        Intent intent = new Intent(context, SortBgActivity.class);
        intent.putStringArrayListExtra("images", paths);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_bg);
        // Must run before toolbarView or gridView are used, because the generated binder is what
        // assigns them.
        ButterKnife.bind(this);
        images = getIntent().getStringArrayListExtra("images");
        toolbarView.tvOption.setOnClickListener(this);
        // Without the extra, no adapter is set and the grid stays empty.
        if (images != null) {
            adapter = new GridAdapter();
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View view) {
        // Disabling the option button blocks a second submission while the request runs; both
        // callbacks enable it again.
        toolbarView.tvOption.setEnabled(false);
        loadingView.showWidthNoBackground();
        MyBusiness businesss = new MyBusiness();
        businesss.sortBg(images, new ResponseHandler() {
            @Override
            public void onSuccess(Object obj) {
                loadingView.hide();
                toolbarView.tvOption.setEnabled(true);
                ToastHelper.shortshow("保存成功");
                // Writes the new order into the cached user so screens that read SpCache see it.
                // The posted event tells subscribers that the backgrounds changed.
                XLUser user = SpCache.getUserInfo();
                user.setUser_backgrounds(images);
                SpCache.setUserInfo(user);
                EventBus.getDefault().post(new EditBgEvent());
                finish();
            }

            @Override
            public void onFailure(Throwable error, String msg, long code) {
                loadingView.hide();
                toolbarView.tvOption.setEnabled(true);
                ToastHelper.shortshow(msg);
            }
        });
    }

    private class GridAdapter extends DragAdapter {

        @Override
        public void onDataModelMove(int fromPosition, int toPosition) {
            // Remove then insert gives the dragged item its new index. For example, moving 0 to 2
            // in [a,b,c,d] gives [b,c,d] after the remove, then [b,c,a,d] after the insert.
            String move = images.remove(fromPosition);
            images.add(toPosition, move);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public String getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so an item's id changes whenever it moves.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is passed in, but always reloads the image for the
            // current position, since the path at that position can change after a move.
            if (convertView == null) {
                convertView = LayoutInflater.from(SortBgActivity.this).inflate(R.layout.view_sort_bg_item, null);
            }
            ImageView ivItem = (ImageView) convertView.findViewById(R.id.ivItem);
            PicassoHelper.load(SortBgActivity.this, images.get(position), ivItem, R.drawable.default_auto_icon);
            return convertView;
        }
    }
}
