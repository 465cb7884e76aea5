/*
 * Renders one ComicCollectionBean as a grid cell and handles taps on it. The owning
 * ComicCollectionAdapter supplies the shared edit mode and the item list. In edit mode a tap flips
 * the item's delete flag and refreshes the list. Otherwise the tap shows a blocking progress
 * dialog, loads the comic's chapter detail through HomeBusiness, and opens the reader. Each bind
 * also sets side spacing that repeats every three positions, and shows the delete checkbox only in
 * edit mode.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicCollectionBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.ui.my.adapter.ComicCollectionAdapter;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import me.drakeet.multitype.ItemViewBinder;

public class ComicCollectionBeanViewBinder extends ItemViewBinder<ComicCollectionBean, ComicCollectionBeanViewBinder.ViewHolder> {

    private final Context mContext;
    private ProgressDialog mpDialog;

    public ComicCollectionBeanViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_info_bean, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ComicCollectionBean infoBean) {
        // The cast holds only when this binder is registered with a ComicCollectionAdapter, and it
        // runs on every bind.
        final ComicCollectionAdapter adapter = (ComicCollectionAdapter) getAdapter();
        holder.tvName.setText(infoBean.getTitle());
        PicassoHelper.load(mContext,infoBean.getUrl(),holder.ivCover,R.drawable.default_auto_icon);
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit mode is read when the tap happens, so a cell bound earlier follows the
                // current mode.
                if (adapter.ismIsBianji()){
                    boolean checkdel = infoBean.isCheckdel();
                    infoBean.setCheckdel(!checkdel);
                    // notifyDataSetChanged rebinds every cell, which is how the checkbox below
                    // picks up the flipped flag.
                    adapter.changeSelect(infoBean);
                    adapter.notifyDataSetChanged();
                }else {
                    // The dialog cannot be cancelled, so it blocks further taps until one of the
                    // callbacks closes it.
                    showProgressDialog("正在加载章节");
                    HomeBusiness business=new HomeBusiness();
                    business.getComicChapterDetail(infoBean.getArticle_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object t) {
                            super.onSuccess(t);
                            closeProgressDialog();
                            ComicChapterDetailBean bean=(ComicChapterDetailBean)t;
                            ComicReadActivity.startInstance(mContext,bean);
                        }
                        @Override
                        public void onFailure(Throwable error, String msg, long code) {
                            super.onFailure(error, msg, code);
                            closeProgressDialog();
                            ToastHelper.shortshow(msg);
                            // A failure code of -1 also opens the login screen after the toast is
                            // shown.
                            if (code==-1){
                                LoginActivity.startInstance(mContext);
                            }
                        }
                    });
                }
            }
        });
        holder.cbDelete.setChecked(infoBean.isCheckdel());
        // indexOf returns the first equal item. An item that is not found gives -1, and in Java -1
        // % 3 is -1, which falls to the default case.
        int position = adapter.getItems().indexOf(infoBean);
        // Outer gaps are 10dp and inner gaps are 3.33 or 6.67dp, so every cell gets 13.33dp of
        // side spacing. For example, position 5 gives 5 % 3 = 2, which sets left to 3.33dp and
        // right to 10dp. Position 4 gives 1, which uses the default of 6.67dp on each side.
        switch (position%3){
            case 0:
                holder.dividerleft.getLayoutParams().width= ScreenHelper.dip2px(10);
                holder.dividerright.getLayoutParams().width= ScreenHelper.dip2px((float) 3.33);
                break;
            default:
                holder.dividerleft.getLayoutParams().width= ScreenHelper.dip2px((float) 6.67);
                holder.dividerright.getLayoutParams().width= ScreenHelper.dip2px((float) 6.67);
                break;
            case 2:
                holder.dividerright.getLayoutParams().width= ScreenHelper.dip2px(10);
                holder.dividerleft.getLayoutParams().width= ScreenHelper.dip2px((float) 3.33);
                break;
        }
        // Visibility is set on every bind because holders are reused across edit mode and normal
        // mode.
        if (adapter.ismIsBianji()){
            holder.cbDelete.setVisibility(View.VISIBLE);
        }else {
            holder.cbDelete.setVisibility(View.GONE);
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.cb_delete)
        CheckBox cbDelete;
        @Bind(R.id.view)
        LinearLayout view;
        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.dividerright)
        View dividerright;
        ViewHolder(View itemView) {
            super(itemView);
            // Fills the @Bind fields through this holder's matching ViewBinder class.
            ButterKnife.bind(this, itemView);
        }
    }
    private void showProgressDialog(String msg) {
        // Each call replaces the field with a new dialog, and closeProgressDialog dismisses only
        // the latest one.
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(msg);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }
    private void closeProgressDialog() {
        // The null check covers a close before any dialog has been shown.
        if (mpDialog != null)
            mpDialog.dismiss();
    }
}
