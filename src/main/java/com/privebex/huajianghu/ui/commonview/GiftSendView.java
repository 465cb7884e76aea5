/*
 * Loads a gift catalog and the user's balance from DiscoverBusiness, shows them in a grid, and
 * hands the chosen gift's id to a listener when send is pressed. The constructor inflates the
 * layout, binds the child views and calls initData at once. initData switches between three panels
 * around the asynchronous request: loading, content (sss) and tap-to-retry. On success, setData
 * fills the balance, installs the grid adapter and wires the send and recharge buttons. The
 * adapter and these click handlers share giftExceptF and selectGiftIndex.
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
import com.privebex.huajianghu.model.GiftExceptF;
import com.privebex.huajianghu.model.GiftInfoExceptF;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ToastHelper;

public class GiftSendView extends LinearLayout {

    private final Context context;

    private CommonGiftPopupWindow.PopupSendClickCallBack listener;

    /**
     * Index into giftExceptF.getList() of the highlighted gift. It starts at 0, so the first gift
     * counts as chosen before any tap, and the send button reads it directly.
     */
    private int selectGiftIndex;

    private DiscoverBusiness business;
    /**
     * Holds the last successful response and stays null until a load succeeds; the adapter and the
     * send handler both read from it.
     */
    private GiftExceptF giftExceptF;
    private AnimationDrawable animationDrawable;

    GridView gridView;
    TextView golden;
    Button btnSend;
    RelativeLayout sss;
    LinearLayout llLoading;
    TextView tvrecharge;
    LinearLayout tipRefreshview;
    ImageView myloading_image_id;

    public GiftSendView(Context context) {
        this(context,null);
    }

    public GiftSendView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GiftSendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Inflated with a null root, so the XML root's layout_* attributes are dropped and addView
        // gives it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.view_giftsend, null);

        addView(view);

        // These lookups search the child added just above, so they must come after addView.
        gridView = (GridView) findViewById(R.id.gridView);

        golden = (TextView) findViewById(R.id.golden);

        btnSend = (Button) findViewById(R.id.btn_send);

        sss = (RelativeLayout) findViewById(R.id.sss);
        llLoading = (LinearLayout) findViewById(R.id.ll_loading);
        tvrecharge = (TextView) findViewById(R.id.tvrecharge);

        tipRefreshview = (LinearLayout) findViewById(R.id.tip_refreshview);
        // Tapping the retry panel reruns the whole load cycle from the loading state.
        tipRefreshview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        myloading_image_id = (ImageView) findViewById(R.id.myloading_image_id);
        business = new DiscoverBusiness();
        // The ImageView's drawable in the layout must be an AnimationDrawable, or this cast throws
        // during construction; it is started and stopped around each request.
        animationDrawable = (AnimationDrawable) myloading_image_id.getDrawable();
        initData();
    }

    private void initData() {
        // Only the loading panel shows while the request runs; sss is INVISIBLE rather than GONE,
        // so it keeps its space.
        llLoading.setVisibility(VISIBLE);
        sss.setVisibility(INVISIBLE);
        tipRefreshview.setVisibility(GONE);
        animationDrawable.start();
        // The callbacks drive the rest: success stops the animation and hands off to setData,
        // failure shows the retry panel and toasts the server message.
        business.getGiftListE(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                animationDrawable.stop();
                giftExceptF = (GiftExceptF) object;
                setData();
            }

            @Override
            public void onFailure(Throwable throwable, String message, long code) {
                super.onFailure(throwable, message, code);
                animationDrawable.stop();
                sss.setVisibility(INVISIBLE);
                llLoading.setVisibility(GONE);
                tipRefreshview.setVisibility(VISIBLE);
                ToastHelper.shortshow(message);
            }
        });

    }

    /**
     * Runs after each successful load and builds a new adapter and new click listeners each time,
     * replacing the earlier ones.
     */
    private void setData() {
        sss.setVisibility(VISIBLE);
        llLoading.setVisibility(GONE);
        tipRefreshview.setVisibility(GONE);
        // Concatenation turns the stamps value into text, for example 120 becomes "120".
        golden.setText(""+giftExceptF.getStamps());
        final Giftadapter adapter = new Giftadapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored; notifyDataSetChanged makes getView redraw every cell,
                // so the highlight moves from the old cell to the new one.
                selectGiftIndex = position;
                adapter.notifyDataSetChanged();
            }
        });



        btnSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing without a listener; otherwise it sends the id of the gift at
                // selectGiftIndex, so position 2 sends the third gift's id.
                if (listener!=null)
                    listener.onSendGiftClick(giftExceptF.getList().get(selectGiftIndex).getGift_id());
            }
        });

        tvrecharge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAccountActivity.startInstance(context, MyAccountActivity.class);
            }
        });
    }

    public void setListener(CommonGiftPopupWindow.PopupSendClickCallBack listener) {
        this.listener = listener;
    }

    /**
     * Reads straight from giftExceptF, so the count and cells follow the current response; getItem
     * and getItemId both just return the position.
     */
    private class Giftadapter extends BaseAdapter {
        @Override
        public int getCount() {
            return giftExceptF.getList().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Holder pattern: new cells are inflated and their children looked up once, and
            // recycled cells get them back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_gridview_layout, null);
                holder.item_select_image = (AutoHeightImageView) convertView.findViewById(R.id.item_select_image);
                holder.item_gift_icon = (AutoHeightImageView) convertView.findViewById(R.id.item_gift_icon);
                holder.tv_discrib = (TextView) convertView.findViewById(R.id.tv_discrib);
                holder.tv_goldennum = (TextView) convertView.findViewById(R.id.tv_goldennum);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Every bind sets the overlay explicitly, to the highlight or to transparent, because
            // a recycled cell may still show an earlier highlight.
            if(position==selectGiftIndex){
                holder.item_select_image.setImageResource(R.drawable.gift_select_image);
            }else{
                holder.item_select_image.setImageResource(R.drawable.transparent);
            }
            PicassoHelper.load(context, giftExceptF.getList().get(position).getGift_icon(), holder.item_gift_icon);
            holder.tv_discrib.setText(giftExceptF.getList().get(position).getGift_name());
            // The number under each gift comes from getRivers_order and is turned into text by
            // concatenation.
            holder.tv_goldennum.setText(""+giftExceptF.getList().get(position).getRivers_order());
            return convertView;
        }

        private class ViewHolder {
            private AutoHeightImageView item_select_image;
            private AutoHeightImageView item_gift_icon;
            private TextView tv_discrib, tv_goldennum;

        }

    }


}
