/*
 * Shows the user's alliance privileges and a list of products they can buy, refreshing from the
 * server each time the fragment resumes. getData fetches one MyQuanziPower, then fills one of two
 * privilege grids, sets the join button's text and fills the buy list. Buying goes from onBuyClick
 * to orderBuy, which either handles an Alipay result at once or sends a WeChat request. For
 * WeChat, productid is set, and a later PayEvent with payType 1 opens the result screen. EventBus
 * registration follows the view's lifecycle, from onCreateView to onDestroyView.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.MyQuanziPower;
import com.privebex.huajianghu.model.OrderInfo4Wx;
import com.privebex.huajianghu.model.PayResult;
import com.privebex.huajianghu.model.Product;
import com.privebex.huajianghu.ui.Const;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.commonview.MeasureHeightGridview;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongGroupActiviy;
import com.privebex.huajianghu.ui.jianghu.activity.QuanziHuodongPaihangActivity;
import com.privebex.huajianghu.ui.jianghu.event.JoinGroupHuodongEvent;
import com.privebex.huajianghu.ui.jianghu.view.HuodongRuleDialog;
import com.privebex.huajianghu.ui.my.adapter.MyquanziPowerAdapter;
import com.privebex.huajianghu.ui.my.event.PayEvent;
import com.privebex.huajianghu.ui.my.view.PayPopupWindow;
import com.privebex.huajianghu.utils.NetUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyQuanziPowerFragment extends Fragment {
    public static Fragment newInstance() {
        return new MyQuanziPowerFragment();
    }

    /**
     * When a request with this code returns, onActivityResult refreshes the page silently after a
     * delay, whatever the result code.
     */
    public static final int PAY_REQUEST_CODE = 1;
    @Bind(R.id.grid_power_get)
    MeasureHeightGridview grid_power_get;
    @Bind(R.id.grid_power_unget)
    MeasureHeightGridview grid_power_unget;
    @Bind(R.id.ll_unget)
    LinearLayout ll_unget;
    @Bind(R.id.ll_get)
    LinearLayout ll_get;
    @Bind(R.id.tvGet)
    TextView tvGet;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    @Bind(R.id.static_loading)
    ImageView static_loading;
    @Bind(R.id.tips_1)
    TextView tip1;
    @Bind(R.id.tips_2)
    TextView tip2;
    @Bind(R.id.loadnotsuccess)
    LinearLayout loadnotsuccess;
    @Bind(R.id.tv_get_count)
    TextView tv_get_count;
    @Bind(R.id.viewBuy)
    View viewBuy;
    @Bind(R.id.lvBuy)
    ListView lvBuy;
    @Bind(R.id.tvTest)
    TextView tvTest;

    private BuyListAdapter buyListAdapter;

    private View parentview;
    private MyBusiness business;
    /**
     * getList and ungetList start as null and are handed to the adapters that way; getData later
     * replaces the adapters' data through setData.
     */
    private List<MyQuanziPower.Privileges> getList;
    private List<MyQuanziPower.Privileges> ungetList;
    private MyquanziPowerAdapter mGetAdapter;
    private MyquanziPowerAdapter mUnGetAdapter;
    /**
     * The latest server response, null until the first successful fetch; the tvGet click and the
     * join event both check it before using it.
     */
    private MyQuanziPower power;
    /**
     * Set only after a WeChat request is sent; onEvent(PayEvent) reads it to decide whether the
     * result belongs to this fragment, then clears it.
     */
    private String productid;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, so its root layout params are not resolved
        // against the container.
        parentview = inflater.inflate(R.layout.fragment_myquanzi_power, null);
        ButterKnife.bind(this, parentview);
        grid_power_get.setFocusable(false);
        grid_power_unget.setFocusable(false);
        business = new MyBusiness();
        mGetAdapter = new MyquanziPowerAdapter(getActivity(), getList, 1);
        grid_power_get.setAdapter(mGetAdapter);
        mUnGetAdapter = new MyquanziPowerAdapter(getActivity(), ungetList, 2);
        grid_power_unget.setAdapter(mUnGetAdapter);
        buyListAdapter = new BuyListAdapter();
        lvBuy.setAdapter(buyListAdapter);
        // Paired with the unregister in onDestroyView, so a view made again registers again.
        EventBus.getDefault().register(this);
        return parentview;
    }

    /**
     * Updates the cached response in place so a later tvGet click opens the ranking page without
     * refetching; does nothing before the first load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinGroupHuodongEvent event) {
        if (power != null) {
            power.setIs_join(1);
            tvGet.setText("查看我的盟会排行榜");
        }
    }

    /**
     * payType 1 matches the Const.payType value that orderBuy sets before a WeChat request.
     * productid is cleared even when it was already null, so a repeated event after the first
     * opens no second result screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final PayEvent event) {
        if (event.payType == 1) {
            if (productid!=null){
                if (event.isSuccess){
                    BuyResultActivity.startInstance(MyQuanziPowerFragment.this,true, 1);}
                else {
                    BuyResultActivity.startInstance(MyQuanziPowerFragment.this,false, 1);

                }
            }
            productid=null;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, with the full loading view and the failure page enabled.
        getData(true);
    }

    /**
     * isFirst decides how visible a failure is: true shows the loading view and, on error, the
     * tap-to-retry page; false refreshes in the background and reports errors only by toast. The
     * no-network page is shown either way.
     */
    private void getData(final boolean isFirst) {
        // Hides any earlier failure page so a retry starts from a clean state.
        loadnotsuccess.setVisibility(View.GONE);
        if (!NetUtils.isConnected(getActivity())) {
            doNoNetwork();
            return;
        }
        if (isFirst) {
            loadingView.show();
        }
        business.getMyQuanziPower(new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                power = (MyQuanziPower) data;
                // Privileges fill only one grid: the "get" grid when has_privilege is 1, otherwise
                // the "unget" grid. That section shows and the other is hidden.
                if (power.getHas_privilege() == 1) {
                    getList = power.getPrivileges();
                    mGetAdapter.setData(getList);
                    ll_get.setVisibility(View.VISIBLE);
                    ll_unget.setVisibility(View.GONE);
                    tv_get_count.setText("盟会特权(剩余天数：" + power.getPrivilege_days() + "天)");
                } else {
                    ungetList = power.getPrivileges();
                    mUnGetAdapter.setData(ungetList);
                    ll_unget.setVisibility(View.VISIBLE);
                    ll_get.setVisibility(View.GONE);
                }
                if (power.getIs_join() == 1) {
                    tvGet.setText("查看我的盟会排行榜");
                } else {
                    tvGet.setText("我要获得特权");
                }

                List<Product> userProducts = power.getUser_products();
                if (userProducts != null && userProducts.size() > 0) {
                    viewBuy.setVisibility(View.VISIBLE);
                    buyListAdapter.setData(userProducts);
                    if (!TextUtils.isEmpty(power.getProduct_special_des())) {
                        tvTest.setVisibility(View.VISIBLE);
                        tvTest.setText(power.getProduct_special_des());
                    } else {
                        tvTest.setVisibility(View.GONE);
                    }
                    // Each row gets 80dp, plus one pixel for each gap between rows. With three
                    // products at a scale where dip2px(80) is 240, the height is 240*3 + 3 - 1 =
                    // 722 px.
                    lvBuy.getLayoutParams().height = ScreenHelper.dip2px(80) * userProducts.size() + userProducts.size() - 1;

                } else {
                    // With no products the whole buy section is hidden, and the adapter keeps its
                    // previous rows.
                    viewBuy.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorno) {
                loadingView.hide();
                if (isFirst) {
                    doLoadfailed();
                }
                ToastHelper.shortshow(errorMsg);
                // Error number 1000 also sends the user to login and clears the cached user, after
                // the toast.
                if (errorno == 1000) {
                    doLogout();
                }
            }
        });
    }

    private void doLogout() {
        LoginActivity.startInstance(getActivity());
        SpCache.clearUser();
    }

    /**
     * tvGet does nothing until the first fetch has filled power; its target depends on whether the
     * user has joined.
     */
    @OnClick({R.id.tvGet, R.id.tvRule, R.id.loadnotsuccess})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvGet:
                if (power == null) {
                    return;
                }
                if (power.getIs_join() == 1) {
                    QuanziHuodongPaihangActivity.startInstance(getActivity());
                } else {
                    QuanziHuodongGroupActiviy.startInstance(getActivity());
                }
                break;
            case R.id.tvRule:
                HuodongRuleDialog.build(getActivity()).show();
                break;
            // Tapping the failure page retries with the full loading view.
            case R.id.loadnotsuccess:
                getData(true);
                break;


        }
    }

    /**
     * Shares the failure layout with doLoadfailed; only the icon and the two tip texts differ.
     */
    private void doNoNetwork() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_net);
        tip1.setText("网络未连接，请检查网络");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    private void doLoadfailed() {
        if (loadingView != null && loadingView.isShowing()) {
            loadingView.hide();
        }
        static_loading.setBackgroundResource(R.drawable.selector_no_content);
        tip1.setText("未获取到内容");
        tip2.setText("点击页面刷新");
        loadnotsuccess.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PAY_REQUEST_CODE) {
            // The handler is created on the thread running this callback, so the delayed refresh
            // runs there one second later with isFirst false, and an error shows only a toast.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getData(false);
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so events are not delivered while the fragment
        // has no view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps its own list, so later changes to the caller's list do not reach the rows until
     * setData is called again.
     */
    private class BuyListAdapter extends BaseAdapter {
        private List<Product> products = new ArrayList<>();

        /**
         * A null or empty argument leaves the adapter empty, and the list is then redrawn.
         */
        public void setData(List<Product> data) {
            products.clear();
            if (data != null && data.size() > 0) {
                products.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return products.size();
        }

        @Override
        public Product getItem(int position) {
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row inflates its layout once and keeps its child views in a
            // holder tag, and a reused row reads them back.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.view_buy_list_item, null);
                holder = new ViewHolder();
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
                holder.tvIntro = (TextView) convertView.findViewById(R.id.tvIntro);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.tvBuy = (TextView) convertView.findViewById(R.id.tvBuy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Product product = getItem(position);
            PicassoHelper.load(getActivity(), product.getIcon(), holder.ivIcon, R.drawable.default_little_icon);
            holder.tvTitle.setText(product.getTitle());
            holder.tvIntro.setText(product.getDes());
            holder.tvPrice.setText("￥" + product.getPay_money());

            // A recycled row may still carry an earlier row's listener, but the button is disabled
            // here, so it receives no clicks.
            if (product.getIs_paid() == 1) {
                holder.tvBuy.setText("已购买");
                holder.tvBuy.setEnabled(false);
            } else {
                holder.tvBuy.setText("立即购买");
                holder.tvBuy.setEnabled(true);
                // A new listener is set on each bind so the click captures this row's product, not
                // the one the recycled view last showed.
                holder.tvBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(getActivity(), "buy_list_item");
                        onBuyClick(product);

                    }
                });
            }
            return convertView;
        }

        private class ViewHolder {
            ImageView ivIcon;
            TextView tvTitle;
            TextView tvIntro;
            TextView tvPrice;
            TextView tvBuy;
        }
    }

    private void onBuyClick(Product product) {
        // The popup also gets the special description from the cached response. It is anchored to
        // the fragment's root view.
        final PayPopupWindow window = PayPopupWindow.build(getActivity(), product,power.getProduct_special_des());
        window.setPayCallback(new PayPopupWindow.PayPopCallback() {
                    @Override
                    public void onAliPayClick(Product product) {
                        MobclickAgent.onEvent(getActivity(), "buy_alipay");
                        // The popup is dismissed before the order request starts. Only the
                        // product's class id and a pay-type string are passed on.
                        window.dismiss();
                        orderBuy(product.getClass_id(), "alipay");
                    }

                    @Override
                    public void onWxPayClick(Product product) {
                        MobclickAgent.onEvent(getActivity(), "buy_weixin");
                        window.dismiss();
                        orderBuy(product.getClass_id(), "wx");
                    }
                }).show(parentview);
    }

    /**
     * "alipay" means Alipay, whose result arrives here as a PayResult. "wx" returns an
     * OrderInfo4Wx, and the actual payment outcome comes later as a PayEvent.
     */
    private void orderBuy(final String id, final String paytype) {
        // Shows the loading view without its background over the page while the order is placed.
        loadingView.showWidthNoBackground();
        business.orderPay(getActivity(), id, paytype, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                loadingView.hide();
                if ("alipay".equals(paytype)) {
                    PayResult payResult = (PayResult) data;
                    Log.d("payresult", payResult.toString());
                    String resultInfo = payResult.getResultStatus();
                    // Status "9000" shows a success toast and opens the result screen with true.
                    // "8000" and "6001" only show a toast. Any other status opens the result
                    // screen with false.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        ToastHelper.shortshow("支付成功");
                        BuyResultActivity.startInstance(MyQuanziPowerFragment.this,true, 1);
                    } else if (TextUtils.equals(resultInfo, "8000")) {
                        ToastHelper.shortshow("支付结果确认中");
                    } else if (TextUtils.equals(resultInfo, "6001")) {
                        ToastHelper.shortshow("支付已取消");
                    } else {
                        ToastHelper.shortshow("支付失败");
                        BuyResultActivity.startInstance(MyQuanziPowerFragment.this,false, 1);
                    }
                } else {
                    // Copies the server's order fields into the WeChat pay request; the
                    // transaction tag uses the current time so each request gets a distinct value.
                    PayReq req = new PayReq();
                    OrderInfo4Wx info = (OrderInfo4Wx) data;
                    req.appId = info.getAppid();
                    req.partnerId = info.getPartnerid();
                    req.prepayId = info.getPrepayid();
                    req.nonceStr = info.getNoncestr();
                    req.timeStamp = info.getTimestamp();
                    req.packageValue = info.getPackage_val();
                    req.sign = info.getSign();
                    req.extData = "APP";
                    req.transaction = "powerPay_" + System.currentTimeMillis();
                    IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                    api.registerApp(info.getAppid());
                    // Set before the request is sent, so the PayEvent that reports this payment
                    // carries payType 1 and is handled by this fragment.
                    Const.payType = 1;
                    api.sendReq(req);
                    productid = id;
                }
            }

            @Override
            public void onFailure(Throwable throwable, String errorMsg, long errorno) {
                // An order failure only shows a toast; the page and the buy list stay as they
                // were.
                loadingView.hide();
                ToastHelper.shortshow(errorMsg);
            }
        });
    }
}
