/*
 * Binds OriginalBean items into cards of a multitype RecyclerView list: cover, title, author
 * avatar and nickname. Tapping the card opens the work's introduction page. When the article
 * belongs to no work, the card tap instead fetches the chapter detail behind a blocking progress
 * dialog and opens the reader. Tapping the avatar or name opens the author's page. Divider widths
 * give each card its horizontal spacing; with justOneType they come from the item's position in a
 * three-column grid, otherwise from flags already stored on the bean.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.OriginalBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class OriginalBeanViewBinder extends ItemViewBinder<OriginalBean, OriginalBeanViewBinder.ViewHolder> {

    /**
     * Replaced on every showProgressDialog call; closeProgressDialog dismisses only the latest
     * one.
     */
    private ProgressDialog mpDialog;
    private final Context mContext;
    /**
     * When true, the column is computed from the item's index instead of read from the bean.
     */
    private boolean justOneType;

    public OriginalBeanViewBinder(Context context) {
        mContext = context;
    }

    public OriginalBeanViewBinder(Context context, boolean justOneType) {
        this(context);
        this.justOneType = justOneType;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_original_bean, null, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OriginalBean originalBean) {
        holder.tvName.setText(originalBean.getTitle());
        PicassoHelper.load(mContext, originalBean.getUrl(), holder.ivCover, R.drawable.default_auto_icon);

        holder.username.setText(originalBean.getNickname());
        PicassoHelper.load(mContext, originalBean.getAvatar(), holder.usericon, R.drawable.default_avator);

        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doGoing(originalBean);
            }
        });

        // One listener shared by the avatar and the nickname, both opening the author's page by
        // uid.
        View.OnClickListener bookmarkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HisDetailActivity.startInstance(mContext, originalBean.getUid());
            }
        };
        holder.usericon.setOnClickListener(bookmarkClickListener);
        holder.username.setOnClickListener(bookmarkClickListener);

        if (justOneType) {
            // Index modulo 3 gives the column: index 4 gives 1, a middle cell, while 0 and 2 mark
            // the left and right edges. indexOf returns the first equal item, so equal beans share
            // one column. The flags are written back onto the bean.
            int index = getAdapter().getItems().indexOf(originalBean) % 3;
            originalBean.setIsleft(index == 0);
            originalBean.setIsright(index == 2);
        }

        // The outer edge gets 10dp and the inner side 3.33dp, while middle cells get 6.67dp on
        // each side. Each cell thus totals about 13.33dp of spacing, so the three columns keep
        // equal width.
        if (originalBean.isIsleft()) {
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(10f);
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(3.33f);
        } else if (originalBean.isIsright()) {
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(10f);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(3.33f);
        } else {
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(6.67f);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(6.67f);
        }
    }

    private void doGoing(OriginalBean originalBean) {
        // Records an analytics click event before either branch.
        MobclickAgent.onEvent(mContext, "main_manhua_cartoon_click");
        // An empty or "0" cartoon id means the article is not part of a work, so its chapter is
        // loaded and opened in the reader directly.
        if (TextUtils.isEmpty(originalBean.getCartoon_id()) || "0".equals(originalBean.getCartoon_id())) {
            //跳转到阅读  没有归到作品
            showProgressDialog("正在加载章节");
            HomeBusiness business = new HomeBusiness();
            business.getComicChapterDetail(originalBean.getArticle_id(), new ResponseHandler() {
                @Override
                public void onSuccess(Object obj) {
                    super.onSuccess(obj);
                    closeProgressDialog();
                    // The handler's result is cast to ComicChapterDetailBean before being passed
                    // to the reader.
                    ComicChapterDetailBean info = (ComicChapterDetailBean) obj;
                    ComicReadActivity.startInstance(mContext, info);
                }

                @Override
                public void onFailure(Throwable error, String msg, long errorCode) {
                    super.onFailure(error, msg, errorCode);
                    closeProgressDialog();
                    ToastHelper.shortshow(msg);
                    // An error code of -1 also sends the user to login after the toast.
                    if (errorCode == -1) {
                        LoginActivity.startInstance(mContext);
                    }

                }
            });

        } else {
            // Otherwise the work's introduction page opens by its cartoon id.
            ComicIntroduceActivity.startInstance(mContext, originalBean.getCartoon_id());
        }
    }

    private void showProgressDialog(String msg) {
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(msg);
        mpDialog.setIndeterminate(false);
        // Not cancelable, so the dialog stays up until the request succeeds or fails.
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * Fields are package-private and filled by ButterKnife.bind in the constructor, which finds
     * each view by its annotated id.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.usericon)
        CircleImageView usericon;
        @Bind(R.id.username)
        TextView username;
        @Bind(R.id.view)
        LinearLayout view;
        @Bind(R.id.dividerright)
        View dividerright;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
