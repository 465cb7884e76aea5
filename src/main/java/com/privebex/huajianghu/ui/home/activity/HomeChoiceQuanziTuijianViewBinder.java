/*
 * Renders one recommendation item that shows three circles (groups) side by side in a RecyclerView
 * managed by the multitype library. onCreateViewHolder inflates the row layout, and the
 * ViewHolder's constructor binds its nine views through ButterKnife. onBindViewHolder then fills
 * slot 0, 1 and 2 from the first three entries of the item's group list. It loads each icon with
 * PicassoHelper and makes each container open that group's home screen.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Quanzi;
import com.privebex.huajianghu.model.QuanziTuijian;
import com.privebex.huajianghu.ui.commonview.CircleImageView;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHomeActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceQuanziTuijianViewBinder extends ItemViewBinder<QuanziTuijian, HomeChoiceQuanziTuijianViewBinder.ViewHolder> {


    /**
     * Context used for image loading and for starting QuanziHomeActivity from click handlers. It
     * is held for the binder's lifetime.
     */
    private final Context mContext;
    public HomeChoiceQuanziTuijianViewBinder(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // the RecyclerView.
        View root = inflater.inflate(R.layout.view_home_choice_quanzi, parent, false);
        return new ViewHolder(root);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final QuanziTuijian quanziTuijian) {
        // Requires getGroups() to hold at least three entries. get(2) throws
        // IndexOutOfBoundsException on fewer, and entries after the third are never shown.
        holder.tvName.setText(quanziTuijian.getGroups().get(0).getGroup_name());
        PicassoHelper.load(mContext, quanziTuijian.getGroups().get(0).getGroup_icon(), holder.ivAvatar, R.drawable.default_little_icon);
        // The listener looks the group up again at click time through the captured item. The id is
        // turned into a String with + "" because startInstance takes it as text; for example,
        // group id 42 is passed as "42".
        holder.viewQuanzi.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Quanzi quanzi = quanziTuijian.getGroups().get(0);
                QuanziHomeActivity.startInstance(mContext, quanzi.getGroup_id() + "");
            }
        });

        holder.tvName1.setText(quanziTuijian.getGroups().get(1).getGroup_name());
        PicassoHelper.load(mContext, quanziTuijian.getGroups().get(1).getGroup_icon(), holder.ivAvatar1, R.drawable.default_little_icon);
        // Same wiring as slot 0, but using the second group.
        holder.viewQuanzi1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Quanzi quanzi = quanziTuijian.getGroups().get(1);
                QuanziHomeActivity.startInstance(mContext, quanzi.getGroup_id() + "");
            }
        });

        holder.tvName2.setText(quanziTuijian.getGroups().get(2).getGroup_name());
        PicassoHelper.load(mContext, quanziTuijian.getGroups().get(2).getGroup_icon(), holder.ivAvatar2, R.drawable.default_little_icon);
        // Same wiring as slot 0, but using the third group.
        holder.viewQuanzi2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Quanzi quanzi = quanziTuijian.getGroups().get(2);
                QuanziHomeActivity.startInstance(mContext, quanzi.getGroup_id() + "");
            }
        });
    }


    static  class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tvName)
        TextView tvName;
        @Bind(R.id.ivAvatar)
        CircleImageView ivAvatar;
        @Bind(R.id.viewQuanzi)
        RelativeLayout viewQuanzi;
        @Bind(R.id.tvName1)
        TextView tvName1;
        @Bind(R.id.ivAvatar1)
        CircleImageView ivAvatar1;
        @Bind(R.id.viewQuanzi1)
        RelativeLayout viewQuanzi1;
        @Bind(R.id.tvName2)
        TextView tvName2;
        @Bind(R.id.ivAvatar2)
        CircleImageView ivAvatar2;
        @Bind(R.id.viewQuanzi2)
        RelativeLayout viewQuanzi2;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
