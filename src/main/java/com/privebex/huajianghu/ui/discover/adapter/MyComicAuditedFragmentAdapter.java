/*
 * Lists the user's approved comics in a RecyclerView using a shared comic card layout, with the
 * author, avatar, like and read views hidden. Data arrives through setData and is rebound in full.
 * Tapping a card whose type is 0 opens the comic's introduction by cartoon id. Any other type
 * fetches chapter detail by article id behind a blocking spinner, then opens the reader on
 * success, or sends the user to login when the error code is -1 and shows the message otherwise.
 */
package com.privebex.huajianghu.ui.discover.adapter;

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
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.home.activity.ComicIntroduceActivity;
import com.privebex.huajianghu.ui.home.activity.ComicReadActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

public class MyComicAuditedFragmentAdapter extends RecyclerView.Adapter<MyComicAuditedFragmentAdapter.viewHolder> {
    /**
     * Holds the whole approved set. The item count comes from its count field, while binding
     * indexes its list, so the two must agree.
     */
    private ComicMyBean.ApproveBean mModel;
    private Context context;
    private ProgressDialog mpDialog;

    public MyComicAuditedFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.newcomic_common_info_item, null);
        viewHolder holder = new viewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final viewHolder viewHolder, final int i) {
        // The stats and author views are hidden on every bind, which keeps a recycled card from
        // showing them.
        PicassoHelper.load(context, mModel.getList().get(i).getUrl(), viewHolder.MH_cover, R.drawable.default_auto_icon);
        viewHolder.MH_read_img.setVisibility(View.GONE);
        viewHolder.MH_zan_img.setVisibility(View.GONE);
        viewHolder.MH_zan.setVisibility(View.GONE);
        viewHolder.MH_read.setVisibility(View.GONE);
        viewHolder.MH_nicknamee.setVisibility(View.GONE);
        viewHolder.MH_ivAvatar.setVisibility(View.GONE);
        viewHolder.MH_datetime.setText(mModel.getList().get(i).getDatetime());
        viewHolder.MH_title.setText(mModel.getList().get(i).getTitle());
        // The handler uses the position captured at bind time, not the holder's current adapter
        // position.
        viewHolder.MH_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mModel.getList().get(i).getType() == 0) {
                    ComicIntroduceActivity.startInstance(context, String.valueOf(mModel.getList().get(i).getCartoon_id()));
                } else {
                    doGoComicRead(i);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Before setData is called the list shows no rows.
        if (mModel == null) return 0;
        return mModel.getCount();
    }

    public void setData(ComicMyBean.ApproveBean model) {
        mModel = model;
        notifyDataSetChanged();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        ImageView MH_cover, MH_zan_img, MH_read_img;
        TextView MH_title, MH_nicknamee, MH_datetime, MH_zan, MH_read;
        CircleImageView MH_ivAvatar;
        LinearLayout MH_item;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            MH_cover = itemView.findViewById(R.id.MH_cover);
            MH_zan_img = itemView.findViewById(R.id.MH_zan_img);
            MH_read_img = itemView.findViewById(R.id.MH_read_img);
            MH_title = itemView.findViewById(R.id.MH_title);
            MH_nicknamee = itemView.findViewById(R.id.MH_nicknamee);
            MH_datetime = itemView.findViewById(R.id.MH_datetime);
            MH_zan = itemView.findViewById(R.id.MH_zan);
            MH_ivAvatar = itemView.findViewById(R.id.MH_ivAvatar);
            MH_read = itemView.findViewById(R.id.MH_read);
            MH_item = itemView.findViewById(R.id.MH_item);
        }
    }

    /**
     * The spinner is shown before the request is sent and closed in both callbacks. Because the
     * dialog cannot be cancelled, it stays on screen until one of them runs.
     */
    private void doGoComicRead(int index) {
        showProgressDialog("正在加载章节");
        HomeBusiness business = new HomeBusiness();
        business.getComicChapterDetail(String.valueOf(mModel.getList().get(index).getArticle_id()), new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                closeProgressDialog();
                ComicChapterDetailBean bean = (ComicChapterDetailBean) data;
                ComicReadActivity.startInstance(context, bean);
            }

            @Override
            public void onFailure(Throwable throwable, String err_msg, long err_code) {
                super.onFailure(throwable, err_msg, err_code);
                closeProgressDialog();

                // An error code of -1 leads to the login screen instead of a toast.
                if (err_code == -1) {
                    LoginActivity.startInstance(context);
                } else {
                    ToastHelper.shortshow(err_msg);
                }
            }
        });
    }

    private void showProgressDialog(String hint) {
        // Each call builds a new dialog and replaces the reference, so closeProgressDialog
        // dismisses only the most recent one.
        mpDialog = new ProgressDialog(context);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(hint);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    private void closeProgressDialog() {
        if (mpDialog != null) {
            mpDialog.dismiss();
        }
    }
}
