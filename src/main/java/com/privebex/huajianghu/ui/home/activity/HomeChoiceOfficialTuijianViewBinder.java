/*
 * Renders an OfficialTuijian item as a horizontally scrolling strip of comic cards built in code.
 * Each ComicHomeTuijian gets a card with thumbnail, title and a flag chosen from getIsbuy, with
 * 3dp spacers between cards. A click shows a blocking progress dialog and asks HomeBusiness for
 * the chapter detail of the article id. On success it opens ComicReadActivity; on failure it shows
 * the error text and opens LoginActivity for error code -1.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicHomeTuijian;
import com.privebex.huajianghu.model.OfficialTuijian;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceOfficialTuijianViewBinder extends ItemViewBinder<OfficialTuijian,HomeChoiceOfficialTuijianViewBinder.ViewHolder> {

    private final Context mContext;
    /**
     * Set true on holder creation and again at the start of every bind, so the build block in
     * onBindViewHolder runs on each bind.
     */
    private boolean isfirst;
    /**
     * Holds the dialog from the latest showProgressDialog call; closeProgressDialog dismisses that
     * one.
     */
    private ProgressDialog mpDialog;

    public HomeChoiceOfficialTuijianViewBinder(Context context) {
        super();
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_home_choice_manhua, viewGroup, false);
        isfirst = true;
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final OfficialTuijian tuijian) {
        // The strip is rebuilt on every bind, so the holder always shows the bound content.
        holder.viewContant.removeAllViews();
        isfirst = true;
        if (isfirst) {
            // A HorizontalScrollView accepts only one direct child, so all cards go into this
            // inner LinearLayout, which is horizontal by default.
            LinearLayout linearLayout = new LinearLayout(mContext);
            holder.viewContant.addView(linearLayout);
            for (int i = 0; i < tuijian.getOfficial_content().size(); i++) {
                final ComicHomeTuijian item = tuijian.getOfficial_content().get(i);
                // Inflated without a parent, so the card root's layout attributes are dropped and
                // the LinearLayout gives it wrap_content sizes when it is added.
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_choice_official_item, null);
                linearLayout.addView(view);
                // Spacers go only between cards: with 3 items the row is card, spacer, card,
                // spacer, card. The width is set after addView because a new View has no layout
                // params until it is added.
                if(i<tuijian.getOfficial_content().size()-1){
                    View viewdiv = new View(mContext);
                    linearLayout.addView(viewdiv);
                    viewdiv.getLayoutParams().width = ScreenHelper.dip2px(3);
                }
                ImageView iv = (ImageView) view.findViewById(R.id.ivManhua);
                ImageView iv_flag = (ImageView) view.findViewById(R.id.iv_flag);
                TextView tvName = (TextView) view.findViewById(R.id.tvName);
                // Calling equals on the literal lets a null isbuy fall through to hiding the flag,
                // and every branch sets visibility for recycled cards.
                if("1".equals(item.getIsbuy())){
                    iv_flag.setVisibility(View.VISIBLE);
                    iv_flag.setImageResource(R.drawable.flag_comic_vip);
                }
                else if("2".equals(item.getIsbuy())){
                    iv_flag.setVisibility(View.VISIBLE);
                    iv_flag.setImageResource(R.drawable.flag_comic_money);
                }
                else{
                    iv_flag.setVisibility(View.GONE);
                }
                PicassoHelper.load(mContext,item.getThumb_image(),iv,R.drawable.default_auto_icon);
                tvName.setText(item.getTitle());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is not cancelable, so the user waits until one of the
                        // response callbacks closes it.
                        showProgressDialog("正在加载章节");
                        HomeBusiness business = new HomeBusiness();
                        // The handler captures this card's item, and the analytics event below is
                        // logged as soon as the request starts, before any response.
                        business.getComicChapterDetail(item.getArticle_id(), new ResponseHandler() {
                            @Override
                            public void onSuccess(Object object) {
                                super.onSuccess(object);
                                closeProgressDialog();
                                // The success payload is cast, so getComicChapterDetail must
                                // deliver a ComicChapterDetailBean.
                                ComicChapterDetailBean chapterData = (ComicChapterDetailBean) object;
                                ComicReadActivity.startInstance(mContext,chapterData);
                            }

                            @Override
                            public void onFailure(Throwable error, String content, long errorCode) {
                                super.onFailure(error, content, errorCode);
                                closeProgressDialog();
                                ToastHelper.shortshow(content);
                                if(errorCode==-1){
                                    LoginActivity.startInstance(mContext);
                                }
                            }
                        });
                        MobclickAgent.onEvent(mContext, "main_home_quweimanhua");
                    }
                });
            }
            isfirst = false;
        }
    }
    /**
     * Creates a fresh spinner dialog on each call and shows it at once.
     */
    private void showProgressDialog(String tips){
        mpDialog=new ProgressDialog(mContext);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(tips);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }
    /**
     * Does nothing when no dialog has been shown yet.
     */
    private void closeProgressDialog(){
        if(mpDialog!=null){
            mpDialog.dismiss();
        }
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.viewContant)
        HorizontalScrollView viewContant;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
