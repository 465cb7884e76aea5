/*
 * Shows a charge record list and a pay record list in one container, switching between them by
 * hiding one fragment and showing the other. The pay tab carries a dropdown grid of six type
 * names. Picking a type relabels the tab, highlights that cell and makes the pay fragment reload
 * for that type. The click handler, the grid item handler and the grid adapter share three values:
 * isSelectPay (which tab is active), isShow (whether the grid is open) and typeIndex (the chosen
 * type).
 */
package com.privebex.huajianghu.ui.my.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonadapter.CommonAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TradeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    @Bind(R.id.tvCharge)
    TextView tvCharge;
    @Bind(R.id.tvPay)
    TextView tvPay;
    @Bind(R.id.ivTypeDown)
    ImageView ivTypeDown;
    @Bind(R.id.viewPay)
    LinearLayout viewPay;
    @Bind(R.id.gvType)
    GridView gvType;
    @Bind(R.id.viewBg)
    View viewBg;

    private GridAdapter adapter;

    private FragmentManager manager;
    private Fragment chargeFragment;
    private TradeListFragment payFragment;

    private List<String> typeList = new ArrayList<>(Arrays.asList("VIP", "小说", "漫画", "湖豆", "装饰", "礼物"));

    /**
     * Cleared when the charge tab is chosen and set when the pay tab is tapped; onViewClicked
     * reads it to decide whether a pay tap switches tabs or toggles the grid.
     */
    private boolean isSelectPay;
    private boolean isShow;
    private int typeIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade);
        ButterKnife.bind(this);

        manager = getSupportFragmentManager();
        // After recreation the fragment manager already holds both fragments, so looking them up
        // by tag keeps a second copy from being added to the container.
        if (savedInstanceState != null) {
            chargeFragment = manager.findFragmentByTag("charge");
            payFragment = (TradeListFragment) manager.findFragmentByTag("pay");
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (chargeFragment == null) {
            chargeFragment = ChargeListFragment.newInstance();
            transaction.add(R.id.viewContainer, chargeFragment, "charge");
        }
        if (payFragment == null) {
            payFragment = TradeListFragment.newInstance();
            transaction.add(R.id.viewContainer, payFragment, "pay");
        }
        // The charge tab always starts selected, which matches isSelectPay starting false, also
        // after recreation.
        transaction.hide(payFragment);
        transaction.show(chargeFragment);
        transaction.commit();

        adapter = new GridAdapter();
        gvType.setAdapter(adapter);
        adapter.setData(typeList);
        gvType.setOnItemClickListener(this);
    }

    @OnClick({R.id.tvCharge, R.id.viewPay, R.id.viewBg})
    public void onViewClicked(View view) {
        FragmentTransaction transaction = manager.beginTransaction();
        switch (view.getId()) {
            case R.id.viewBg:
                gvTypeHide();
                break;
            case R.id.tvCharge:
                gvTypeHide();
                // The selected tab uses the gold color 0xFFAB834B and the other tab uses grey
                // 0xFF666666.
                tvCharge.setTextColor(0xFFAB834B);
                tvPay.setTextColor(0xFF666666);
                tvPay.setText("消费记录");
                ivTypeDown.setVisibility(View.GONE);
                transaction.show(chargeFragment);
                transaction.hide(payFragment);
                transaction.commit();
                isSelectPay = false;
                break;
            case R.id.viewPay:
                // A second tap on the already selected pay tab toggles the type grid
                if (isSelectPay) {
                    if (isShow) gvTypeHide();
                    else gvTypeShow();
                } else {
                    tvPay.setTextColor(0xFFAB834B);
                    // The label carries the current type; with typeIndex 0 it reads the pay label
                    // followed by "VIP" in brackets.
                    tvPay.setText("消费记录（" + typeList.get(typeIndex) + "） ");
                    tvCharge.setTextColor(0xFF666666);
                    ivTypeDown.setVisibility(View.VISIBLE);
                    transaction.show(payFragment);
                    transaction.hide(chargeFragment);
                    transaction.commit();
                }
                // Set on both branches, so the first tap selects the tab and each later tap opens
                // or closes the grid.
                isSelectPay = true;
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // GridAdapter compares each position with typeIndex, so this redraw moves the highlight to
        // the tapped cell.
        typeIndex = position;
        adapter.notifyDataSetChanged();
        tvPay.setText("消费记录（" + typeList.get(typeIndex) + "） ");
        gvTypeHide();
        // Fragment types count from 1: position 0 ("VIP") gives type 1, which is the fragment's
        // default type.
        payFragment.setType(position + 1);
    }

    /**
     * The grid, the background behind it and the arrow icon change together, and isShow follows
     * them so the next pay tap knows which way to toggle.
     */
    private void gvTypeShow() {
        gvType.setVisibility(View.VISIBLE);
        viewBg.setVisibility(View.VISIBLE);
        ivTypeDown.setImageResource(R.drawable.ic_trade_type_up);
        isShow = true;
    }

    private void gvTypeHide() {
        gvType.setVisibility(View.GONE);
        viewBg.setVisibility(View.GONE);
        ivTypeDown.setImageResource(R.drawable.ic_trade_type_down);
        isShow = false;
    }

    /**
     * Draws each type name in one grid cell, gold for the cell at typeIndex and dark grey for the
     * rest.
     */
    private class GridAdapter extends CommonAdapter<String> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null)
                convertView = LayoutInflater.from(TradeActivity.this).inflate(R.layout.view_trade_type_item, null);
            TextView tvName = (TextView) convertView.findViewById(R.id.tvName);
            tvName.setText(getItem(position));
            if (position == typeIndex) {
                tvName.setTextColor(0xFFAB834B);
            } else {
                tvName.setTextColor(0xFF222222);
            }
            return convertView;
        }
    }
}
