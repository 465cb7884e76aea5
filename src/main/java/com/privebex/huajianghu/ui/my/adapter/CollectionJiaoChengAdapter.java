/*
 * Shows collected tutorial courses in a RecyclerView, with each item a cover image and a name
 * taken from a CollectionJCListBean. Tapping a cover opens JiaoChengBuActivity for that course's
 * id. Until setData supplies a model, getItemCount reports zero rows.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.CollectionJCListBean;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.library.LogUtil;

public class CollectionJiaoChengAdapter extends RecyclerView.Adapter<CollectionJiaoChengAdapter.myViewHolder> {

    /**
     * onBindViewHolder casts this to Activity to read the screen width, so it must be an Activity.
     */
    private Context context;

    public CollectionJiaoChengAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_info_bean, parent, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull myViewHolder holder, int position) {
        PicassoHelper.load(context,mModel.getList().get(position).getThumburl(),holder.ivCover, R.drawable.default_auto_icon);
        holder.tvName.setText(mModel.getList().get(position).getName());
        // The cover is half the screen width minus 40 px wide and half that tall. On a 1080 px
        // screen: 540 - 40 = 500 wide, 250 tall.
        int screenWidth = ScreenHelper.getScreenWidth((Activity) context);
        ViewGroup.LayoutParams layoutParams = holder.ivCover.getLayoutParams();
        layoutParams.width = screenWidth/2 - 40;
        layoutParams.height = layoutParams.width/2;
        holder.ivCover.setLayoutParams(layoutParams);



        // The course id is read from the model when the cover is tapped, using the position
        // captured at bind time.
        holder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String courseId = mModel.getList().get(position).getCourse_id();

                LogUtil.d("当前点击的下标："+position+"/章ID："+courseId);

                JiaoChengBuActivity.startInstance(context,courseId);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null model means no rows; once a model is set, its list is used directly.
        if (mModel == null)
            return 0;
        return mModel.getList().size();
    }

    public class myViewHolder extends  RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvName ;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.ivCover);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

    private CollectionJCListBean mModel;

    /**
     * Replaces the whole model and redraws every row.
     */
    public void setData(CollectionJCListBean model){
        this.mModel = model;
        notifyDataSetChanged();
    }
}
