/*
 * Shows comic rankings as four tabs built at runtime, each tab's id equal to its index. The
 * checked tab's id is passed to ComicRankFragment.newInstance, and the result replaces whatever
 * fragment is in the container. onCreate checks the first tab and shows its fragment before
 * attaching the change listener, so initial setup produces one replace. The back button finishes
 * the activity.
 */
package com.privebex.huajianghu.ui.discover.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ComicRankActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView tv_toptittle;
    private RadioGroup mRadioGroup;
    private TextView btn_back;

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comic_rank);
        tv_toptittle = (TextView) findViewById(R.id.tv_toptittle);
         mRadioGroup = (RadioGroup)findViewById(R.id.rocen_ranklist_radiogroup);
        btn_back = (TextView)findViewById(R.id.btn_back);
        tv_toptittle.setText("漫画排行");

        /**返回*/
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              ComicRankActivity.this.finish();
            }
        });
        //动态添加
        List<String> rbtnTitles = new ArrayList<>();
        rbtnTitles.add("推荐榜");
        rbtnTitles.add("人气榜");
        rbtnTitles.add("新作榜");
        rbtnTitles.add("随机看");

        // The order of this list sets both the tab order and the index each tab's fragment
        // receives, from 0 for 推荐榜 to 3 for 随机看.
        for (int i = 0;i < rbtnTitles.size();i++){
            RadioButton rButton = new RadioButton(this);//new出RadioButton类
            rButton.setBackgroundResource(R.drawable.rocen_selector_ranklist_rbtn_bg);
            // Padding values are in pixels, as setPadding takes them.
            rButton.setPadding(30, 50, 30, 50);
            rButton.setText(rbtnTitles.get(i));
            rButton.setButtonDrawable(null);
            rButton.setTextSize(14);
            //选中后的颜色
            rButton.setTextColor(ContextCompat.getColorStateList(this, R.color.button_txt_color));
            /**RadioButton文字水平居中(默认是居左的)参数不能少 才能居中*/
            rButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            mRadioGroup.addView(rButton, RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // The id is the list index, so checkedId in onCheckedChanged can be passed on directly
            // as the fragment index.
            rButton.setId(i);
            rButton.setChecked( i == 0 );
        }

        //初始化第一个Fragment
        showFragment(0);
        // Attached only after the first tab is checked, so that check does not trigger a second
        // replace of fragment 0.
        mRadioGroup.setOnCheckedChangeListener(this);
    }


    public static void startInstance(Context context) {
        Intent intent = new Intent(context, ComicRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        showFragment(checkedId);
    }

    /**
     * 根据选中的id切换fragment
     * @param id
     */
    private void showFragment(int id) {
        Fragment to = getRechargeFragment(id);
        // Skips the transaction when no fragment is produced for the index.
        if (to == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.rocen_ranklist_fragment_layout, to);
        // commitAllowingStateLoss lets the replace go through even after the activity's state is
        // saved, at the cost of the change not surviving a restore of that state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取Fragment
     * @param index
     * @return Fragment
     */
    private Fragment getRechargeFragment(int index) {
        return ComicRankFragment.newInstance(index);
    }
}
