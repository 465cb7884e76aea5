/*
 * Backs a list of notice messages where each row shows an icon, title, content and date, and the
 * message's type and sort decide what else appears: action buttons, a jump arrow with an
 * unread-count badge, or a new-message dot. Rows are recycled through a ViewHolder kept as the
 * view's tag, so getView rewrites visibility and text on each call rather than trusting the
 * inflated defaults. User actions are not handled here: clicks, long clicks and button presses go
 * to the MessageListener with the row position. setData swaps in a list and refreshes the view.
 */
package com.privebex.huajianghu.ui.my.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.Message;
import com.privebex.huajianghu.ui.commonview.BadgeView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMessageListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Never null once the constructor has run, because setData substitutes an empty list, so
     * getCount and getItem call it unguarded.
     */
    private List<Message> messages;
    /**
     * Called from the row handlers without a null check, so the constructor must receive a
     * non-null listener.
     */
    private MessageListener mListener;
    private Context context;

    /**
     * Callbacks carry the row index; the right-click variant also carries the click URL and field
     * map of the pressed button's extend entry.
     */
    public interface MessageListener {
        void onMessageClickItemListener(int position);
        void onMessageRightClickListener(int position,String url,String fielmap);
        void onMessageLongClickItemListener(int position);
    }

    public MyMessageListAdapter(Context context, List<Message> messages, MessageListener listener) {
        inflater = LayoutInflater.from(context);

        this.context = context;
        mListener = listener;
        setData(messages);
    }

    public void setData(List<Message> messages) {
        // A non-null list is stored by reference, so later changes to it by the caller reach the
        // screen only after another notifyDataSetChanged.
        this.messages = (messages == null ? new ArrayList<Message>() : messages);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_my_message_item, null);
            holder = new ViewHolder();

            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.point_message = (ImageView) convertView.findViewById(R.id.point_message);
            holder.tv_jump = (ImageView) convertView.findViewById(R.id.tv_jump);
            holder.iv_message_one = (Button) convertView.findViewById(R.id.iv_message_one);
            holder.iv_message_two = (Button) convertView.findViewById(R.id.iv_message_two);
            holder.textViewName = (TextView) convertView.findViewById(R.id.textViewName);
            holder.textViewNameContent = (TextView) convertView.findViewById(R.id.textViewNameContent);
            holder.textViewTime = (TextView) convertView.findViewById(R.id.textViewTime);
            holder.ll_controy = convertView.findViewById(R.id.ll_controy);
            holder.ll_tagcount = convertView.findViewById(R.id.ll_tagcount);
            holder.ll_tag = convertView.findViewById(R.id.ll_tag);
            // One badge per inflated row, reused with the holder; it is only placed on a view by
            // setTargetView in the native comment and official-list branches below.
            holder.badgenum =new BadgeView(context);
            holder.badgenum.setBackgroundResource(R.drawable.rednumbg);
            holder.badgenum.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String datetime = "";
        try {
            // notice_time is read as seconds and multiplied by 1000 for Date; for example "86400"
            // becomes 86400000 ms, one day after the epoch. A null or non-numeric value throws,
            // and the empty catch leaves datetime as "", so the time text is blank.
            datetime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(messages.get(position).getNotice_time()) * 1000));
        } catch (Exception e) {
        }
        PicassoHelper.load(context, messages.get(position).getNotice_sort_icon(), holder.imageView, R.drawable.default_auto_icon);

        holder.textViewTime.setText("" + datetime);
        holder.textViewName.setText(messages.get(position).getNotice_title());
        holder.textViewNameContent.setText(messages.get(position).getNotice_content());

        // Reset to the default state first, because a recycled row may still show the arrow or
        // badge of an earlier message; only the branches below turn them back on.
        holder.tv_jump.setVisibility(View.INVISIBLE);
        holder.badgenum.setBadgeCount(0);

        // Long press on the row area starts deletion only when can_del is 1; any other value shows
        // a toast saying this message cannot be deleted.
        holder.ll_tag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the press, so the normal click does not also fire on
                // release.
                if (messages.get(position).getCan_del()==1){
                    mListener.onMessageLongClickItemListener(position);
                    return true;
                }else{
                    Toast.makeText(context,"此消息不能删除",Toast.LENGTH_SHORT).show();
                    return true;
                }


            }
        });
        holder.ll_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMessageClickItemListener(position);
            }
        });

        // Comparing from the literal keeps a null notice type from throwing; it just falls to the
        // branch that hides the button bar.
        if ("button".equals(messages.get(position).getNotice_type())){
            holder.ll_controy.setVisibility(View.VISIBLE);//显示底部数据
            holder.point_message.setVisibility(View.INVISIBLE);
            // Once the action has been taken, only button two remains, disabled and labelled with
            // getFanhuizhi instead of an extend entry's text.
            if (messages.get(position).is_caozuo()){
                holder.iv_message_one.setVisibility(View.GONE);
                holder.iv_message_two.setText(messages.get(position).getFanhuizhi());
                holder.iv_message_two.setVisibility(View.VISIBLE);
                holder.iv_message_two.setEnabled(false);
            }else {
                // Re-enabled explicitly because a recycled row may have been disabled by the
                // branch above.
                holder.iv_message_two.setEnabled(true);
                // The extend entries set the labels: one entry shows only button two with entry
                // 0's text, two entries show both buttons with entries 0 and 1 in order.
                if (messages.get(position).getExtend().size()==1){
                    holder.iv_message_one.setVisibility(View.GONE);
                    holder.iv_message_two.setText(messages.get(position).getExtend().get(0).getButton_text());
                    holder.iv_message_two.setVisibility(View.VISIBLE);
                }else if (messages.get(position).getExtend().size()==2){
                    holder.iv_message_one.setVisibility(View.VISIBLE);
                    holder.iv_message_two.setVisibility(View.VISIBLE);
                    holder.iv_message_one.setText(messages.get(position).getExtend().get(0).getButton_text());
                    holder.iv_message_two.setText(messages.get(position).getExtend().get(1).getButton_text());
                }
            }

        }else {
            holder.ll_controy.setVisibility(View.GONE);
        }

        // Both type and sort must be non-null for the branches that follow, which call equals on
        // them; otherwise the else at the end hides content, time, arrow and dot.
        if (messages.get(position).getNotice_type()!= null && messages.get(position).getNotice_sort()!=null){
            // Native comment, top and community_comment rows act as summary rows: content and time
            // are hidden, the arrow is shown, and the badge shows new_count on ll_tagcount.
            if (messages.get(position).getNotice_type().equals("native")&&
                    (messages.get(position).getNotice_sort().equals("comment")||
                            messages.get(position).getNotice_sort().equals("top")||
                            messages.get(position).getNotice_sort().equals("community_comment"))){
                holder.textViewNameContent.setVisibility(View.GONE);
                holder.textViewTime.setVisibility(View.GONE);
                holder.tv_jump.setVisibility(View.VISIBLE);
                holder.badgenum.setBadgeCount(messages.get(position).getNew_count());
                holder.badgenum.setTargetView(holder.ll_tagcount);
                if (messages.get(position).getIs_new() ==1){
                    holder.point_message.setVisibility(View.INVISIBLE);
                }else {
                    holder.point_message.setVisibility(View.INVISIBLE);
                }
            }else if (messages.get(position).getNotice_type().equals("native")&&
                    messages.get(position).getNotice_sort().equals("official_list")){
                holder.textViewNameContent.setVisibility(View.GONE);
                holder.textViewTime.setVisibility(View.GONE);
                holder.tv_jump.setVisibility(View.VISIBLE);
                holder.badgenum.setBadgeCount(messages.get(position).getNew_count());
                holder.badgenum.setTargetView(holder.ll_tagcount);
                if (messages.get(position).getIs_new() ==1){
                    holder.point_message.setVisibility(View.INVISIBLE);
                }else {
                    holder.point_message.setVisibility(View.INVISIBLE);
                }
            }else {
                // Only html rows get the jump arrow in this branch; other types keep it hidden
                // from the reset above.
                if (messages.get(position).getNotice_type().equals("html")){
                    holder.tv_jump.setVisibility(View.VISIBLE);
                }
                holder.textViewNameContent.setVisibility(View.VISIBLE);
                holder.textViewTime.setVisibility(View.VISIBLE);
                // An unread html message swaps the time for the red dot; INVISIBLE keeps the
                // time's space, so the row layout does not shift.
                if (messages.get(position).getIs_new()==1&&
                        messages.get(position).getNotice_type().equals("html")){
                    holder.textViewTime.setVisibility(View.INVISIBLE);
                    holder.point_message.setVisibility(View.VISIBLE);
                }else {
                    holder.textViewTime.setVisibility(View.VISIBLE);
                    holder.point_message.setVisibility(View.INVISIBLE);
                }
            }
        }else {
            holder.textViewNameContent.setVisibility(View.INVISIBLE);
            holder.textViewTime.setVisibility(View.INVISIBLE);
            holder.tv_jump.setVisibility(View.INVISIBLE);
            holder.point_message.setVisibility(View.INVISIBLE);
        }




        // Button one always reads extend entry 0 and button two the last entry (its label's). The listener receives
        // that entry's click URL and field map.
        holder.iv_message_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onMessageRightClickListener(position,messages.get(position).getExtend().get(0).getButton_click_url(),messages.get(position).getExtend().get(0).getField_map());
            }
        });
        holder.iv_message_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For two entries this reads index 1 and for one entry index 0, matching the label
                // chosen for button two above.
                mListener.onMessageRightClickListener(position,messages.get(position).getExtend().get(messages.get(position).getExtend().size()-1).getButton_click_url(),messages.get(position).getExtend().get(messages.get(position).getExtend().size()-1).getField_map());
            }
        });

        return convertView;
    }

    /**
     * Holds the views found once at inflation, so rebinding a recycled row does no findViewById
     * lookups.
     */
    private class ViewHolder {
        ImageView imageView;
        Button iv_message_one;
        Button iv_message_two;
        ImageView point_message;
        ImageView tv_jump;
        LinearLayout ll_controy;
        LinearLayout ll_tagcount;
        LinearLayout ll_tag;
        TextView textViewName;
        TextView textViewNameContent;
        TextView textViewTime;
        BadgeView badgenum;
    }
}
