/*
 * Shows one shop card in a two-column grid of the home feed, reusing the item_choice_dongman
 * layout that the Xiaofan binder also uses. onCreateViewHolder inflates the card, and ButterKnife
 * fills the holder's views. onBindViewHolder hides the tag row, flag and subtitle, which this card
 * does not use. It then sets the title and image and attaches a click handler that opens the
 * item's link in WebviewBrowserActivity. The item's isIsleft flag decides which side's divider is
 * drawn.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ChoiceStore;
import com.privebex.huajianghu.ui.commonactivity.WebviewBrowserActivity;
import com.privebex.huajianghu.ui.commonview.AutoHeightImageView;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.umeng.analytics.MobclickAgent;

import me.drakeet.multitype.ItemViewBinder;

public class HomeChoiceStoreViewBinder extends ItemViewBinder<ChoiceStore, HomeChoiceStoreViewBinder.ViewHolder> {


    /**
     * Needed by PicassoHelper, WebviewBrowserActivity and the analytics call inside the click
     * handler.
     */
    private final Context mContext;
    public HomeChoiceStoreViewBinder(Context context) {
        mContext = context;
    }


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_choice_dongman, parent, false);
        return new ViewHolder(root);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ChoiceStore choiceStore) {
        // Holders are recycled between binders only by view type, but the shared layout still
        // carries views this card must hide explicitly on each bind.
        holder.choiceTopimgTagll.setVisibility(View.GONE);
        holder.choiceTopimgtitleFlag.setVisibility(View.GONE);
        holder.choiceTopimgtitle.setText(choiceStore.getTitle());

        PicassoHelper.load(mContext, choiceStore.getImageurl(), holder.choiceTopimg, R.drawable.default_auto_icon);

        // The click handler captures the ChoiceStore passed to this bind. A recycled holder gets a
        // new listener on its next bind, so it never opens a stale link.
        holder.choiceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null link makes the click do nothing. Both the browser launch and
                // the analytics event are skipped. The browser is opened with a fixed title
                // string.
                if (!TextUtils.isEmpty(choiceStore.getLinkurl())) {
                    WebviewBrowserActivity.startInstance(mContext, choiceStore.getLinkurl(), "示例店铺");
                    MobclickAgent.onEvent(mContext, "main_home_tuijian_zhoubian_click");
                }

            }
        });

        // Keeps the title to one line, so cards in the same row keep equal height.
        holder.choiceTopimgtitle.setSingleLine(true);
        holder.choiceTopimgtitleSubtitle.setVisibility(View.GONE);

        // Cards flagged isIsleft sit in the left column and show only the right divider. Others
        // show only the left one, so exactly one divider separates the two columns.
        if (choiceStore.isIsleft()) {
            holder.dividerleft.setVisibility(View.GONE);
            holder.dividerright.setVisibility(View.VISIBLE);
        } else {
            holder.dividerleft.setVisibility(View.VISIBLE);
            holder.dividerright.setVisibility(View.GONE);
        }

    }


    static  class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.dividerleft)
        View dividerleft;
        @Bind(R.id.choice_topimg)
        AutoHeightImageView choiceTopimg;
        @Bind(R.id.choice_topimgtitle_flag)
        ImageView choiceTopimgtitleFlag;
        @Bind(R.id.choice_topimg_tagll)
        LinearLayout choiceTopimgTagll;
        @Bind(R.id.choice_topimgtitle)
        TextView choiceTopimgtitle;
        @Bind(R.id.choice_topimgtitle_subtitle)
        TextView choiceTopimgtitleSubtitle;
        @Bind(R.id.choice_item)
        RelativeLayout choiceItem;
        @Bind(R.id.dividerright)
        View dividerright;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }



}
