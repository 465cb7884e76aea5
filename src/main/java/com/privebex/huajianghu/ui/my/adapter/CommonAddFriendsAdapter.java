/*
 * Shows two kinds of contacts in one ListView. In-app contacts come first, with avatar, level,
 * gender, a source label and a follow button; local phone contacts follow, with a send-message
 * button. Positions below appContacts.size() map to the first list and the rest to loacalContacts
 * shifted by that size. getItemViewType and getViewTypeCount let the ListView recycle each layout
 * only among rows of its own kind. Follow and send-message clicks go to an optional
 * IButtonClickListener, while tapping an in-app row opens that user's detail page directly.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ContactModel;
import com.privebex.huajianghu.net.response.GetAppContactResponse;
import com.privebex.huajianghu.ui.my.activity.HisDetailActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.util.ArrayList;
import java.util.List;

public class CommonAddFriendsAdapter extends BaseAdapter {

    /**
     * Both lists start empty, so nothing shows before setdata.
     */
    private List<GetAppContactResponse.AppContact> appContacts = new ArrayList<>();
    private List<ContactModel> loacalContacts = new ArrayList<>();

    /**
     * Chooses the label prefix on in-app rows: Weibo friend when true, address-book friend when
     * false.
     */
    private boolean isweibo;

    private Context mContext;

    /**
     * May be null; both click handlers check it before calling.
     */
    private IButtonClickListener listener;

    public CommonAddFriendsAdapter(Context context, boolean isweibo) {
        mContext = context;
        this.isweibo = isweibo;
    }

    public void setButtonClickListener(IButtonClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemViewType(int position) {
        // With 3 in-app and 2 local contacts, positions 0 to 2 are type 0 and positions 3 to 4 are
        // type 1.
        if (position < appContacts.size()) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values getItemViewType returns; the ListView keeps one recycle pool
        // per type.
        return 2;
    }

    @Override
    public int getCount() {
        return appContacts.size() + loacalContacts.size();
    }

    /**
     * Returns the position itself, not a contact.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // The ListView only hands back a convertView of the same type, so the tag cast in each
        // branch matches the holder that branch created.
        int itemViewType = getItemViewType(position);
        if (itemViewType == 0) {//表示内部联系人

            //1、得到holder
            ViewHolder4appContacts holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_appcontacts_list_item, null);
                holder = new ViewHolder4appContacts();

                holder.viewContent = convertView.findViewById(R.id.viewContent);
                holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
                holder.imageViewLevel = (ImageView) convertView.findViewById(R.id.imageViewLevel);
                holder.textViewdisplayname = (TextView) convertView.findViewById(R.id.textViewdisplayname);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
                holder.imageViewGender = (ImageView) convertView.findViewById(R.id.imageViewGender);
                holder.tvGuanzhu = (TextView) convertView.findViewById(R.id.tvGuanzhu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4appContacts) convertView.getTag();
            }

            // Set again on every bind, so a recycled row opens the contact now at this position.
            holder.viewContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HisDetailActivity.startInstance(mContext, appContacts.get(position).getUid());
                }
            });
            //2、设置内容
            holder.textViewName.setText(appContacts.get(position).getUsername());
            PicassoHelper.load(mContext,appContacts.get(position).getR_img(),holder.imageViewLevel);
            PicassoHelper.load(mContext, appContacts.get(position).getAvatar(), holder.imageView,R.drawable.default_little_icon);
            //性别设置
            Drawable drawable = null;
            // "0", "1" and "2" pick unstated, boy and girl, and null also shows unstated. Any
            // other code leaves drawable null, which clears the image.
            if (appContacts.get(position).getSex() != null) {
                switch (appContacts.get(position).getSex()) {
                    case "0":
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.baomi_little);
                        break;
                    case "1":
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.boy_little);
                        break;
                    case "2":
                        drawable = ContextCompat.getDrawable(mContext, R.drawable.girl_little);
                        break;
                }
            } else {
                drawable = ContextCompat.getDrawable(mContext, R.drawable.baomi_little);
            }
            holder.imageViewGender.setImageDrawable(drawable);

            if (isweibo) {
                holder.textViewdisplayname.setText("微博好友：" + appContacts.get(position).getTrueusername());
            } else {
                holder.textViewdisplayname.setText("通讯录好友：" + appContacts.get(position).getTrueusername());
            }
            // Unfollowed contacts get the active orange button and followed ones the disabled
            // background. The click listener below is attached in both states.
            if (!appContacts.get(position).getIs_follow()) {
                holder.tvGuanzhu.setText("关注TA");
                holder.tvGuanzhu.setBackgroundResource(R.drawable.common_orange_btn_bg);
            } else {
                holder.tvGuanzhu.setText("已关注");
                holder.tvGuanzhu.setBackgroundResource(R.drawable.common_orange_btn_bg_disabled);
            }

            // Only reports the contact; the adapter does not change its follow state, so the row
            // changes only after the data is updated and redrawn.
            holder.tvGuanzhu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onGuanzhuClick(appContacts.get(position));
                    }
                }
            });
        } else if (itemViewType == 1) {//表示手机联系人
            //1、得到holder
            ViewHolder4localContacts holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_localcontacts_list_item, null);
                holder = new ViewHolder4localContacts();
                holder.viewContent = convertView.findViewById(R.id.viewContent);
                holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
                holder.tvSendmessage = (TextView) convertView.findViewById(R.id.tvSendmessage);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder4localContacts) convertView.getTag();
            }

            //2、设置内容
            holder.textViewName.setText(loacalContacts.get(position - appContacts.size()).getDisPlayName());
            // The local index is position minus appContacts.size(): with 3 in-app contacts,
            // position 4 is local contact 1.
            holder.tvSendmessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSendSMSClick(loacalContacts.get(position - appContacts.size()));
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Null lists become empty ones so the count and index offsets stay valid. Non-null lists are
     * kept by reference.
     */
    public void setdata(List<GetAppContactResponse.AppContact> appContacts, List<ContactModel> localContacts) {
        if (appContacts != null) {
            this.appContacts = appContacts;
        } else {
            this.appContacts = new ArrayList<>();
        }
        if (localContacts != null) {
            this.loacalContacts = localContacts;
        } else {
            this.loacalContacts = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so changes made through it show on the next redraw.
     */
    public List<GetAppContactResponse.AppContact> getAppContacts() {
        return appContacts;
    }

    /**
     * onSendSMSClick gets a local contact and onGuanzhuClick gets an in-app one.
     */
    public interface IButtonClickListener {
        public void onSendSMSClick(ContactModel ctm);

        public void onGuanzhuClick(GetAppContactResponse.AppContact ctm);

    }

    /**
     * Caches the in-app row's views so lookups run only when the row is first inflated.
     */
    class ViewHolder4appContacts {
        public View viewContent;

        public TextView textViewName;
        public ImageView imageViewLevel;
        public TextView textViewdisplayname;
        public ImageView imageView;
        public ImageView imageViewGender;
        public TextView tvGuanzhu;
    }

    /**
     * Caches the local-contact row's views; the same layout-reuse rule applies.
     */
    class ViewHolder4localContacts {
        public View viewContent;
        public TextView textViewName;
        public TextView tvSendmessage;
    }
}
