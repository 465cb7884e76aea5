/*
 * Binds a list of comic and article entries into cards showing cover, title, date, like count and,
 * for articles only, a comment count. Rows appear only after setData supplies a list, which also
 * redraws every row. Each entry's type string drives its row: "0" is a comic, whose card opens its
 * introduction screen and whose like uses the cartoon id, while any other value is an article,
 * whose card fetches chapter detail behind a blocking spinner before opening the reader and whose
 * like uses the article id.
 */
package com.privebex.huajianghu.ui.home.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicMoreBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ComicMoreAdapter extends RecyclerView.Adapter<ComicMoreAdapter.ComicMoreViewHolder> {
    private Context context;
    private List<ComicMoreBean> mModel;
    /**
     * Latest spinner shown by doGoComicRead; both response callbacks dismiss it through
     * closeProgressDialog.
     */
    private ProgressDialog mpDialog;

    /**
     * Looks up the card's child views once per inflation so binding only has to set values.
     */
    class ComicMoreViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout MH_item;
        private ImageView MH_cover;
        private ImageView MH_zan_img;
        private TextView MH_title;
        private ImageView MH_read_img;
        private TextView MH_read;
        private TextView MH_datetime;
        private CircleImageView MH_ivAvatar;
        private TextView MH_nicknamee;
        private TextView MH_zan;

        private LinearLayout MH_zan_onclick;//点赞
        public ComicMoreViewHolder(@NonNull View view) {
            super(view);
            MH_item = view.findViewById(R.id.MH_item);
            MH_cover = view.findViewById(R.id.MH_cover);
            MH_zan_img = view.findViewById(R.id.MH_zan_img);
            MH_read_img = view.findViewById(R.id.MH_read_img);
            MH_title = view.findViewById(R.id.MH_title);
            MH_nicknamee = view.findViewById(R.id.MH_nicknamee);
            MH_zan = view.findViewById(R.id.MH_zan);
            MH_ivAvatar = view.findViewById(R.id.MH_ivAvatar);
            MH_read = view.findViewById(R.id.MH_read);
            MH_datetime = view.findViewById(R.id.MH_datetime);
            MH_zan_onclick = view.findViewById(R.id.MH_zan_onclick);
        }
    }

    public ComicMoreAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ComicMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.newcomic_common_info_item, null);
        return new ComicMoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ComicMoreViewHolder comicMoreViewHolder, int i) {
        PicassoHelper.load(context, mModel.get(i).getUrl(), comicMoreViewHolder.MH_cover, R.drawable.default_auto_icon);

                // This list shows no author, so avatar and nickname are hidden on every bind.
                comicMoreViewHolder.MH_ivAvatar.setVisibility(View.GONE);
                comicMoreViewHolder.MH_nicknamee.setVisibility(View.GONE);

        comicMoreViewHolder.MH_title.setText(mModel.get(i).getTitle());
        comicMoreViewHolder.MH_datetime.setText(mModel.get(i).getDatetime());
        comicMoreViewHolder.MH_zan.setText(mModel.get(i).getPraise());
        comicMoreViewHolder.MH_read.setText(String.valueOf(mModel.get(i).getComment_count()));

        // Comment count and its icon belong to articles only, so both are hidden when the type is
        // "0" and shown otherwise.
        comicMoreViewHolder.MH_read.setVisibility(mModel.get(i).getType().equals("0")?View.GONE:View.VISIBLE);
        comicMoreViewHolder.MH_read_img.setVisibility(mModel.get(i).getType().equals("0")?View.GONE:View.VISIBLE);
        comicMoreViewHolder.MH_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comics go straight to their introduction page by cartoon id; any other type
                // first needs chapter detail, loaded by doGoComicRead.
                if(mModel.get(i).getType().equals("0")){
                    ComicIntroduceActivity.startInstance(context,String.valueOf(mModel.get(i).getCartoon_id()));
                }else{
                    doGoComicRead(i);
                }

            }
        });

        /**点赞**/
        comicMoreViewHolder.MH_zan_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string is parsed to an int for the like request; "0" pairs it with the
                // cartoon id, any other value with the article id.
                String type = mModel.get(i).getType();
                String id;
                if(type.equals("0")){
                    id =String.valueOf(mModel.get(i).getCartoon_id());
                }else{
                    id =mModel.get(i).getArticle_id();
                }
                ComicBusiness comicBusiness = new ComicBusiness();
                comicBusiness.setLikeData(id, Integer.parseInt(type), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object model) {
                        super.onSuccess(model);
                        ToastHelper.shortshow((String) model);
                        // Praise is kept as a decimal string, so it is parsed, increased and
                        // stored back, for example "12" becomes "13"; the bound holder's text is
                        // then updated in place rather than rebinding the row.
                        mModel.get(i).setPraise(String.valueOf(Integer.parseInt(mModel.get(i).getPraise()) + 1));
                        comicMoreViewHolder.MH_zan.setText(mModel.get(i).getPraise());
                    }

                    @Override
                    public void onFailure(Throwable error, String content, long statusCode) {
                        super.onFailure(error, content, statusCode);
                        // On failure the count is left unchanged and only the returned text is
                        // shown.
                        ToastHelper.shortshow(content);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null until setData is first called, so the list reports no rows.
        if (mModel == null) {
            return 0;
        }
        return mModel.size();
    }

    public void setData(List<ComicMoreBean> mModel){
        this.mModel = mModel;
        // The whole list is replaced, so every row is redrawn.
        this.notifyDataSetChanged();
    }

    private void doGoComicRead(int position){
        // The spinner stays up until one of the two callbacks below closes it.
        showProgressDialog("正在加载章节");
        HomeBusiness moreBusiness = new HomeBusiness();
        moreBusiness.getComicChapterDetail(mModel.get(position).getArticle_id(), new ResponseHandler() {
            @Override
            public void onSuccess(Object model) {
                super.onSuccess(model);
                // Closed before the reader starts, so the dialog does not outlive the request.
                closeProgressDialog();
                ComicChapterDetailBean bean = (ComicChapterDetailBean) model;
                ComicReadActivity.startInstance(context, bean);
            }

            @Override
            public void onFailure(Throwable error, String content, long statusCode) {
                super.onFailure(error, content, statusCode);
                closeProgressDialog();
                // Status -1 opens the login screen; any other failure only shows the returned
                // text.
                if (statusCode == -1) {
                    LoginActivity.startInstance(context);
                } else {
                    ToastHelper.shortshow(content);
                }
            }
        });
    }

    /**
     * 弹出Progress
     */
    private void showProgressDialog(String message) {
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        // Not cancelable, so the back key cannot dismiss it; only closeProgressDialog can.
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    /**
     * 关闭Progress
     */
    private void closeProgressDialog() {
        // Covers the case where no dialog has been shown yet.
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }
}
