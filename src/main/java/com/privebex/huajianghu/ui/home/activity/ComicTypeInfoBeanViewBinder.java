/*
 * Renders one comic entry as a grid cell with a cover image and a title, and decides what a tap
 * opens. Binding sets the text, loads the cover with a placeholder, and attaches a click handler.
 * It also sizes the two side spacers by whether the cell sits in the left, middle or right column.
 * When justOneType is set, that column is computed from the item's position in the adapter list. A
 * tap sends a user who is not logged in to login. Otherwise a usable cartoon id opens the series
 * introduction, and any other item fetches its single chapter behind a modal progress dialog
 * before opening the reader.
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
import com.privebex.huajianghu.model.ComicTypeInfoBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import me.drakeet.multitype.ItemViewBinder;

public class ComicTypeInfoBeanViewBinder extends ItemViewBinder<ComicTypeInfoBean, ComicTypeInfoBeanViewBinder.ViewHolder> {



    private final Context mContext;
    private boolean justOneType;//为true时按条目在三列网格中的位置确定左右

    public ComicTypeInfoBeanViewBinder(Context context,boolean justOneType) {
        mContext = context;
        this.justOneType = justOneType;
    }

    /**
     * justOneType stays false here, so column placement comes from the bean's isleft and isright
     * flags as they already stand.
     */
    public ComicTypeInfoBeanViewBinder(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    protected ComicTypeInfoBeanViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_info_bean, null,false);
        return new ComicTypeInfoBeanViewBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ComicTypeInfoBeanViewBinder.ViewHolder holder, @NonNull final ComicTypeInfoBean infoBean) {
        holder.tvName.setText(infoBean.getTitle());
        PicassoHelper.load(mContext,infoBean.getUrl(),holder.ivCover,R.drawable.default_auto_icon);

        // The listener captures this bind's bean, so a recycled holder gets a fresh listener
        // pointing at its new item each time it is bound.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doGoing(infoBean);
            }
        });

        if(justOneType){//按在列表中的位置计算所在列
            // indexOf scans the whole list and matches with equals, so two equal beans both take
            // the first one's column. For example, index 6 gives 0 (left), 7 gives 1 (middle) and
            // 8 gives 2 (right). A bean not in the list gives -1 % 3 = -1, which is neither left
            // nor right, so it is laid out as middle.
            int index=getAdapter().getItems().indexOf(infoBean)%3;
            infoBean.setIsleft(index==0);//当前是左边
            infoBean.setIsright(index==2);//当前是右边
        }


        // Every cell gets 13.33dp of spacer in total (10+3.33 or 6.67+6.67), so the three columns
        // keep equal content width. Outer edges get 10dp, and each gap between neighbours is
        // 3.33+6.67 = 10dp.
        if(infoBean.isIsleft()){//左边 左宽10dp 右窄3.33dp
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(10);
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(3.33f);
        }else if(infoBean.isIsright()){//右边 右宽10dp 左窄3.33dp
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(10);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(3.33f);
        }else{//中间 两边各6.67dp
            holder.dividerright.getLayoutParams().width = ScreenHelper.dip2px(6.67f);
            holder.dividerleft.getLayoutParams().width = ScreenHelper.dip2px(6.67f);
        }
    }

    /**
     * Login is checked first, so no request is made and no dialog is shown for a logged-out user.
     */
    private void doGoing(ComicTypeInfoBean bean){
        if(!SpCache.isLogin()){//没有登录  登陆
            LoginActivity.startInstance(mContext);
            return;
        }

        // Both an empty id and "0" count as "no series", so such items fall through to the
        // single-chapter request by article id.
        if(!TextUtils.isEmpty(bean.getCartoon_id()) && !"0".equals(bean.getCartoon_id())){//漫画系列
            ComicIntroduceActivity.startInstance(mContext,bean.getCartoon_id());
        }else{//单章 进入aty 请求接口 获取单章漫画的信息
            showProgressDialog("正在加载章节");
            // The dialog is closed in both callbacks. Because the dialog is not cancelable, the
            // user cannot dismiss it any other way while the request runs.
            new HomeBusiness().getComicChapterDetail(bean.getArticle_id(), new ResponseHandler() {
                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    closeProgressDialog();
                    // The cast assumes the chapter-detail request hands back a
                    // ComicChapterDetailBean as its data.
                    ComicChapterDetailBean comicChapterDetailBean = (ComicChapterDetailBean) data;
                    ComicReadActivity.startInstance(mContext,comicChapterDetailBean);
                }

                @Override
                public void onFailure(Throwable error, String content, long code) {
                    super.onFailure(error, content, code);
                    closeProgressDialog();
                    // A failure code of -1 is treated as an expired or missing login and reopens
                    // login instead of showing the error text.
                    if(code == -1){//没有登录
                        LoginActivity.startInstance(mContext);
                    }else {
                        ToastHelper.shortshow(content);
                    }
                }
            });
        }
    }

    /**
     * Each showProgressDialog call creates a new dialog and overwrites this field, so
     * closeProgressDialog dismisses only the most recently shown one. The null check there covers
     * a close before any show.
     */
    private ProgressDialog mpDialog;

    private void showProgressDialog(String content) {
        mpDialog = new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(content);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, using the ids on each
     * annotation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.view)
        LinearLayout view;
        @Bind(R.id.dividerright)
        View dividerright;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
