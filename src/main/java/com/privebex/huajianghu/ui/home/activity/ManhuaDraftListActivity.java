/*
 * Shows the user's manhua drafts in a grid whose first cell is a fixed "new" tile, reloading them
 * from HomeBusiness on every resume. A manage mode lets the user tick drafts and batch-delete them
 * after a confirmation dialog. Grid positions run one ahead of list indices: the adapter reads
 * index position-1, selectPositions stores grid positions, and deleteDrafts subtracts one again.
 * list, isSelecting and selectPositions are shared between the click handlers and the adapter,
 * which redraws from them after each notifyDataSetChanged.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ManhuaDraft;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CommonDoOrNotDoDialog;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 动漫草稿箱
 */

public class ManhuaDraftListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    @Bind(R.id.toolBarView)
    ToolBarView toolBarView;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.tvSelectAll)
    TextView tvSelectAll;
    @Bind(R.id.tvDelete)
    TextView tvDelete;
    @Bind(R.id.viewSelect)
    LinearLayout viewSelect;

    /**
     * Backed by list through setData; it always reports one extra leading cell.
     */
    private GridAdapter adapter;
    /**
     * Last loaded drafts; null until the first successful load.
     */
    private List<ManhuaDraft> list;
    /**
     * True while manage mode is on; getView shows tick marks only then.
     */
    private boolean isSelecting;
    /**
     * Grid positions, not list indices: the first draft is 1, because 0 is the new tile.
     */
    private List<Integer> selectPositions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manhua_draft_list);
        ButterKnife.bind(this);

        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        // Routes the toolbar's option text to this activity's onClick.
        toolBarView.tvOption.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadingView.show();
        // Runs on every resume, so drafts created or changed in CreateManhuaActivity appear on
        // return.
        getData();
    }

    private void getData() {
        new HomeBusiness().getManhuaDraftList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.hide();
                list = (List<ManhuaDraft>) object;
                // Replaces the adapter's data with the freshly loaded drafts.
                adapter.setData(list);
            }

            @Override
            public void onFailure(Throwable e, String responseString, long errorCode) {
                loadingView.hide();
                ToastHelper.shortshow(responseString);
            }
        });
    }

    @OnClick({R.id.tvOption, R.id.tvSelectAll, R.id.tvDelete})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOption:
                // With no drafts loaded, manage mode cannot be entered.
                if (list == null || list.size() == 0)
                    return;
                // Leaving manage mode resets the label, hides the bottom bar and clears the
                // selection, so the delete button returns to a zero count and the unselected
                // background.
                if (isSelecting) {
                    toolBarView.tvOption.setText("管理");
                    viewSelect.setVisibility(View.GONE);
                    selectPositions.clear();
                    tvDelete.setText("点击删除（" + selectPositions.size() + "）");
                    tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_no_select);
                } else {
                    toolBarView.tvOption.setText("取消");
                    viewSelect.setVisibility(View.VISIBLE);
                }
                // The flag flips after either branch; the redraw then shows or hides every tick
                // mark.
                isSelecting = !isSelecting;
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvSelectAll:
                // Toggles between none and all: when every draft is already selected it clears,
                // otherwise it fills with positions 1..size, e.g. three drafts give [1, 2, 3].
                if (selectPositions.size() == list.size()) {
                    selectPositions.clear();
                    tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_no_select);
                } else {
                    selectPositions.clear();
                    for (int i = 1; i < list.size() + 1; i++) {
                        selectPositions.add(i);
                    }
                    tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_select);
                }
                // The label always reflects the new selection count.
                tvDelete.setText("点击删除（" + selectPositions.size() + "）");
                adapter.notifyDataSetChanged();
                break;
            case R.id.tvDelete:
                // With nothing selected, no dialog is shown.
                if (selectPositions.size() == 0)
                    return;
                final CommonDoOrNotDoDialog dialog = new CommonDoOrNotDoDialog(this);
                dialog.onCancel(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        dialog.dismiss();
                    }
                });
                // Confirm dismisses and then deletes; cancel, or backing out of the dialog, only
                // dismisses.
                dialog.setTips("确定要删除吗？").setBottomBtn("确定", "取消", new CommonDoOrNotDoDialog.OnBottomBtnClickListener() {
                    @Override
                    public void onBottomBtnClick() {
                        dialog.dismiss();
                        deleteDrafts();
                    }
                }, new CommonDoOrNotDoDialog.OnBottomBtnCancelClickListener() {
                    @Override
                    public void onBottomBtnCancelClick() {
                        dialog.dismiss();
                    }
                })
                        .show();
                break;
        }
    }

    private void deleteDrafts() {
        // Joins the selected drafts' ids with commas in selection order, e.g. positions [3, 1]
        // over drafts with ids 7, 8, 9 give "9,7".
        String ids = "";
        for (int i = 0; i < selectPositions.size(); i++) {
            // Subtracting one turns the grid position back into a list index.
            ids += list.get(selectPositions.get(i) - 1).getId();
            if (i < selectPositions.size() - 1)
                ids += ",";
        }
        loadingView.showWidthNoBackground();
        new HomeBusiness().deleteManhuaDraft(ids, new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                ToastHelper.shortshow((String) object);
                // Cleared before reloading because the old positions would point at shifted drafts
                // once the deleted ones are gone; manage mode itself stays on.
                selectPositions.clear();
                getData();
            }

            @Override
            public void onFailure(Throwable e, String responseString, long errorCode) {
                ToastHelper.shortshow(responseString);
                loadingView.hide();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the new tile: it opens the create screen and, if manage mode is on, leaves
        // it with the same reset as the option button.
        if (position == 0) {
            //新建动漫
            CreateManhuaActivity.startInstance(this, CreateManhuaActivity.class);
            if (isSelecting) {
                toolBarView.tvOption.setText("管理");
                viewSelect.setVisibility(View.GONE);
                selectPositions.clear();
                tvDelete.setText("点击删除（" + selectPositions.size() + "）");
                tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_no_select);
                isSelecting = !isSelecting;
                adapter.notifyDataSetChanged();
            }
            return;
        }

        if (isSelecting) {
            //如果已经有item被选择  再次点击 视为取消选择
            if (selectPositions.contains(position)) {
                // Removes by index via indexOf because remove(int) would treat position as an
                // index, not as the stored value.
                selectPositions.remove(selectPositions.indexOf(position));
            } else {
                selectPositions.add(position);
            }
            adapter.notifyDataSetChanged();
            tvDelete.setText("点击删除（" + selectPositions.size() + "）");
            // The delete button looks active only while at least one draft is ticked.
            if (selectPositions.size() == 0) {
                tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_no_select);
            } else {
                tvDelete.setBackgroundResource(R.drawable.bg_manhua_draft_delete_select);
            }
        } else {
            // Outside manage mode, passes the tapped draft, at list index position-1, to
            // CreateManhuaActivity.
            CreateManhuaActivity.startInstance(this, list.get(position - 1));
        }
    }

    /**
     * Adds a leading "new" cell in front of the drafts by raising the count by one and shifting
     * getItem down by one.
     */
    private class GridAdapter extends CommonAdapter<ManhuaDraft> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views may come from either kind of cell, so both branches set every child's
            // visibility explicitly.
            if (convertView == null) {
                convertView = LayoutInflater.from(ManhuaDraftListActivity.this).inflate(R.layout.view_manhua_draft_list_item, null);
            }

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
            ImageView ivNew = (ImageView) convertView.findViewById(R.id.ivNew);
            ImageView ivSelect = (ImageView) convertView.findViewById(R.id.ivSelect);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            if (position == 0) {
                ivNew.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the cover slot's space, so the new tile matches
                // the draft cells' size.
                imageView.setVisibility(View.INVISIBLE);
                ivSelect.setVisibility(View.GONE);
                tvName.setText("新建");
            } else {
                ivNew.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                ManhuaDraft manhuaDraft = getItem(position);
                PicassoHelper.load(ManhuaDraftListActivity.this, manhuaDraft.getUpright_url(), imageView, R.drawable.default_auto_icon);
                tvName.setText(manhuaDraft.getTitle());

                if (isSelecting) {
                    ivSelect.setVisibility(View.VISIBLE);
                    // Checks the grid position, which is what onItemClick and select-all store.
                    if (selectPositions.contains(position)) {
                        ivSelect.setImageResource(R.drawable.ic_manhua_draft_select);
                    } else {
                        ivSelect.setImageResource(R.drawable.ic_manhua_draft_noselect);
                    }
                } else {
                    ivSelect.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        @Override
        public int getCount() {
            // One extra cell for the new tile, e.g. three drafts give four cells.
            return super.getCount() + 1;
        }

        @Override
        public ManhuaDraft getItem(int position) {
            // Shifts back by one, so getItem(1) is the first draft; getView only calls it for
            // positions above 0.
            return super.getItem(position - 1);
        }
    }

}
