/*
 * Binds a list of comic and article entries into cards showing cover, author avatar and nickname,
 * title, like count and, for articles only, a comment count, with the date hidden. Rows appear
 * only after setData supplies a list, which also redraws every row. Each entry's integer type
 * drives its row: 0 is a comic, whose card opens its introduction screen and whose like uses the
 * cartoon id, and any other value is an article, whose card loads chapter detail behind a blocking
 * spinner before opening the reader and whose like uses the article id.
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
import com.privebex.huajianghu.model.ComicMyMoreBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class ComicMyMoreAdapter extends RecyclerView.Adapter<ComicMyMoreAdapter.ComicMyMoreViewHolder> {
    private Context context;
    private List<ComicMyMoreBean> mModel;
    private IGameItemClickListener listener;
    /**
     * Latest spinner shown by doGoComicRead; both response callbacks dismiss it through
     * closeProgressDialog.
     */
    private ProgressDialog mpDialog;

    public interface IGameItemClickListener {
        void onGameClicked();
    }

    class ComicMyMoreViewHolder extends RecyclerView.ViewHolder {//ViewHolder 通过findViewById持有各子view的引用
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

        public ComicMyMoreViewHolder(@NonNull View view) {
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

    public ComicMyMoreAdapter(Context context, IGameItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ComicMyMoreViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {//创建view，定义ViewHolder
        View view = LayoutInflater.from(context).inflate(R.layout.newcomic_common_info_item, null);
        return new ComicMyMoreViewHolder(view);
    }

    @Override//将数值绑定到ui
    public void onBindViewHolder(@NonNull ComicMyMoreViewHolder holder, final int position) {
        // Cover and avatar are both given the small placeholder drawable while their images load.
        PicassoHelper.load(context, mModel.get(position).getUrl(), holder.MH_cover, R.drawable.default_little_icon);
        PicassoHelper.load(context, mModel.get(position).getAvatar(), holder.MH_ivAvatar, R.drawable.default_little_icon);
        // Unlike the other list, this one shows the author, so the nickname is filled in.
        holder.MH_nicknamee.setText(mModel.get(position).getNickname());

        holder.MH_title.setText(mModel.get(position).getTitle());
        // This list does not show a date.
        holder.MH_datetime.setVisibility(View.GONE);
        holder.MH_zan.setText(mModel.get(position).getPraise());
        holder.MH_read.setText(String.valueOf(mModel.get(position).getComment_count()));

        // Comment count and its icon belong to articles only; type 0 hides both, any other value
        // shows them.
        holder.MH_read.setVisibility(mModel.get(position).getType()==0?View.GONE:View.VISIBLE);
        holder.MH_read_img.setVisibility(mModel.get(position).getType()==0?View.GONE:View.VISIBLE);
        holder.MH_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comics open their introduction page by cartoon id; any other type first needs
                // chapter detail, loaded by doGoComicRead.
                if(mModel.get(position).getType()==0){
                    ComicIntroduceActivity.startInstance(context, String.valueOf(mModel.get(position).getCartoon_id()));
                }else{
                    doGoComicRead(position);
                }

            }
        });

        /**点赞**/
        holder.MH_zan_onclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type is already an int here, so it is passed to the like request as is; 0 pairs
                // it with the cartoon id, any other value with the article id.
                int type = mModel.get(position).getType();
                String id;
                if(type==0){
                    id =String.valueOf(mModel.get(position).getCartoon_id());
                }else{
                    id =mModel.get(position).getArticle_id();
                }
                ComicBusiness comicBusiness = new ComicBusiness();
                comicBusiness.setLikeData(id, type, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object model) {
                        super.onSuccess(model);
                        ToastHelper.shortshow((String) model);
                        // Praise is held as a decimal string, so it is parsed, increased and
                        // stored back, for example "7" becomes "8"; the bound holder's text is
                        // then updated in place without rebinding the row.
                        mModel.get(position).setPraise(String.valueOf(Integer.parseInt(mModel.get(position).getPraise()) + 1));
                        holder.MH_zan.setText(String.valueOf(mModel.get(position).getPraise()));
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

    public void setData(List<ComicMyMoreBean> mModel){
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
                // Closed before the reader starts, so the dialog does not stay on screen behind
                // it.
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
