/*
 * Shows two tabs of gift packs: a public list fetched on every resume and the signed-in user's own
 * list fetched when its tab is tapped. Each request goes through HomeBusiness with a
 * ResponseHandler whose callbacks hide the loading view or show a toast and then hand the returned
 * list to an adapter. The user's list depends on a stored uid. A failure with code 1000 clears the
 * stored user and shows a login or register panel instead. switchShow only toggles tab colours and
 * which container is visible, so fetching data and switching tabs are separate steps that
 * onViewClicked runs in order.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.model.Gift;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.game.activity.GameDetailActivity;
import com.privebex.huajianghu.ui.my.activity.PhoneActivity;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class GiftActivity extends BaseActivity {

    @Bind(R.id.tv_toptittle)
    TextView tvToptittle;
    @Bind(R.id.btn_back)
    TextView btnBack;
    @Bind(R.id.tvGiftList)
    TextView tvGiftList;
    @Bind(R.id.tvMyGift)
    TextView tvMyGift;
    @Bind(R.id.lvGift)
    ListView lvGift;
    @Bind(R.id.lvMyGift)
    ListView lvMyGift;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.viewLogin)
    LinearLayout viewLogin;
    @Bind(R.id.viewMyGift)
    RelativeLayout viewMyGift;

    /**
     * Created once in onCreate and reused for every request.
     */
    private HomeBusiness business;
    private ListAdapter listAdapter;
    private MyListAdapter myListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        ButterKnife.bind(this);

        tvToptittle.setText("礼包");

        // The adapters are attached empty, and rows appear only after a callback passes data to
        // setData.
        business = new HomeBusiness();
        listAdapter = new ListAdapter();
        lvGift.setAdapter(listAdapter);
        myListAdapter = new MyListAdapter();
        lvMyGift.setAdapter(myListAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        getData();
    }

    private void getData(){
        // The spinner is shown before the request and hidden in both callbacks, so it never stays
        // up after a reply.
        loadingView.setVisibility(View.VISIBLE);
        business.getGiftList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                loadingView.setVisibility(View.GONE);
                // The handler passes an untyped Object, and this cast assumes the business layer
                // delivered a list of Gift.
                List<Gift> gifts = (List<Gift>) object;
                listAdapter.setData(gifts);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                loadingView.setVisibility(View.GONE);
                ToastHelper.shortshow(content);
            }
        });
    }

    /**
     * No loading view is shown for this request. Success also hides the login panel, in case an
     * earlier failure left it visible.
     */
    private void getMyData(){
        business.getMyGiftList(new ResponseHandler() {
            @Override
            public void onSuccess(Object object) {
                viewLogin.setVisibility(View.GONE);
                List<Gift> gifts = (List<Gift>) object;
                myListAdapter.setData(gifts);
            }

            @Override
            public void onFailure(Throwable error, String content, long code) {
                // Code 1000 is handled as a lost session: the cached user is dropped and the login
                // panel covers the list. Any other code only shows the server message.
                if(code==1000){
                    SpCache.clearUser();
                    viewLogin.setVisibility(View.VISIBLE);
                }else {
                    ToastHelper.shortshow(content);
                }

            }
        });
    }

    @OnClick({R.id.btnLogin, R.id.btnRegister, R.id.btn_back, R.id.tvGiftList, R.id.tvMyGift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnLogin:
                // The stored user is cleared as the login screen opens, so a fresh login replaces
                // it.
                LoginActivity.startInstance(this);
                SpCache.clearUser();
                break;
            case R.id.btnRegister:
                PhoneActivity.startInstance(this,4);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tvGiftList:
                switchShow(false);
                break;
            case R.id.tvMyGift:
                // Without a uid the tab stays on the public list and login opens instead, so
                // switchShow(true) is never reached.
                if(TextUtils.isEmpty(SpCache.getUserInfo().getUid())){
                    LoginActivity.startInstance(this);
                    return;
                }
                // The container is shown right away and fills in when the reply arrives. An
                // earlier list stays visible until then.
                getMyData();
                switchShow(true);
                break;
        }
    }

    /**
     * true highlights the My tab with 0xFFAB834B, greys the other with 0xFF666666 and swaps the
     * visible container. false does the reverse.
     */
    private void switchShow(boolean isMy) {

        if (isMy) {
            tvMyGift.setTextColor(0XFFAB834B);
            tvGiftList.setTextColor(0XFF666666);
            viewMyGift.setVisibility(View.VISIBLE);
            lvGift.setVisibility(View.GONE);
        } else {
            tvMyGift.setTextColor(0XFF666666);
            tvGiftList.setTextColor(0XFFAB834B);
            viewMyGift.setVisibility(View.GONE);
            lvGift.setVisibility(View.VISIBLE);
        }

    }

    private class ListAdapter extends CommonAdapter<Gift> {

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field and the click listener are set on each call,
            // replacing what the previous item left there.
            if(convertView==null){
                convertView = LayoutInflater.from(GiftActivity.this).inflate(R.layout.view_gift_list_item,null);
            }
            ImageView ivCover = (ImageView) convertView.findViewById(R.id.ivCover);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvNum = (TextView) convertView.findViewById(R.id.tvNum);
            TextView tvSubTitle = (TextView) convertView.findViewById(R.id.tvSubTitle);
            TextView tvJoin = (TextView) convertView.findViewById(R.id.tvJoin);

            // final lets the click listener capture this row's item, so the tap opens the game of
            // the gift currently shown.
            final Gift item = (Gift) getItem(position);

            PicassoHelper.load(GiftActivity.this,item.getGames_icon(),ivCover,R.drawable.default_little_icon);
            tvTitle.setText(item.getGname());
            // Concatenating with an empty string passes text to setText rather than a number.
            tvNum.setText(""+item.getCount());
            tvSubTitle.setText(item.getTitle());
            tvJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GameDetailActivity.startInstance(GiftActivity.this,item.getGid(),1);
                }
            });

            return convertView;
        }
    }

    /**
     * Holds its own copy of the list and tracks one expandable row, whose detail area can be
     * opened or closed.
     */
    private class MyListAdapter extends BaseAdapter {

        private List<Gift> data;
        /**
         * Index of the single expanded row, or -1 when none is expanded. Only one row can be open
         * at a time.
         */
        private int openPosition =-1;

        public MyListAdapter() {
            this.data = new ArrayList<>();
        }

        /**
         * The list is cleared first, so a null or empty result leaves the tab blank instead of
         * keeping old rows.
         */
        public void setData(List<Gift> gifts) {
            this.data.clear();
            if(gifts!=null&&gifts.size()>0){
                this.data.addAll(gifts);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Gift getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the list cannot tell items apart by id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = LayoutInflater.from(GiftActivity.this).inflate(R.layout.view_gift_my_list_item, null);
            }

            View viewDetail = convertView.findViewById(R.id.viewDetail);
            TextView tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
            TextView tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tvTime);
            TextView tvUse = (TextView) convertView.findViewById(R.id.tvUse);
            TextView tvCode = (TextView) convertView.findViewById(R.id.tvCode);

            Gift item = getItem(position);
            tvContent.setText(item.getContent());
            tvTitle.setText(item.getCategory());
            tvTime.setText(item.getIndate());
            tvUse.setText(item.getUsage());
            tvCode.setText(item.getCode());

            // Both branches set visibility, line count, label and arrow, because a recycled view
            // may still show another row's expanded state.
            if(openPosition==position){
                viewDetail.setVisibility(View.VISIBLE);
                tvContent.setMaxLines(100);
                tvDetail.setText("收起");

                Drawable drawable= ContextCompat.getDrawable(GiftActivity.this, R.drawable.jiantou_up_game);
                // setCompoundDrawables draws with the drawable's own bounds, so the arrow gets its
                // minimum size here or it would not appear.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDetail.setCompoundDrawables( null,null, drawable, null );

            }else {

                viewDetail.setVisibility(View.GONE);
                tvContent.setMaxLines(2);
                tvDetail.setText("详情");

                Drawable drawable= ContextCompat.getDrawable(GiftActivity.this, R.drawable.jiantou_down_game);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvDetail.setCompoundDrawables( null,null, drawable, null );
            }

            // Toggle example: with openPosition 2, tapping row 2 sets -1 and closes it, while
            // tapping row 5 sets 5, and the full redraw closes row 2 and opens row 5.
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(position==openPosition){
                        openPosition = -1;
                    }else {
                        openPosition = position;
                    }
                    notifyDataSetChanged();

                }
            });

            return convertView;
        }
    }

    /**
     * The only entry point shown. It needs just a Context and passes no extras.
     */
    public static void startInstance(Context context) {
        context.startActivity(new Intent(context, GiftActivity.class));
    }
}
