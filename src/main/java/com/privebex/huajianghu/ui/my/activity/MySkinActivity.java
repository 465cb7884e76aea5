/*
 * Shows three skin previews in a pager and lets the user apply one or go back to the default.
 * onCreate builds the pager and a page listener, then initData reads the cached user's theme, VIP
 * flag and grade. Each page change repaints the background through setBg and the bottom area
 * through setBottomStatus. A button tap sends the chosen theme through MyBusiness.skin; on success
 * it posts EventBus events for that page, updates my_skin and writes the new theme back to
 * SpCache. my_skin is always the stored theme minus one, so 0 means the default.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.MyBusiness;
import com.privebex.huajianghu.model.XLUser;
import com.privebex.huajianghu.model.XSkin;
import com.privebex.huajianghu.ui.commonview.ToolBarView;
import com.privebex.huajianghu.ui.home.event.SetVSevenSkin;
import com.privebex.huajianghu.ui.home.event.SetVSixSkin;
import com.privebex.huajianghu.ui.home.event.SetVeightSkin;
import com.privebex.huajianghu.ui.my.adapter.SkinAdapter;
import com.privebex.huajianghu.ui.my.util.DepthPageTransformer;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.StatusBarUtil;
import com.privebex.huajianghu.utils.ToastHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySkinActivity extends AppCompatActivity implements View.OnClickListener {
    private ViewPager myskin;
    private Button btn_skin;
    private SkinAdapter adapter;
    private ToolBarView toolbar;
    /**
     * Page index 0–2; read by setBg, setBottomStatus and onClick to choose the background, the
     * bottom state and the theme to send.
     */
    private int currentItem = 0;    //当前页
    /**
     * Set only by setBtnText: 0 means a tap applies the current page's skin, 1 means a tap
     * restores theme 1.
     */
    private int currentBtnStatus = 0;   //当前用户点击btn要干什么，由意思是按钮状态
    private View viewStatusBar;
    private RelativeLayout viewBackground;
    private ImageView bg_yuan;
    private TextView textbefore,textafter;
    /**
     * Page index plus one of the applied skin, or 0 for the default; for example, stored theme 3
     * gives 2, which page 1 treats as its own skin.
     */
    private int my_skin;    //自己当前皮肤状态
    private int my_isvip;   //自己的vip
    private int my_grade; //自己的等级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_skin);
        myskin = (ViewPager) findViewById(R.id.myskin);
        btn_skin = (Button) findViewById(R.id.btn_skin);
        toolbar = (ToolBarView) findViewById(R.id.toolbar);
        toolbar.setOnClickListener(this);
        btn_skin.setOnClickListener(this);
        viewStatusBar = findViewById(R.id.viewStatusBar);
        viewBackground = (RelativeLayout) findViewById(R.id.viewBackground);
        textbefore = (TextView) findViewById(R.id.textbefore);
        textafter = (TextView) findViewById(R.id.textafter);
        //设置透明状态栏
        StatusBarUtil.setStatusBarTans(this, false);
        // Sizes the placeholder view to the real status bar height so content starts below the
        // transparent bar.
        viewStatusBar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        // Parallel lists: entry i of each belongs to page i, and the adapter passes both to
        // bindView.
        List<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.skin_nor1);
        list.add(R.drawable.skin_nor2);
        list.add(R.drawable.skin_nor3);
        List<Integer> listBgYuan = new ArrayList<Integer>();
        listBgYuan.add(R.drawable.skin_bgyuan_nor1);
        listBgYuan.add(R.drawable.skin_bgyuan_nor2);
        listBgYuan.add(R.drawable.skin_bgyuan_nor3);
        adapter = new SkinAdapter(this, R.layout.skin_item_iamge, list,listBgYuan) {
            @Override
            public void bindView(View convertView,Integer item,Integer item1) {
                ImageView image = (ImageView) convertView.findViewById(R.id.image);
                ImageView bg_yuan = (ImageView) convertView.findViewById(R.id.bg_yuan);
                // RGB_565 stores 2 bytes per pixel instead of 4, which halves the memory each
                // decoded preview uses.
                Picasso.with(convertView.getContext()).load(item).config(Bitmap.Config.RGB_565)
                        .placeholder(R.drawable.default_auto_icon).into(image);
                bg_yuan.setBackground(MySkinActivity.this.getResources().getDrawable(item1));
            }
        };
        // With only three pages, a limit of 3 keeps every page in memory, so swiping never
        // rebuilds one.
        myskin.setOffscreenPageLimit(3);
        myskin.setAdapter(adapter);
        myskin.setPageMargin(40);
        myskin.setPageTransformer(false, new DepthPageTransformer());
        myskin.setCurrentItem(0);
        myskin.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // The index is stored before both refresh calls because they read currentItem, not
                // the argument.
                currentItem = i;
                setBg();
                setBottomStatus(my_skin,my_isvip,my_grade);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        initData();
    }

    private void initData() {
        XLUser user = SpCache.getUserInfo();
        // Stored theme 1 is the default, so subtracting one makes the default 0 and page i's skin
        // i + 1.
        my_skin = user.getUser_theme() - 1 ;
        my_isvip = user.getIsvip();
        my_grade = user.getGrade();
        setBg();
        setBottomStatus(my_skin,my_isvip,my_grade);//默认底部
    }

    /**
     * Starts whichever activity class is passed in, with no extras.
     */
    public static void startInstance(Context context, Class theClass) {
        Intent intent = new Intent(context, theClass);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar:
                onBackPressed();
                break;
            case R.id.btn_skin:
                if (currentBtnStatus == 0) {    //当前需要按钮状态是点击使用皮肤
                    // Page 0 sends theme 2, page 1 theme 3 and page 2 theme 4.
                    doSkin(currentItem + 2); //当前index0 使用皮肤2，1是默认
                } else {    //当前需要按钮恢复
                    doSkin(1);
                }
                break;
        }
    }

    private void doSkin(final int theme) {    //theme:1为默认背景，1以上为使用某一个皮肤背景
        final MyBusiness business = new MyBusiness();
        // Page and button state are captured before the async call, so a swipe while the request
        // is pending doesn't change which skin the success handler records.
        final int page = currentItem, btnStatus = currentBtnStatus;
        business.skin(theme, null, null, null, null, null, null, new ResponseHandler() {
            @Override
            public void onSuccess(Object data) {
                super.onSuccess(data);
                final XSkin result = (XSkin) data;
                switch (page){   //当前页，作为使用皮肤事件判断
                    // Each page has its own event type; the argument is 1 when a skin was applied
                    // and 0 when it was restored.
                    case 0:
                        EventBus.getDefault().post(new SetVSixSkin( btnStatus==  0 ? 1 : 0));
                        // A sticky String post stays with EventBus, so a subscriber registered
                        // later still receives the most recent of these markers.
                        EventBus.getDefault().postSticky(btnStatus ==  0 ? "V6SET" : "V6CANCEL");
                        break ;
                    case 1:
                        EventBus.getDefault().post(new SetVSevenSkin( btnStatus==  0 ? 1 : 0));
                        EventBus.getDefault().postSticky(btnStatus ==  0 ? "V7SET" : "V7CANCEL");
                        break;
                    case 2:
                        EventBus.getDefault().post(new SetVeightSkin(  btnStatus==  0 ? 1 : 0));
                        EventBus.getDefault().postSticky(btnStatus ==  0 ? "V8SET" : "V8CANCEL");
                        break;
                }
                ToastHelper.shortshow(result.getMessage());
                // Example: applying on page 1 sets my_skin to 2; restoring sets it to 0.
                my_skin = btnStatus == 0 ? page + 1 : 0;  //my_skin比主题值小1，主题1为默认状态
                setBottomStatus(my_skin,my_isvip,my_grade);
                XLUser user = SpCache.getUserInfo();
                // Adds one back so the cache keeps the server's theme numbering.
                user.setUser_theme(my_skin+1);
                SpCache.setUserInfo(user);
            }

            @Override
            public void onFailure(Throwable e, String msg, long code) {
                super.onFailure(e, msg, code);
                ToastHelper.shortshow(msg);
            }
        });
    }

    /**
     * Kept in a field because Picasso holds its targets only weakly; a target created inside setBg
     * could be collected before the bitmap arrives.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // The loaded bitmap becomes the background of the whole screen; failures and the
            // placeholder leave the current background unchanged.
            viewBackground.setBackground(new BitmapDrawable(getResources(), bitmap));
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private void setBg() {  //按当前页设置背景图
        // Preset to the third background; the switch overrides it for pages 0 and 1.
        int resourceId  = R.drawable.skin_bg_nor3 ;
        switch (currentItem) {
            case 0:
                resourceId = R.drawable.skin_bg_nor1;
                break;
            case 1:
                resourceId = R.drawable.skin_bg_nor2;
                break;
            case 2:
                resourceId = R.drawable.skin_bg_nor3;
                break;
        }
        Picasso.with(this).load(resourceId)
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.default_auto_icon)
                .into(target);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("main","是否走了onDestroy方法");
    }

    /**
     * For the current page, picks the button text from whether this page's skin is the applied
     * one, then shows the button or the level requirement from isvip and grade.
     */
    private void setBottomStatus(int skin,int isvip,int grade){
        switch (currentItem) {
            case 0:
                // Page 0 has no level requirement, so its button is always shown.
                setBtnStatus(1);
                if (skin == 1) {    //恢复
                    setBtnText(1);
                } else {    //使用
                    setBtnText(0);
                }
                break;
            case 1:
                if (skin == 2) {    //恢复
                    setBtnText(1);
                } else {    //使用
                    setBtnText(0);
                }
                // isvip 0 or 1 always locks the page; isvip 2 unlocks it from grade 7. Example:
                // isvip 2 with grade 6 hides the button and shows "V7 V8".
                switch (isvip){
                    case 0:
                    case 1:
                        setBtnStatus(0);
                        textbefore.setText("V7 V8");
                        break;
                    case 2:
                        if(grade <7){
                            setBtnStatus(0);
                            textbefore.setText("V7 V8");
                        }else if (grade >=7){
                            setBtnStatus(1);
                        }
                        break;
                }
                break;
            case 2:
                if (skin == 3) {    //恢复
                    setBtnText(1);
                } else {    //使用
                    setBtnText(0);
                }
                // Same check as page 1, but the threshold is grade 8.
                switch (isvip){
                    case 0:
                    case 1:
                        setBtnStatus(0);
                        textbefore.setText("V8");
                        break;
                    case 2:
                        if(grade <8){
                            setBtnStatus(0);
                            textbefore.setText("V8");
                        }else if (grade >=8){
                            setBtnStatus(1);
                        }
                        break;
                }
                break;
        }
    }

    private void setBtnText(int flag) {    //0:使用皮肤，1：恢复默认
        // Also stores flag in currentBtnStatus, so the label and the action onClick takes stay in
        // step, even while the button is hidden.
        btn_skin.setText(flag == 0 ? "使用皮肤" : "恢复默认");
        btn_skin.setTextColor(getResources().getColor(flag == 0 ? R.color.white_f5f7f9 : R.color.skin_btn));
        btn_skin.setBackground(getResources().getDrawable(flag == 0 ? R.drawable.bg_btn_skin : R.drawable.bg_btn_skin_around));
        currentBtnStatus = flag;
    }

    private void setBtnStatus(int flag){
        // flag 0 shows both requirement texts and hides the button; flag 1 does the reverse.
        textbefore.setVisibility( flag == 0 ? View.VISIBLE : View.GONE );
        textafter.setVisibility(flag ==0 ? View.VISIBLE : View.GONE );
        btn_skin.setVisibility(flag==0 ? View.GONE: View.VISIBLE );
    }
}
