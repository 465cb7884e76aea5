/*
 * Binds a list of Message notices into rows with an icon, title, content, date, an unread dot, a
 * jump arrow and up to two action buttons. getView picks what each row shows from notice_type,
 * notice_sort, is_new and is_caozuo. It sets each changing view on every bind because rows are
 * recycled. Taps go out through three listeners given to the constructor: a plain tap, a long
 * press that only deletable messages pass on, and a button tap carrying the URL and field map of
 * one of the message's extend entries.
 */
package com.privebex.huajianghu.newworkspace.ui.my.adapter;

import android.content.Context;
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
import com.privebex.huajianghu.custominterface.MessageClickItemListener;
import com.privebex.huajianghu.custominterface.MessageLongClickItemListener;
import com.privebex.huajianghu.custominterface.MessageRightClickListener;
import com.privebex.huajianghu.newworkspace.model.Extend;
import com.privebex.huajianghu.newworkspace.model.Message;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyMessageListAdapter extends BaseAdapter {

    /**
     * The same list object the caller passed to setData, so edits to it appear after
     * notifyDataSetChanged.
     */
    private List<Message> messages;
    private LayoutInflater inflater;
    private Context context;
    private MessageLongClickItemListener mitemListener;
    private MessageClickItemListener messageClickItemListener;
    private MessageRightClickListener mRightClicker;

    public MyMessageListAdapter(Context context, List<Message> messages, MessageLongClickItemListener itemListener, MessageClickItemListener mListener, MessageRightClickListener mrightClicker) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.mitemListener = itemListener;
        this.messageClickItemListener = mListener;
        this.mRightClicker = mrightClicker;
        setData(messages);
    }

    /**
     * Null becomes an empty list, so getCount and getView never need to test for null.
     */
    public void setData(List<Message> messages) {
        if (messages == null) {
            this.messages = new ArrayList<>();
        } else {
            this.messages = messages;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.view_my_message_item, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.imageView);
            holder.point_message = (ImageView) view.findViewById(R.id.point_message);
            holder.tv_jump = (ImageView) view.findViewById(R.id.tv_jump);
            holder.iv_message_one = (Button) view.findViewById(R.id.iv_message_one);
            holder.iv_message_two = (Button) view.findViewById(R.id.iv_message_two);
            holder.textViewName = (TextView) view.findViewById(R.id.textViewName);
            holder.textViewNameContent = (TextView) view.findViewById(R.id.textViewNameContent);
            holder.textViewTime = (TextView) view.findViewById(R.id.textViewTime);
            holder.ll_controy = (LinearLayout) view.findViewById(R.id.ll_controy);
            holder.ll_tag = (LinearLayout) view.findViewById(R.id.ll_tag);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        String publishtime = "";
        try {
            // notice_time is read as seconds since the epoch and multiplied by 1000 for Date. "0"
            // gives 1970-01-01 in UTC, though the device's default time zone applies. A value
            // Long.valueOf rejects throws inside the try and leaves the date as an empty string.
            publishtime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.valueOf(messages.get(i).getNotice_time()) * 1000L));
        } catch (Exception e) {

        }
        PicassoHelper.load(context,messages.get(i).getNotice_sort_icon(), holder.imageView, R.drawable.default_auto_icon);
        holder.textViewTime.setText("" + publishtime);
        holder.textViewName.setText(messages.get(i).getNotice_title());
        holder.textViewNameContent.setText(messages.get(i).getNotice_content());
        // Hidden at the start of each bind so a recycled row does not keep the arrow; the type
        // checks below show it again where they need it.
        holder.tv_jump.setVisibility(View.INVISIBLE);
        holder.ll_tag.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the press, so the click listener does not also run
                // when the finger lifts.
                if (messages.get(i).getCan_del() == 1) {
                    mitemListener.onMessageLongClickItemListener(i);
                    return true;
                } else {
                    // Any can_del other than 1 only shows a toast saying the message cannot be
                    // deleted, and the listener is not called.
                    Toast.makeText(context, "此消息不能删除", Toast.LENGTH_SHORT).show();
                    return true;
                }
            }
        });
        holder.ll_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageClickItemListener.onMessageClickItemListener(i);
            }
        });
        // Only "button" notices show the action bar. The dot set here is set again by the
        // visibility block further down, which runs after this one.
        if ("button".equals(messages.get(i).getNotice_type())) {
            holder.ll_controy.setVisibility(View.VISIBLE);
            holder.point_message.setVisibility(View.INVISIBLE);
            // Once is_caozuo is true, only button two shows, carrying getFanhuizhi's text, and it
            // is disabled, so taps on it do nothing.
            if (messages.get(i).is_caozuo()) {
                holder.iv_message_one.setVisibility(View.GONE);
                holder.iv_message_two.setText(messages.get(i).getFanhuizhi());
                holder.iv_message_two.setVisibility(View.VISIBLE);
                holder.iv_message_two.setEnabled(false);
            } else {
                // Re-enabled on each bind because a recycled row may have been disabled for a
                // message already acted on.
                holder.iv_message_two.setEnabled(true);
                // One extend entry uses button two alone. Two entries fill both buttons: entry 0
                // on button one, entry 1 on button two.
                if (messages.get(i).getExtend().size() == 1) {
                    holder.iv_message_one.setVisibility(View.GONE);
                    holder.iv_message_two.setText(messages.get(i).getExtend().get(0).getButton_text());
                    holder.iv_message_two.setVisibility(View.VISIBLE);
                } else if (messages.get(i).getExtend().size() == 2) {
                    holder.iv_message_one.setVisibility(View.VISIBLE);
                    holder.iv_message_two.setVisibility(View.VISIBLE);
                    holder.iv_message_one.setText(messages.get(i).getExtend().get(0).getButton_text());
                    holder.iv_message_two.setText(messages.get(i).getExtend().get(1).getButton_text());
                }
            }
        } else {
            holder.ll_controy.setVisibility(View.GONE);
        }
        // Both type and sort must be non-null before the equals calls below. Otherwise content,
        // date, arrow and dot are all hidden.
        if (messages.get(i).getNotice_type() != null && messages.get(i).getNotice_sort() != null) {
            // Native comment, top and community_comment notices show only the title and the arrow,
            // with the dot following is_new == 1.
            if (messages.get(i).getNotice_type().equals("native") && (messages.get(i).getNotice_sort().equals("comment") || messages.get(i).getNotice_sort().equals("top") || messages.get(i).getNotice_sort().equals("community_comment"))) {
                holder.textViewNameContent.setVisibility(View.GONE);
                holder.textViewTime.setVisibility(View.GONE);
                holder.tv_jump.setVisibility(View.VISIBLE);
                if (messages.get(i).getIs_new() == 1) {
                    holder.point_message.setVisibility(View.VISIBLE);
                } else {
                    holder.point_message.setVisibility(View.INVISIBLE);
                }
            } else {
                // Other native sorts and every non-html type leave tv_jump INVISIBLE, as set at
                // the top of the bind.
                if (messages.get(i).getNotice_type().equals("html")) {
                    holder.tv_jump.setVisibility(View.VISIBLE);
                }
                holder.textViewNameContent.setVisibility(View.VISIBLE);
                holder.textViewTime.setVisibility(View.VISIBLE);
                // An unread html notice swaps the date for the dot: type "html" with is_new 1
                // gives a visible dot and an INVISIBLE date. Every other case shows the date and
                // hides the dot.
                if (messages.get(i).getIs_new() == 1 && messages.get(i).getNotice_type().equals("html")) {
                    holder.textViewTime.setVisibility(View.INVISIBLE);
                    holder.point_message.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewTime.setVisibility(View.VISIBLE);
                    holder.point_message.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            holder.textViewNameContent.setVisibility(View.INVISIBLE);
            holder.textViewTime.setVisibility(View.INVISIBLE);
            holder.tv_jump.setVisibility(View.INVISIBLE);
            holder.point_message.setVisibility(View.INVISIBLE);
        }
        // Button one always sends extend entry 0's url and field map. Button two sends the last
        // entry's (entry 1's when there are two).
        holder.iv_message_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRightClicker.onMessageRightClickListener(i, messages.get(i).getExtend().get(0).getButton_click_url(), messages.get(i).getExtend().get(0).getField_map());
            }
        });
        holder.iv_message_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Extend last = messages.get(i).getExtend().get(messages.get(i).getExtend().size() - 1);
                mRightClicker.onMessageRightClickListener(i, last.getButton_click_url(), last.getField_map());
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView imageView, tv_jump, point_message;
        TextView textViewName;
        TextView textViewNameContent;
        TextView textViewTime;
        Button iv_message_one;
        Button iv_message_two;
        LinearLayout ll_controy, ll_tag;
    }

}
