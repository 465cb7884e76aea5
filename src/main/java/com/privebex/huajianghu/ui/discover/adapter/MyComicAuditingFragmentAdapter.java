/*
 * Lists the user's comics that are still waiting for review, reusing the shared comic card layout
 * with the author, avatar, like and read views hidden. Cards show only the cover, title and date
 * and have no click handling. The data is replaced through setData, and the count comes from the
 * model's count field.
 */
package com.privebex.huajianghu.ui.discover.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ComicMyBean;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class MyComicAuditingFragmentAdapter extends RecyclerView.Adapter<MyComicAuditingFragmentAdapter.viewHolder> {
    private ComicMyBean.WaitingBean mModel;
    private Context context;


    public MyComicAuditingFragmentAdapter(Context context) {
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
    public void onBindViewHolder(@NonNull viewHolder viewHolder, int i) {
        PicassoHelper.load(context, mModel.getList().get(i).getUrl(), viewHolder.MH_cover, R.drawable.default_auto_icon);
        viewHolder.MH_read_img.setVisibility(View.GONE);
        viewHolder.MH_zan_img.setVisibility(View.GONE);
        viewHolder.MH_zan.setVisibility(View.GONE);
        viewHolder.MH_read.setVisibility(View.GONE);
        viewHolder.MH_nicknamee.setVisibility(View.GONE);
        viewHolder.MH_ivAvatar.setVisibility(View.GONE);
        viewHolder.MH_datetime.setText(mModel.getList().get(i).getDatetime());
        viewHolder.MH_title.setText(mModel.getList().get(i).getTitle());
    }

    @Override
    public int getItemCount() {
        // No rows are shown until setData supplies a model, and afterwards the reported count must
        // not exceed the size of the model's list.
        if (mModel == null) return 0;
        return mModel.getCount();
    }

    public void setData(ComicMyBean.WaitingBean model) {
        mModel = model;
        notifyDataSetChanged();
    }

    class viewHolder extends RecyclerView.ViewHolder {
        ImageView MH_cover, MH_zan_img, MH_read_img;
        TextView MH_title, MH_nicknamee, MH_datetime, MH_zan, MH_read;
        CircleImageView MH_ivAvatar;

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
        }
    }
}
