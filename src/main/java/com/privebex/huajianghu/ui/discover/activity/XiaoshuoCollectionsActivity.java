/*
 * Shows the user's saved books in a grid and lets them check books and remove them from the shelf.
 * onCreate binds the views and calls getDate, which on success builds
 * CustomCollectionXiaoshuoAdapter over the returned list with this activity as its listener. The
 * menu label toggles the adapter's selection mode and the bottom bar. The adapter reports check
 * changes through onDelCheckChanged, which updates the button labels. doDelete joins the checked
 * story ids, asks for confirmation in a dialog, and after cancelCollectStorys succeeds, lets the
 * adapter drop the checked items.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.Fiction;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.discover.adapter.CustomCollectionXiaoshuoAdapter;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;

public class XiaoshuoCollectionsActivity extends BaseActivity implements AdapterView.OnItemClickListener, CustomCollectionXiaoshuoAdapter.Select2delChangedListener {
    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.btn_allselect)
    Button btnAllselect;
    @Bind(R.id.btn_delete)
    Button btnDelete;
    @Bind(R.id.bottomview)
    RelativeLayout bottomview;
    @Bind(R.id.gridView)
    GridView gridView;
    private DiscoverBusiness business;
    /**
     * This is the list passed to the adapter, and doDelete scans it for isCheckdel flags.
     */
    private ArrayList<Fiction> mCollections;
    private CustomCollectionXiaoshuoAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiaoshuo_collections);
        ButterKnife.bind(this);
        textViewTitle.setText("书架");
        textViewMenu.setText("管理");
        business = new DiscoverBusiness();
        getDate();
    }


    private void getDate() {
        business.getMyXiaoshuoCollections(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                super.onSuccess(object);
                // The response object is cast to the list type, so the business call must deliver
                // an ArrayList of Fiction.
                mCollections = (ArrayList<Fiction>) object;
                textViewMenu.setVisibility(View.VISIBLE);
                mAdapter = new CustomCollectionXiaoshuoAdapter(XiaoshuoCollectionsActivity.this, mCollections, XiaoshuoCollectionsActivity.this);
                gridView.setAdapter(mAdapter);
                gridView.setOnItemClickListener(XiaoshuoCollectionsActivity.this);

            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                super.onFailure(error, content, code);
                if (!TextUtils.isEmpty(content)) {
                    ToastHelper.shortshow(content);
                }
            }
        });
    }


    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, XiaoshuoCollectionsActivity.class));
    }

    @OnClick({R.id.btn_allselect, R.id.btn_delete, R.id.imageButtonBack, R.id.textViewMenu})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButtonBack:
                finish();
                break;
            case R.id.btn_allselect:
                // canAllSelect2del decides the direction: every item is selected when it returns
                // true, and otherwise the selection is cleared.
                if (mAdapter.canAllSelect2del()) {
                    doSelectAlltodelete();
                } else {
                    doDisSelectAlltodelete();
                }
                break;
            case R.id.btn_delete:
                // If nothing is checked, a toast asks the user to select first and no dialog
                // opens.
                if (mAdapter.canSelect2del()) {
                    doDelete();
                } else {
                    Toast.makeText(this,"请先选择要删除的记录哦，亲！",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.textViewMenu:
                // mAdapter stays null until getDate succeeds, so the toggle does nothing before
                // the list has loaded.
                if (mAdapter == null) {
                    return;
                }
                // Leaving selection mode clears the checks as well as hiding them, so reopening it
                // starts with nothing selected.
                if (mAdapter.isShowSelect()) {
                    textViewMenu.setText("管理");
                    mAdapter.clearAndHidSelect();
                    bottomview.setVisibility(View.GONE);
                } else {
                    textViewMenu.setText("取消");
                    mAdapter.setShowSelect(true);
                    bottomview.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void doDelete() {
        // Builds a comma-separated id list. For example, checked items with story ids 12 and 30
        // give "12,30" and Count 2.
        String storyIds = "";
        int Count = 0;
        for (int i = 0; i < mCollections.size(); i++) {
            if (mCollections.get(i).isCheckdel()) {
                Count++;
                if (!storyIds.isEmpty()) {
                    storyIds += ",";
                }
                storyIds += mCollections.get(i).getStory_id();
            }
        }
        final Dialog dialog = new Dialog(this, R.style.dialog_no_title);
        // The dialog can be closed with back or by touching outside it; either way it closes
        // without sending a request.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        Window window = dialog.getWindow();
        // A transparent background, so only the custom layout draws its own shape.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(R.layout.show_tip_save_dialog_fiction);
        final TextView tip = (TextView) window.findViewById(R.id.tv_tips);
        tip.setText("确定要删除这" + Count + "本书籍吗？");
        //确定按钮
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        btn_ok.setText("确定");
        // Copied into a final local so that the click listener can capture the id list.
        final String finalStoryIds = storyIds;
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                business.cancelCollectStorys(finalStoryIds, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object object) {
                        ToastHelper.shortshow("已成功移出书架");
                        // Checked items are removed from the list only after the server confirms.
                        // On failure the list stays as it was and only a toast appears.
                        mAdapter.doDeleteCheckedModel();
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long code) {
                        ToastHelper.shortshow(content);
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the
                // result.
                dialog.dismiss();
            }
        });
        //取消按钮
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    private void doSelectAlltodelete() {
        mAdapter.selectAlltodel();
    }

    private void doDisSelectAlltodelete() {
        mAdapter.clearSelect();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid taps are passed to the adapter by position.
        mAdapter.onItemClick(position);
    }

    /**
     * Called through the listener given to the adapter, with the number of checked items and the
     * list size. For example, (2, 5) enables delete as 点击删除（2） and labels select-all 全选, while (5,
     * 5) switches it to 取消全选.
     */
    @Override
    public void onDelCheckChanged(int delCount, int totalCount) {
        if (delCount == 0) {
            btnDelete.setEnabled(false);
            btnDelete.setText("点击删除（0）");
        } else {
            btnDelete.setEnabled(true);
            btnDelete.setText("点击删除（" + delCount + "）");
        }
        if (delCount == totalCount) {
            btnAllselect.setText("取消全选");
        } else {
            btnAllselect.setText("全选");
        }
        // When the last item is gone, selection mode closes and the menu label is hidden, because
        // nothing is left to manage.
        if (totalCount == 0) {
            if (mAdapter.isShowSelect()) {
                textViewMenu.setText("管理");
                textViewMenu.setVisibility(View.GONE);
                mAdapter.clearAndHidSelect();
                bottomview.setVisibility(View.GONE);
            }
        }
    }
}
