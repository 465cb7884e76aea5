/*
 * Lists a course chapter as a RecyclerView: adapter position 0 is a JiaoChengBuHeaderView, and
 * each later position p shows section p-1 of the EduBuDetailBean's section list. setData swaps the
 * model and course id and refreshes everything, including the header. Each section row shows the
 * title, comment count, duration, subtitle and a thumbnail. Tapping a row opens
 * JiaoChengVideoActivity with that section's class id and section id.
 */
package com.privebex.huajianghu.ui.jiaocheng.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.EduBuDetailBean;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengVideoActivity;
import com.privebex.huajianghu.ui.jiaocheng.view.JiaoChengBuHeaderView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class JiaoChengBuAdapter extends RecyclerView.Adapter {

    private Context context;
    private EduBuDetailBean mModel;
    private String mCourseId;

    public JiaoChengBuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Holds the header instance most recently created in onCreateViewHolder.
     */
    private JiaoChengBuHeaderView jiaoChengBuHeaderView;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header gets mModel and mCourseId here, at creation. onBindViewHolder passes them
        // again, so a later setData reaches the header when it is bound.
        if (viewType == 0) {
            jiaoChengBuHeaderView = new JiaoChengBuHeaderView(context);
            jiaoChengBuHeaderView.setData(mModel, mCourseId);
            return new JiaoChengBuHeaderViewHolder(jiaoChengBuHeaderView);
        } else {
            // The layout is inflated with a null parent, so layout_* attributes on the item's root
            // are not applied against the RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.view_jiaocheng_list_item_info, null);
            return new JiaoChengBuViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Item rows are offset by one because the header takes position 0, so position 1 reads
        // section 0.
        if (holder instanceof JiaoChengBuViewHolder) {
            final JiaoChengBuViewHolder ViewHolder = (JiaoChengBuViewHolder) holder;
            ViewHolder.JC_header.setVisibility(View.GONE);
            // The divider line is shown only above the first section row.
            ViewHolder.JC_line.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
            // The corner badge appears only when getIstry_look() equals 1; any other value hides
            // it.
            ViewHolder.JC_angle.setVisibility(mModel.getSection_list().get(position - 1).getIstry_look() == 1
                    ? View.VISIBLE : View.GONE);

            ViewHolder.JC_title.setText(mModel.getSection_list().get(position - 1).getTitle());
            // The count is joined with the suffix, so 12 comments shows as "12评论".
            ViewHolder.JC_options.setText(mModel.getSection_list().get(position - 1).getComment_count() + "评论");
            ViewHolder.JC_course.setText("视频时长  " + mModel.getSection_list().get(position - 1).getVideolength());
            ViewHolder.JC_times.setVisibility(View.GONE);
            ViewHolder.Jc_mian.setText(mModel.getSection_list().get(position - 1).getTitlesub());
            PicassoHelper.load(context,mModel.getSection_list().get(position - 1).getThumburl(),
                    ViewHolder.JC_logo, R.drawable.default_little_icon);

            // The click handler uses the position captured at bind time, which is why the
            // parameter carries the SuppressLint annotation. The section id is passed as a string
            // through String.valueOf.
            ViewHolder.JC_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JiaoChengVideoActivity.startInstance(context, mModel.getSection_list().get(position - 1).getClassid(),
                            String.valueOf(mModel.getSection_list().get(position - 1).getSection_id()));
                }
            });
        } else if (holder instanceof JiaoChengBuHeaderViewHolder) {
            ((JiaoChengBuHeaderView) holder.itemView).setData(mModel, mCourseId);
        }

    }

    @Override
    public int getItemCount() {
        // A null model gives no rows at all, not even the header. Otherwise the count is sections
        // + 1, so 3 sections give 4 items. getSection_list() itself is not null-checked.
        if (mModel == null) {
            return 0;
        }
        return mModel.getSection_list().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets the header view type; every other position is a section row.
        if (position == 0)
            return 0;
        else
            return 1;
    }

    /**
     * notifyDataSetChanged rebinds the header as well, which is how the new model and course id
     * reach it through onBindViewHolder.
     */
    public void setData(EduBuDetailBean mModel, String course_id) {
        this.mModel = mModel;
        this.mCourseId = course_id;
        notifyDataSetChanged();
    }

    private class JiaoChengBuViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout JC_header;
        private View JC_line;
        private ImageView JC_angle;
        private LinearLayout JC_item;
        private TextView JC_title;
        private TextView JC_options;
        private TextView JC_course;
        private TextView JC_times;
        private TextView Jc_mian;
        private RoundedImageView JC_logo;

        public JiaoChengBuViewHolder(View view) {
            super(view);
            JC_header = view.findViewById(R.id.JC_header);
            JC_line = view.findViewById(R.id.JC_line);
            JC_angle = view.findViewById(R.id.JC_angle);
            JC_item = view.findViewById(R.id.JC_item);
            JC_title = view.findViewById(R.id.JC_title);
            JC_options = view.findViewById(R.id.JC_options);
            JC_course = view.findViewById(R.id.JC_course);
            JC_times = view.findViewById(R.id.JC_times);
            Jc_mian = view.findViewById(R.id.Jc_mian);
            JC_logo = view.findViewById(R.id.JC_logo);
        }
    }

    /**
     * Carries no fields of its own; the header view is reached through itemView when it is bound.
     */
    private class JiaoChengBuHeaderViewHolder extends RecyclerView.ViewHolder {

        public JiaoChengBuHeaderViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
