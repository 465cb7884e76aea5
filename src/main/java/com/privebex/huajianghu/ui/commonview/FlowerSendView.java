/*
 * Shows a gift-picking panel that inflates its layout, finds its views and requests the flower
 * list as soon as it is built, with a loading animation running meanwhile. On success it fills a
 * grid with the gifts, shows the gold balance and marks one cell as selected. On failure it shows
 * a refresh tip that repeats the request when tapped. Tapping a cell moves the selection and
 * redraws the grid, and the send button passes the selected gift's id to the listener set by
 * setListener. setData and the adapter share the state held in sendGift and selectGiftIndex.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.DiscoverBusiness;
import com.privebex.huajianghu.model.FlowerGift;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

public class FlowerSendView extends LinearLayout {
    GridView gridView;
    TextView golden;
    Button btnSend;
    RelativeLayout sss;
    LinearLayout llLoading;
    LinearLayout tipRefreshview;
    ImageView myloading_image_id;

    /**
     * Holds the last successful response and stays null until the first request succeeds. The
     * adapter reads its list directly.
     */
    private FlowerGift sendGift;
    private DiscoverBusiness business;
    private final Context context;
    /**
     * Defaults to 0, so the first gift starts selected, and the value is kept across reloads.
     */
    private int selectGiftIndex;
    private CommonGiftPopupWindow.PopupSendClickCallBack listener;
    private AnimationDrawable animationDrawable;

    public FlowerSendView(Context context) {
        this(context,null);
    }
    public FlowerSendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }
    public FlowerSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        addView(LayoutInflater.from(context).inflate(R.layout.view_flower_send, null));
        gridView=findViewById(R.id.gridView);
        golden=findViewById(R.id.golden);
        btnSend=findViewById(R.id.btn_send);
        sss=findViewById(R.id.sss);
        llLoading=findViewById(R.id.ll_loading);
        tipRefreshview=findViewById(R.id.tip_refreshview);
        // Tapping the refresh tip reruns the whole request.
        tipRefreshview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        myloading_image_id=findViewById(R.id.myloading_image_id);

        business=new DiscoverBusiness();
        // The loading image's drawable must be an AnimationDrawable, or this cast throws
        // ClassCastException.
        animationDrawable = (AnimationDrawable) myloading_image_id.getDrawable();
        // Loading starts from the constructor, so the request begins when the view is created.
        initData();
    }

    private void initData() {
        // Shows only the loading area. INVISIBLE keeps the content's layout space, while GONE
        // removes the refresh tip.
        llLoading.setVisibility(VISIBLE);
        sss.setVisibility(INVISIBLE);
        tipRefreshview.setVisibility(GONE);
        animationDrawable.start();
        business.getFlowerList(new ResponseHandler() {
            @Override
            public void onSuccess(Object response) {
                animationDrawable.stop();
                // The response is cast to FlowerGift before setData reads it.
                sendGift=(FlowerGift)response;
                setData();
            }

            @Override
            public void onFailure(Throwable exception, String message, long errorCode) {
                // The content stays invisible and the tip stays visible until the user retries;
                // the message appears as a short toast.
                super.onFailure(exception, message, errorCode);
                animationDrawable.stop();
                sss.setVisibility(INVISIBLE);
                llLoading.setVisibility(GONE);
                tipRefreshview.setVisibility(VISIBLE);
                ToastHelper.shortshow(message);
            }
        });
    }

    private void setData() {
        sss.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        tipRefreshview.setVisibility(GONE);
        // Concatenation turns the gold value into text.
        golden.setText(sendGift.getGold()+"");
        // A new adapter and new listeners are installed on every successful load.
        Giftadapter adapter=new Giftadapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebinding every visible cell moves the highlight to the tapped gift.
                selectGiftIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the id of the gift at selectGiftIndex; without a listener the tap does
                // nothing.
                if(listener!=null)
                    listener.onSendFlowerClick(sendGift.getList().get(selectGiftIndex).getGift_id());
            }
        });

    }
    public void setListener(CommonGiftPopupWindow.PopupSendClickCallBack listener) {
        this.listener = listener;
    }
    private class Giftadapter extends BaseAdapter{
        @Override
        public int getCount() {
            // Reads the current response's list, so the grid shows exactly the loaded gifts.
            return sendGift.getList().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the gift.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            // Each recycled cell is inflated once, and the holder stored in its tag saves view
            // lookups on reuse.
            if(convertView==null){
                holder=new ViewHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_flower_gridview_layout,null);
                holder.item_select_image=convertView.findViewById(R.id.item_select_image);
                holder.item_gift_icon=convertView.findViewById(R.id.item_gift_icon);
                holder.tv_discrib=convertView.findViewById(R.id.tv_discrib);
                holder.tv_goldennum=convertView.findViewById(R.id.tv_goldennum);
                convertView.setTag(holder);
            }else
                holder=(ViewHolder)convertView.getTag();
            // Each bind sets the highlight in both directions, because a recycled cell may still
            // show the previous selection.
            if (position == selectGiftIndex) {
                holder.item_select_image.setImageResource(R.drawable.gift_select_image);
            } else {
                holder.item_select_image.setImageResource(R.drawable.transparent);
            }
            // The icon, name and price come from the gift at this position.
            PicassoHelper.load(context, sendGift.getList().get(position).getGift_icon(), holder.item_gift_icon);
            holder.tv_discrib.setText(sendGift.getList().get(position).getGift_name());
            holder.tv_goldennum.setText(sendGift.getList().get(position).getPay_gold()+"");
            return convertView;
        }
        private class ViewHolder {
            private AutoHeightImageView item_select_image;
            private AutoHeightImageView item_gift_icon;
            private TextView tv_discrib;
            private TextView tv_goldennum;
        }

    }

}
