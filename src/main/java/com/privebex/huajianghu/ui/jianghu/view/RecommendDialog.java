/*
 * Shows a dialog that cannot be cancelled and recommends circles and users, with every item
 * selected at the start. build inflates the layout and binds the views. setData then fills the
 * circle list and the user grid and records all their ids as selected. A tap on an item toggles
 * its id in selectQuanziIds or selectUserIds and checks again whether btnOk may be enabled. btnOk
 * joins each selected circle, calls setStatus for each selected user and closes the dialog, while
 * tvJump only logs an event and closes it.
 */
package com.privebex.huajianghu.ui.jianghu.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.RecommendQuanzi;
import com.privebex.huajianghu.model.RecommendUser;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐感兴趣的圈子/人
 */
public class RecommendDialog extends Dialog {
    /**
     * The view binder fills these fields inside build, and they are null until then.
     */
    @Bind(R.id.btnOk)
    TextView btnOk;
    @Bind(R.id.tvJump)
    TextView tvJump;
    @Bind(R.id.gridView)
    GridView gridView;
    @Bind(R.id.viewQuanziList)
    LinearLayout viewQuanziList;
    private Context context;
    private LayoutInflater inflater;
    private GridAdapter adapter;

    /**
     * The lists start empty, so setData can take null for either argument and the loops and the
     * adapter still work.
     */
    private List<RecommendQuanzi> quanzis = new ArrayList<>();
    private List<RecommendUser> persons = new ArrayList<>();

    /**
     * Holds the ids the user has chosen. setData adds every id, taps remove and re-add ids, and
     * btnOk acts on the ids that remain.
     */
    private List<String> selectUserIds = new ArrayList<>();
    private List<String> selectQuanziIds = new ArrayList<>();
    private JianghuBusiness jianghuBusiness;

    public RecommendDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Use this factory rather than the constructor, because it sets the content view and binds the
     * fields that setData needs (gridView and viewQuanziList). setCancelable(false) stops the back
     * key from closing the dialog, so only btnOk or tvJump dismisses it.
     */
    public static RecommendDialog build(Context context) {
        RecommendDialog dialog = new RecommendDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recommend, null);
        dialog.setContentView(view);
        ButterKnife.bind(dialog, view);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * Replaces a list only when its argument is non-null, then marks every circle and user as
     * selected. For example, two circles and three users put two ids in selectQuanziIds and three
     * in selectUserIds, so there are five selections at the start.
     */
    public void setData(List<RecommendQuanzi> quanzis, List<RecommendUser> persons) {
        if (quanzis != null) {
            this.quanzis = quanzis;
        }
        if (persons != null) {
            this.persons = persons;
        }
        for (RecommendQuanzi info : this.quanzis) {
            selectQuanziIds.add(info.getGroup_id());
        }
        for (RecommendUser info : this.persons) {
            selectUserIds.add(info.getUid());
        }
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        setQuanziData();
    }

