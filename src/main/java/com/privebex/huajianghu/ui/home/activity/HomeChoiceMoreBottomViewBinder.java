/*
 * Renders a footer row from a MoreBottom item, showing its title and, for type 16 only, an extra
 * white view. A click dispatches on the same type. Types 15 and 19 post ShowMoreXiaofanEvent and
 * ShowMoreComicEvent on the default EventBus for its subscribers, and 16 opens ZixunListActivity.
 * Type 20 logs an analytics event and opens a web page in WebviewBrowserActivity.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.MoreBottom;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.discover.activity.ZixunListActivity;
import com.privebex.huajianghu.ui.home.event.ShowMoreComicEvent;
import com.privebex.huajianghu.ui.home.event.ShowMoreXiaofanEvent;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class HomeChoiceMoreBottomViewBinder extends ItemViewBinder<MoreBottom, HomeChoiceMoreBottomViewBinder.ViewHolder> {

    private final Context mContext;

    public HomeChoiceMoreBottomViewBinder(Context context) {
        super();
        this.mContext = context;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_home_choice_more, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final MoreBottom moreBottom) {
        holder.tvMore.setText(moreBottom.getTitle());
        // Both branches set visibility because a recycled holder may still carry the state of an
        // earlier item.
        if (moreBottom.getType() == 16) {
            holder.viewWhite.setVisibility(View.VISIBLE);
        } else {
            holder.viewWhite.setVisibility(View.GONE);
        }
        // The listener captures this bind's moreBottom, and rebinding replaces it, so a recycled
        // row acts on its current item.
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has no default branch, so any type other than 15, 19, 16 or 20 shows
                // the row but ignores clicks.
                switch (moreBottom.getType()) {
                    case 15:
                        EventBus.getDefault().post(new ShowMoreXiaofanEvent());
                        break;
                    case 19:
                        EventBus.getDefault().post(new ShowMoreComicEvent());
                        break;
                    case 16:
                        ZixunListActivity.startInstance(mContext);
                        break;
                    case 20:
                        MobclickAgent.onEvent(mContext, "main_home_tuijian_zhoubian_more_click");
                        WebviewBrowserActivity.startInstance(mContext, "https://shop.example", "示例商店");
                        break;
                }
            }
        });

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.viewWhite)
        View viewWhite;
        @Bind(R.id.tvMore)
        TextView tvMore;
        @Bind(R.id.viewMore)
        LinearLayout viewMore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
