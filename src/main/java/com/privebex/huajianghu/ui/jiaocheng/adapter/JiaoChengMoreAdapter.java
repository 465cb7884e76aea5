/*
 * Shows a list of courses followed by one footer item. Each course row shows its name, section
 * count, learner count and thumbnail, and tapping it opens JiaoChengBuActivity with that course's
 * id. setData replaces the course list and stores a title, then refreshes. The view type is 1 only
 * at the position just past the last course.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.EduHomeMoreBean;
import com.privebex.huajianghu.ui.commonview.RoundedImageView;
import com.privebex.huajianghu.ui.jiaocheng.activity.JiaoChengBuActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.List;

/**
 * 微课更多Adapter
 */
public class JiaoChengMoreAdapter extends RecyclerView.Adapter {
    private List<EduHomeMoreBean> modelList;
    private Context context;
    private String mTitle;

    public JiaoChengMoreAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a course row and type 1 is the footer, as decided in getItemViewType.
        if (viewType == 0) {
            // Course rows are inflated with a null parent, dropping their root layout params. The
            // footer is inflated against the parent with attach=false, so it keeps its own params.
            View view = LayoutInflater.from(context).inflate(R.layout.jiaocheng_common_info_item, null);
            return new JiaoChengMoreViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.view_jiaocheng_list_item_footer, parent, false);
            return new JiaoChengMoreFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        // Footer holders get no binding; they only show their inflated layout.
        if (holder instanceof JiaoChengMoreViewHolder) {
            final JiaoChengMoreViewHolder ViewHolder = (JiaoChengMoreViewHolder) holder;
            // The shared item layout has slots this list does not use, so they are hidden on every
            // bind.
            ViewHolder.JC_options.setVisibility(View.GONE);
            ViewHolder.Jc_mian.setVisibility(View.GONE);
            ViewHolder.JC_bg.setVisibility(View.GONE);
            ViewHolder.JC_angle.setVisibility(View.GONE);
            ViewHolder.JC_title.setText(modelList.get(position).getName());
            // Counts are joined with their suffixes: 8 sections shows "8节课", and 120 learners
            // shows "120学习".
            ViewHolder.JC_course.setText(modelList.get(position).getSection_count() + "节课");
            ViewHolder.JC_times.setText(modelList.get(position).getLearn_count() + "学习");
            PicassoHelper.load(context, modelList.get(position).getThumburl(), ViewHolder.JC_logo,
                    R.drawable.default_little_icon);
            ViewHolder.JC_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time to look up the course id when
                    // tapped.
                    JiaoChengBuActivity.startInstance(context, modelList.get(position).getCourse_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives no items, not even the footer. An empty list gives 1 item, the footer
        // alone, and 5 courses give 6.
        if (modelList == null) {
            return 0;
        }
        return modelList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index modelList.size(), one past the last course. modelList is
        // dereferenced here, which is reached only after getItemCount has returned a nonzero
        // count.
        if (position == modelList.size())
            return 1;
        return 0;
    }

    public void setData(List<EduHomeMoreBean> modelList, String title) {
        this.modelList = modelList;
        this.mTitle = title;
        notifyDataSetChanged();
    }


    private class JiaoChengMoreViewHolder extends RecyclerView.ViewHolder {
        private TextView JC_title;
        private TextView JC_options;
        private TextView JC_course;
        private TextView JC_times;
        private TextView Jc_mian;
        private RoundedImageView JC_logo;
        private ImageView JC_angle;
        private ImageView JC_bg;
        private RelativeLayout JC_item;

        public JiaoChengMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            JC_title = itemView.findViewById(R.id.JC_title);
            JC_options = itemView.findViewById(R.id.JC_options);
            JC_course = itemView.findViewById(R.id.JC_course);
            JC_times = itemView.findViewById(R.id.JC_times);
            Jc_mian = itemView.findViewById(R.id.Jc_mian);
            JC_logo = itemView.findViewById(R.id.JC_logo);
            JC_angle = itemView.findViewById(R.id.JC_angle);
            JC_bg = itemView.findViewById(R.id.JC_bg);
            JC_item = itemView.findViewById(R.id.JC_item);
        }
    }

    private class JiaoChengMoreFooterViewHolder extends RecyclerView.ViewHolder {

        public JiaoChengMoreFooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