    /**
     * Adds one inflated row per circle to viewQuanziList. Rows are not recycled, so each row keeps
     * its own click listener and background. Each row starts with the selected background, to
     * match the ids that setData added.
     */
    private void setQuanziData() {
        for (final RecommendQuanzi info : quanzis) {
            View itemView = inflater.inflate(R.layout.view_recommend_quanzi_item, null);
            viewQuanziList.addView(itemView);

            final View viewContent = itemView.findViewById(R.id.viewContent);
            viewContent.setBackgroundResource(R.drawable.bg_recommend_quanzi_selected);

            ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.ivAvatar);
            TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
            TextView tvTieziNum = (TextView) itemView.findViewById(R.id.tvTieziNum);

            PicassoHelper.load(context, info.getGroup_icon(), ivAvatar, R.drawable.default_little_icon);
            tvName.setText(info.getGroup_name());
            tvTieziNum.setText("帖子" + info.getTopics_count() + "|成员" + info.getMembers_count());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a selected row removes its id and shows the normal background. A
                    // second tap adds the id back and shows the selected background again.
                    if (selectQuanziIds.contains(info.getGroup_id())) {
                        selectQuanziIds.remove(info.getGroup_id());
                        viewContent.setBackgroundResource(R.drawable.bg_recommend_quanzi_normal);
                    } else {
                        selectQuanziIds.add(info.getGroup_id());
                        viewContent.setBackgroundResource(R.drawable.bg_recommend_quanzi_selected);
                    }
                    checkBtnOkEnable();
                }
            });
        }
    }

    /**
     * btnOk stays enabled while at least one user or circle is selected. For example, 0 users and
     * 1 circle give 1, which enables it, and clearing that circle gives 0, which disables it.
     */
    private void checkBtnOkEnable() {
        if (selectUserIds.size() + selectQuanziIds.size() > 0) {
            btnOk.setEnabled(true);
        } else {
            btnOk.setEnabled(false);
        }
    }

    @OnClick({R.id.btnOk, R.id.tvJump})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnOk:
                // Logs an analytics event, then sends one join request for each selected circle.
                MobclickAgent.onEvent(context, "recomend_ok");
                jianghuBusiness = new JianghuBusiness();
                for (String id : selectQuanziIds) {
                    jianghuBusiness.joinQuanzi(id, new ResponseHandler() {
                        @Override
                        public void onSuccess(Object data) {
                            XLUser user = SpCache.getUserInfo();
                            user.setIs_have_group(true);
                            SpCache.setUserInfo(user);
                        }
                    });
                }
                for (String id : selectUserIds) {
                    // No handler is passed, so the result of each setStatus call is not observed
                    // here.
                    jianghuBusiness.setStatus(id, null);
                }
                // Dismisses at once. The requests above do not hold up the close, and their
                // callbacks may arrive after the dialog is gone.
                dismiss();
                break;
            case R.id.tvJump:
                MobclickAgent.onEvent(context, "recomend_jump");
                dismiss();
                break;
        }
    }

    /**
     * Supplies the persons list to gridView, one cell per user. Each cell reads its selection
     * state from selectUserIds every time it is bound.
     */
    private class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return persons.size();
        }

        @Override
        public RecommendUser getItem(int position) {
            return persons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Holder keeps the child views in the tag of a recycled cell, so findViewById runs
            // only when a new cell is inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_recommend_people_item, null);
                holder = new Holder();
                holder.viewContent = convertView.findViewById(R.id.viewContent);
                holder.ivAvatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
                holder.ivGender = (ImageView) convertView.findViewById(R.id.ivGender);
                holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
                holder.tvTieziNum = (TextView) convertView.findViewById(R.id.tvTieziNum);
                holder.viewAvatorBg = convertView.findViewById(R.id.viewAvatorBg);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final RecommendUser person = getItem(position);

            PicassoHelper.load(context, person.getAvatar(), holder.ivAvatar, R.drawable.default_little_icon);
            // Resets the background to unchecked first, because a recycled cell may still show the
            // previous user's selected background.
            holder.viewAvatorBg.setBackgroundResource(R.drawable.bg_recommend_avatar_unchecked);
            // sex 2 picks the women icon, 1 the men icon and any other value the baomi icon. Each
            // branch also sets its own selected background when the uid is selected.
            switch (person.getSex()) {
                case 2:
                    holder.ivGender.setImageResource(R.drawable.icon_recommend_women);
                    if (selectUserIds.contains(person.getUid())) {
                        holder.viewAvatorBg.setBackgroundResource(R.drawable.bg_recommend_avatar_woman_selected);
                    }
                    break;
                case 1:
                    holder.ivGender.setImageResource(R.drawable.icon_recommend_men);
                    if (selectUserIds.contains(person.getUid())) {
                        holder.viewAvatorBg.setBackgroundResource(R.drawable.bg_recommend_avatar_man_selected);
                    }
                    break;
                default:
                    holder.ivGender.setImageResource(R.drawable.icon_recommend_baomi);
                    if (selectUserIds.contains(person.getUid())) {
                        holder.viewAvatorBg.setBackgroundResource(R.drawable.bg_recommend_avatar_baomi_selected);
                    }
                    break;
            }
            if (selectUserIds.contains(person.getUid())) {
                holder.ivAvatar.setSelected(true);
            } else {
                holder.ivAvatar.setSelected(false);
            }

            // The listener is set again on every bind so that it captures the user now shown in
            // this cell. After a toggle, notifyDataSetChanged redraws the grid with the new state.
            holder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectUserIds.contains(person.getUid())) {
                        selectUserIds.remove(person.getUid());
                    } else {
                        selectUserIds.add(person.getUid());
                    }
                    notifyDataSetChanged();
                    checkBtnOkEnable();
                }
            });
            holder.tvName.setText(person.getUsername());
            holder.tvTieziNum.setText("帖子" + person.getTopics_count());
            return convertView;
        }

        private class Holder {
            View viewContent, viewAvatorBg;
            ImageView ivAvatar, ivGender;
            TextView tvName, tvTieziNum;
        }
    }
}
