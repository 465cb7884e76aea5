/*
 * Binds a comic list model to a RecyclerView: setData stores the model and refreshes, getItemCount
 * reads the model's count, and each bound row loads the cover for its position and fills in the
 * date and title. Rows use a shared item layout, and binding hides its read, like, nickname and
 * avatar views, so only the cover, date and title stay visible.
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

public class MyComicAuditnoFragmentAdapter extends RecyclerView.Adapter<MyComicAuditnoFragmentAdapter.viewHolder> {
    /**
     * Null until setData is called; while it is null the adapter reports zero rows.
     */
    private ComicMyBean.NopassBean mModel;
    private Context context;

    public MyComicAuditnoFragmentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.newcomic_common_info_item,null);
        return new viewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull viewHolder holder, final int position) {
        // Each row reads mModel.getList().get(position), so the count returned by getItemCount
        // must not exceed the list size.
        PicassoHelper.load(context,mModel.getList().get(position).getUrl(),holder.MH_cover,R.drawable.default_auto_icon);
        // These views come from the shared layout; hiding them on every bind keeps them gone on
        // recycled holders too.
        holder.MH_read_img.setVisibility(View.GONE);
        holder.MH_zan_img.setVisibility(View.GONE);
        holder.MH_zan.setVisibility(View.GONE);
        holder.MH_read.setVisibility(View.GONE);
        holder.MH_nicknamee.setVisibility(View.GONE);
        holder.MH_ivAvatar.setVisibility(View.GONE);

        holder.MH_datetime.setText(mModel.getList().get(position).getDatetime());
        holder.MH_title.setText(mModel.getList().get(position).getTitle());

    }

    @Override
    public int getItemCount() {
        if (mModel == null) {
            return 0;
        }

        // The row count comes from the model's count field, not from the length of its list.
        return mModel.getCount();
    }

    /**
     * Replaces the whole model and redraws every row; passing null empties the list.
     */
    public void setData(ComicMyBean.NopassBean model) {
        mModel = model;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets values.
     */
    class viewHolder extends RecyclerView.ViewHolder {
        ImageView MH_cover;
        ImageView MH_zan_img;
        ImageView MH_read_img;
        TextView MH_title;
        TextView MH_nicknamee;
        TextView MH_datetime;
        TextView MH_zan;
        CircleImageView MH_ivAvatar;
        TextView MH_read;

        public viewHolder(@NonNull View itemView) {
            super(itemView);
            MH_cover=itemView.findViewById(R.id.MH_cover);
            MH_zan_img=itemView.findViewById(R.id.MH_zan_img);
            MH_read_img=itemView.findViewById(R.id.MH_read_img);
            MH_title=itemView.findViewById(R.id.MH_title);
            MH_nicknamee=itemView.findViewById(R.id.MH_nicknamee);
            MH_datetime=itemView.findViewById(R.id.MH_datetime);
            MH_zan=itemView.findViewById(R.id.MH_zan);
            MH_ivAvatar=itemView.findViewById(R.id.MH_ivAvatar);
            MH_read=itemView.findViewById(R.id.MH_read);


        }
    }
}
