/*
 * Shows a bottom popup for buying a StoreProduct with 江湖令, where the user picks one coupon from a
 * CouponData or no coupon. build inflates and binds the views, and setData must come next: it
 * stores product and data, fills the coupon list and renders the default prices through
 * setProductData. The coupon panel viewTickets slides up when viewToTickets is clicked and slides
 * back down after tvSelect. selectPosition, shared by the adapter, the click handlers and
 * setProductData, records the chosen list row. tvPay checks the balance, then buys through
 * MyBusiness with the chosen coupon's id, or 0 for no coupon.
 */
package com.privebex.huajianghu.ui.my.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.Coupon;
import com.privebex.huajianghu.model.CouponData;
import com.privebex.huajianghu.model.CouponSelectData;
import com.privebex.huajianghu.model.StoreProduct;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;
import com.privebex.huajianghu.ui.commonview.CustomLoadingView;
import com.privebex.huajianghu.ui.my.activity.MyAccountActivity;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.ScreenHelper;
import com.privebex.huajianghu.utils.ToastHelper;

import java.util.List;

public class StorePayPopupWindow implements PopupWindow.OnDismissListener,AdapterView.OnItemClickListener{
    @Bind(R.id.ivClose)
    ImageView ivClose;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvTotalTicket)
    TextView tvTotalTicket;
    @Bind(R.id.tvTicketName)
    TextView tvTicketName;
    @Bind(R.id.viewToTickets)
    LinearLayout viewToTickets;
    @Bind(R.id.tvPrice)
    TextView tvPrice;
    @Bind(R.id.tvDePrice)
    TextView tvDePrice;
    @Bind(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.viewTickets)
    LinearLayout viewTickets;
    @Bind(R.id.lvTickets)
    ListView lvTickets;
    @Bind(R.id.tvNoTicket)
    View tvNoTicket;
    @Bind(R.id.loadingView)
    CustomLoadingView loadingView;
    /**
     * Must be an Activity; it is used for inflating views, for the dimming cast and for starting
     * MyAccountActivity.
     */
    private Context context;
    private PopupWindow popupWindow;
    private boolean isShow;
    private StoreProduct product;
    /**
     * Holds the balance and the current total; setProductData overwrites the total when a coupon
     * is applied, so the tvPay check sees the price after that coupon.
     */
    private CouponData data;
    /**
     * The coupon list taken from data; list row n shows datas.get(n-1).
     */
    private List<Coupon>datas;
    private ListAdapter adapter;
    /**
     * The coupon panel starts shifted down by ScreenHelper.dip2px(395) from its laid-out position,
     * and animateShow and animateHide move it by that same amount, so all three must use one
     * value.
     */
    private StorePayPopupWindow(Context context){
            this.context = context;
            View view = LayoutInflater.from(context).inflate(R.layout.view_store_pay_popwindow,null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setOnDismissListener(this);
            popupWindow.setAnimationStyle(R.style.PopupWindow);
            ButterKnife.bind(this,view);
            viewTickets.setTranslationY(ScreenHelper.dip2px(395));
            business = new MyBusiness();
    }

    /**
     * Must be called after build and before show, since the views read product and data. data must
     * be non-null, but its coupon list may be null or empty. Each call creates a fresh adapter.
     */
    public StorePayPopupWindow setData(StoreProduct product,CouponData data){
        this.product = product;
        this.data = data;
        adapter = new ListAdapter();
        lvTickets.setAdapter(adapter);
        lvTickets.setOnItemClickListener(this);
        datas = data.getCoupon_list();
        // Null and empty lists both show the no-coupon placeholder in place of the list.
        if(datas==null||datas.size()<=0){
            tvNoTicket.setVisibility(View.VISIBLE);
            lvTickets.setVisibility(View.GONE);
        }else {
            adapter.setData(datas);
            tvNoTicket.setVisibility(View.GONE);
            lvTickets.setVisibility(View.VISIBLE);
        }
        // Null makes setProductData render the totals straight from data.
        setProductData(null);
        return this;
    }

    /**
     * Renders the name, the price and the totals. With null it reads data and names the first
     * coupon, which matches selectPosition's default of 1; otherwise it shows the values from
     * couponSelectData.
     */
    private void setProductData(CouponSelectData couponSelectData){
        tvName.setText(product.getDescinfo());
        tvPrice.setText(product.getStamps_price()+"江湖令");
        if(couponSelectData==null){
            tvTotalTicket.setText(data.getStamps()+"江湖令");
            tvDePrice.setText(data.getCoupon_stamps()+"江湖令");
            tvTotalPrice.setText(data.getTotal_stamps_price()+"江湖令");
            // With no coupons, row 0 ("no coupon") is the only row, so the selection drops to 0
            // and the picker row stops responding to clicks.
            if(datas==null||datas.size()==0){
                tvTicketName.setText("暂无可用优惠券");
                selectPosition = 0;
                viewToTickets.setClickable(false);
            }else {
                tvTicketName.setText(datas.get(0).getCoupon_name());
            }
        }else {
            tvTotalTicket.setText(couponSelectData.getStamps()+"江湖令");
            tvDePrice.setText(couponSelectData.getCoupon_stamps()+"江湖令");
            tvTotalPrice.setText(couponSelectData.getTotal_stamps_price()+"江湖令");
            tvTicketName.setText(couponSelectData.getCoupon_name());
            // Copies the new total back into data, so tvPay compares the balance against the total
            // for the coupon now applied.
            data.setTotal_stamps_price(couponSelectData.getTotal_stamps_price());
        }
    }

    /**
     * Only builds the views; setData is still required before show.
     */
    public static StorePayPopupWindow build(Context context){
        return new StorePayPopupWindow(context);
    }

    public void dismiss(){
        popupWindow.dismiss();
    }

    public void show(View anchor){
        if(isShow){
            return;
        }
        isShow = true;
        // Dims the Activity to half opacity, and onDismiss resets it to 1; isShow keeps a second
        // show call from dimming twice.
        setWindowAlpha(0.5f);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM,0,0);
    }

    @Override
    public void onDismiss() {
        isShow = false;
        setWindowAlpha(1);
    }

    /**
     * The context must be an Activity, or the cast throws.
     */
    private void setWindowAlpha(float alpha){
        WindowManager.LayoutParams attributes = ((Activity) context).getWindow().getAttributes();
        attributes.alpha = alpha;
        ((Activity)context).getWindow().setAttributes(attributes);
    }

    /**
     * An adapter row index, not an index into datas: 0 means no coupon and 1 the first coupon.
     * Starting at 1 matches the first coupon named by setProductData(null).
     */
    private int selectPosition=1;
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only marks the row; nothing is applied until tvSelect is clicked.
        selectPosition = position;
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ivClose, R.id.viewToTickets, R.id.tvPay,R.id.tvSelect})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivClose:
                dismiss();
                break;
            case R.id.viewToTickets:
                animateShow();
                break;
            case R.id.tvPay:
                // Compares the balance with the total in data, which follows the coupon picked.
                if(data.getStamps()<data.getTotal_stamps_price()){
                    ToastHelper.shortshow("江湖令不足，请充值");
                    MyAccountActivity.startInstance(context,MyAccountActivity.class);
                    return;
                }
                loadingView.showWidthNoBackground();
                int couponId = 0;
                // Row 0 sends coupon id 0; row 2, for example, goes through getItem(2) to
                // datas.get(1).
                if(selectPosition>0){
                    Coupon coupon = adapter.getItem(selectPosition);
                    couponId = coupon.getCoupon_id();
                }
                // The loading view is hidden in both outcomes. Only success closes the popup, and
                // its result is shown as a message string.
                business.storeBuy(product.getProduct_id(), couponId, new ResponseHandler() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastHelper.shortshow((String) o);
                        loadingView.hide();
                        dismiss();
                    }

                    @Override
                    public void onFailure(Throwable throwable, String s, long l) {
                        ToastHelper.shortshow(s);
                        loadingView.hide();
                    }
                });
                break;
            case R.id.tvSelect:
                // For no coupon the totals are built locally, with no request: nothing off, the
                // product's full price as the total and the balance unchanged.
                if(selectPosition==0){
                    CouponSelectData couponSelectData = new CouponSelectData();
                    couponSelectData.setCoupon_name("不使用优惠券");
                    couponSelectData.setCoupon_stamps(0);
                    couponSelectData.setStamps(data.getStamps());
                    couponSelectData.setTotal_stamps_price(product.getStamps_price());
                    setProductData(couponSelectData);
                    animateHide();
                }else {
                    loadingView.showWidthNoBackground();
                    Coupon item = adapter.getItem(selectPosition);
                    // The returned CouponSelectData supplies the totals for the chosen coupon; on
                    // failure the panel stays open and the previous totals remain.
                    business.selectCoupon(product.getProduct_id(),item.getCoupon_id(), new ResponseHandler() {
                        @Override
                        public void onSuccess(Object o) {
                            loadingView.hide();
                            CouponSelectData couponSelectData = (CouponSelectData) o;
                            setProductData(couponSelectData);
                            animateHide();
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s, long l) {
                            loadingView.hide();
                            ToastHelper.shortshow(s);
                        }
                    });
                }
                break;
        }
    }

    private MyBusiness business;

    private void animateShow(){
        // Animates the absolute Y from its current value up by the dip2px(395) offset applied in
        // the constructor, over 200 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewTickets,"Y",viewTickets.getY(),viewTickets.getY()-ScreenHelper.dip2px(395));
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    private void animateHide(){
        // Undoes animateShow by moving the panel back down the same distance.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(viewTickets,"Y",viewTickets.getY(),viewTickets.getY()+ScreenHelper.dip2px(395));
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    // Row 0 is the "no coupon" entry; coupon rows are shifted by one.
    private class ListAdapter extends CommonAdapter<Coupon>{

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View newView;
            // Each call inflates a new view and does not reuse convertView; row 0 uses the "no
            // use" layout and the other rows use the coupon layout.
            if(position==0){
                newView = LayoutInflater.from(context).inflate(R.layout.view_no_use_ticket,null);
            }else {
                newView = LayoutInflater.from(context).inflate(R.layout.view_my_ticked_item,null);
               }
            ImageView ivCheck = (ImageView) newView.findViewById(R.id.ivCheck);
            // The check mark follows selectPosition, which is why onItemClick calls
            // notifyDataSetChanged.
            if(position==selectPosition){
                ivCheck.setImageResource(R.drawable.ic_my_dress_checked);
            }else {
                ivCheck.setImageResource(R.drawable.ic_my_dress_normal);
            }
            // Only coupon rows are filled in; the row-0 layout keeps its own text.
            if(position>0){
            Coupon item = getItem(position);
            // The "to use" label is hidden inside this picker.
            newView.findViewById(R.id.tvToUse).setVisibility(View.GONE);
            ivCheck.setVisibility(View.VISIBLE);
            TextView tvPrice = (TextView) newView.findViewById(R.id.tvPrice);
            TextView tvName = (TextView) newView.findViewById(R.id.tvName);
            TextView tvTime = (TextView) newView.findViewById(R.id.tvTime);
            TextView tvUseCondition = (TextView) newView.findViewById(R.id.tvUseCondition);
            tvName.setText(item.getCoupon_name());
            tvPrice.setText(item.getCoupon_price());
            tvTime.setText(item.getExpiry_date());
            tvUseCondition.setText(item.getCoupon_reach_text());
            }
            return newView;
        }

        @Override
        public int getCount() {
            // Adds one row for "no coupon"; three coupons give four rows, and an empty list still
            // gives one row.
            return super.getCount()+1;
        }

        @Override
        public Coupon getItem(int position) {
            // Shifts the row index back by one, so row 1 is element 0. Callers skip row 0, which
            // holds no coupon.
            return (Coupon)super.getItem(position-1);
        }
    }
}
