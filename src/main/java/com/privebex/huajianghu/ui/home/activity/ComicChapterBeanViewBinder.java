/*
 * Renders ComicChapterBean rows in a MultiTypeAdapter list. Each row shows a title, a date and a
 * cover, one of two badges chosen from price, purchase, login and VIP state, and a divider that is
 * hidden on the last row. Tapping a row requests the chapter detail through HomeBusiness behind a
 * blocking progress dialog. It then opens the reader with the result, or shows the error and, for
 * code -1, the login screen. The dialog is kept in a field so the response callbacks can dismiss
 * it.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterBean;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.utils.DatetimeUtil;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class ComicChapterBeanViewBinder extends ItemViewBinder<ComicChapterBean, ComicChapterBeanViewBinder.ViewHolder> {

    private final Context mContext;

    /**
     * This context is used for image loading, the progress dialog and starting the reader and
     * login screens, so it must be able to host a dialog.
     */
    public ComicChapterBeanViewBinder(Context mContext) {
        this.mContext = mContext;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_list_bean, null, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final ComicChapterBean chapterBean) {
        viewHolder.tvTitle.setText(chapterBean.getTitle());
        // The stored datetime is formatted as yyyy-MM-dd for display.
        viewHolder.tvDatetime.setText(DatetimeUtil.getShowTimeByFormat(chapterBean.getDatetime(), "yyyy-MM-dd"));
        PicassoHelper.load(mContext, chapterBean.getHorizontal_url(), viewHolder.ivCover, R.drawable.default_auto_icon);
        // A new listener is set on every bind, so a recycled row opens the chapter it currently
        // shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoing(chapterBean);
            }
        });

        // Badge rules: a free or already bought chapter shows neither badge; a paid, unbought
        // chapter shows tv_vip to a logged-in VIP and iv_needbuy to everyone else; any other isbuy
        // value shows iv_needbuy unless the chapter is already bought.
        if (chapterBean.getIsbuy() == 0) {
            //0免费 1收费
            viewHolder.iv_needbuy.setVisibility(View.GONE);
            viewHolder.tv_vip.setVisibility(View.GONE);
        } else if (chapterBean.getIsbuy() == 1){//收费漫画
            if (chapterBean.getAlreadybuy() == 1) { //已经购买
                viewHolder.iv_needbuy.setVisibility(View.GONE);
                viewHolder.tv_vip.setVisibility(View.GONE);
            } else {
                if (SpCache.isLogin()) {
                    if (SpCache.getUserInfo().isVip()) {
                        viewHolder.iv_needbuy.setVisibility(View.GONE);
                        viewHolder.tv_vip.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iv_needbuy.setVisibility(View.VISIBLE);
                        viewHolder.tv_vip.setVisibility(View.GONE);
                    }
                } else {//没有登陆就显示需要付费
                    viewHolder.iv_needbuy.setVisibility(View.VISIBLE);
                    viewHolder.tv_vip.setVisibility(View.GONE);
                }
            }
        }
        else {
            viewHolder.iv_needbuy.setVisibility(chapterBean.getAlreadybuy() == 1 ? View.GONE : View.VISIBLE);
            viewHolder.tv_vip.setVisibility(View.GONE);
        }

        MultiTypeAdapter adapter = getAdapter();
        // Compared by reference with the last item of the adapter list; with 10 items, only the
        // bean at index 9 hides its divider. INVISIBLE keeps that row the same height as the
        // others.
        boolean isLast = chapterBean == adapter.getItems().get(adapter.getItemCount() - 1);
        if (isLast) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each tap builds its own HomeBusiness and dialog; the dialog cannot be cancelled, so it stays
     * up until one of the callbacks closes it.
     */
    private void doGoing(ComicChapterBean bean) {
        showProgressDialog("正在加载章节");
        HomeBusiness business = new HomeBusiness();
        business.getComicChapterDetail(bean.getArticle_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                closeProgressDialog();
                ComicChapterDetailBean bean = (ComicChapterDetailBean) data;
                ComicReadActivity.startInstance(mContext, bean);
            }

            @Override
            public void onFailure(Throwable e, String messages, long loginNeeded) {
                super.onFailure(e, messages, loginNeeded);
                closeProgressDialog();
                ToastHelper.shortshow(messages);
                if (loginNeeded == -1) {//需要登陆
                    LoginActivity.startInstance(mContext);
                }
            }
        });
    }

    /**
     * Holds the most recently shown dialog; closeProgressDialog dismisses only that one.
     */
    private ProgressDialog mpDialog;

    private void showProgressDialog(String message) {
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        // Guards against a close that comes before any dialog was shown.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * Its fields are filled by ButterKnife from the item view inside the constructor.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tvTitle;

        @Bind(R.id.tv_datetime)
        TextView tvDatetime;

        @Bind(R.id.iv_cover)
        ImageView ivCover;

        @Bind(R.id.tv_vip)
        TextView tv_vip;

        @Bind(R.id.iv_needbuy)
        ImageView iv_needbuy;

        @Bind(R.id.divider)
        View divider;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
