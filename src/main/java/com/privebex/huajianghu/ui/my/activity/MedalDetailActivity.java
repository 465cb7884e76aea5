/*
 * Shows one medal's detail screen and lets its owner share it. The caller packs the medal,
 * nickname, rank, date and an owner flag into the Intent through startInstance, and onCreate reads
 * them back, fills the views and shows the share bar only for the owner. Each share button first
 * calls getUrl, which snapshots the ll_cut layout to a JPEG file and records summary and local
 * image on the shared ShareEntity. The click then hands that entity to a platform share screen, or
 * queues the image for a new post. filePath and bitmap persist across clicks, so later shares
 * reuse the first snapshot.
 */
package com.privebex.huajianghu.ui.my.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.model.ImageItem;
import com.privebex.huajianghu.model.Medal;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpConstant;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareResponseActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareTencentActivity;
import com.privebex.huajianghu.ui.commonactivity.ShareWeixinActivity;
import com.privebex.huajianghu.ui.jianghu.activity.CreateImageTieziActivity;
import com.privebex.huajianghu.utils.Bimp;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;
import com.umeng.analytics.MobclickAgent;

public class MedalDetailActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    TextView btn_back;
    @Bind(R.id.tv_toptittle)
    TextView tv_toptittle;
    @Bind(R.id.iv_medal)
    ImageView iv_medal;
    @Bind(R.id.iv_name)
    TextView iv_name;
    @Bind(R.id.iv_when_get)
    TextView iv_when_get;
    @Bind(R.id.tv_content)
    TextView tv_content;
    @Bind(R.id.tv_time)
    TextView tv_time;
    @Bind(R.id.ll_cut)
    LinearLayout ll_cut;
    @Bind(R.id.hs_share)
    HorizontalScrollView hs_share;

    /**
     * Read back with getSerializableExtra, so the medal must arrive as a Serializable extra under
     * the key "medal".
     */
    private Medal medal;
    private String nikeName;
    private int rank;
    private String datatime;
    private boolean isMe;
    /**
     * Set together by the first getUrl call and reused by every later share from this screen.
     */
    private String filePath;
    private Bitmap bitmap;
    /**
     * Passed to every share screen; onCreate sets its title and getUrl sets its summary and local
     * image.
     */
    private ShareEntity mShareEntity;

    /**
     * The keys here must match those read in onCreate, where a missing rank becomes 0 and a
     * missing isMe becomes false.
     */
    public static void startInstance(Context context, Medal medal, String nikeName, boolean isMe,int rank,String datatime) {
        Intent intent = new Intent(context, MedalDetailActivity.class);
        intent.putExtra("medal", medal);
        intent.putExtra("nikeName", nikeName);
        intent.putExtra("rank", rank);
        intent.putExtra("datatime", datatime);
        intent.putExtra("isMe", isMe);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medaldetail);
        ButterKnife.bind(this);
        // Extras are read after binding, and medal must be non-null because the lines below call
        // its getters unguarded.
        medal = (Medal) getIntent().getSerializableExtra("medal");
        nikeName = getIntent().getStringExtra("nikeName");
        datatime = getIntent().getStringExtra("datatime");
        rank = getIntent().getIntExtra("rank",0);
        isMe = getIntent().getBooleanExtra("isMe", false);
        // Share buttons live inside hs_share, so share clicks can only happen when the caller
        // passed isMe true.
        if (isMe) {
            // 为自己的勋章
            hs_share.setVisibility(View.VISIBLE);
        } else {
            hs_share.setVisibility(View.GONE);
        }
        tv_toptittle.setText("勋章详情");
        tv_time.setText(datatime+"获得");
        tv_content.setText(nikeName + medal.getShare_desc());
        // For rank 3 this shows 江湖第3名获得.
        iv_when_get.setText("江湖第"+rank+"名获得");
        iv_name.setText(medal.getMedal_class_name());
        PicassoHelper.load(MedalDetailActivity.this, medal.getMedia_img(), iv_medal, R.drawable.default_auto_icon);

        mShareEntity = new ShareEntity();
        mShareEntity.setTitle(medal.getMedal_class_name());
    }


    /**
     * Two passes over the clicked id: the first logs one medal_share analytics event for any share
     * button, the second runs the per-button action. Back skips the event.
     */
    @OnClick({R.id.btn_back, R.id.share_to_jianghuquan, R.id.share_to_qq_friend, R.id.share_to_qq_zone, R.id.share_to_weibo, R.id.share_to_weixin, R.id.share_to_weixin_friend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_to_weixin_friend:
            case R.id.share_to_weibo:
            case R.id.share_to_qq_friend:
            case R.id.share_to_qq_zone:
            case R.id.share_to_weixin:
            case R.id.share_to_jianghuquan:
                MobclickAgent.onEvent(this, "medal_share");
                break;
        }
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.share_to_weibo:
                // getUrl runs before the intent is built so mShareEntity already carries the local
                // image path and summary.
                getUrl();
                // Weibo passes no type and no isShareLocalImage flag, unlike the WeChat and QQ
                // friend cases.
                Intent intent = new Intent();
                intent.putExtra("share", mShareEntity);
                intent.putExtra("category", "cut_medal");
                intent.putExtra("itemid", "cut_medal");
                intent.setClass(this, ShareResponseActivity.class);
                startActivity(intent);
                break;
            case R.id.share_to_weixin:
                getUrl();
                Intent intent1 = new Intent();
                intent1.putExtra("type", "WX");
                intent1.putExtra("share", mShareEntity);
                intent1.putExtra("category", "cut_medal");
                intent1.putExtra("itemid", "cut_medal");
                intent1.putExtra("isShareLocalImage", true);
                intent1.setClass(this, ShareWeixinActivity.class);
                startActivity(intent1);
                break;
            case R.id.share_to_weixin_friend:
                getUrl();
                Intent intent2 = new Intent();
                intent2.putExtra("type", "WXFriends");
                intent2.putExtra("share", mShareEntity);
                intent2.putExtra("category", "cut_medal");
                intent2.putExtra("itemid", "cut_medal");
                intent2.putExtra("isShareLocalImage", true);
                intent2.setClass(this, ShareWeixinActivity.class);
                startActivity(intent2);
                break;
            case R.id.share_to_qq_friend:
                getUrl();
                Intent intent21 = new Intent();
                intent21.putExtra("type", "QQ");
                intent21.putExtra("share", mShareEntity);
                intent21.putExtra("category", "cut_medal");
                intent21.putExtra("itemid", "cut_medal");
                intent21.putExtra("isShareLocalImage", true);
                intent21.setClass(this, ShareTencentActivity.class);
                startActivity(intent21);
                break;
            case R.id.share_to_qq_zone:
                getUrl();
                Intent intent3 = new Intent();
                // QQ zone goes to the same Tencent screen as QQ friend but without the
                // isShareLocalImage flag.
                intent3.putExtra("type", "QQzone");
                intent3.putExtra("share", mShareEntity);
                intent3.putExtra("category", "cut_medal");
                intent3.putExtra("itemid", "cut_medal");
                intent3.setClass(this, ShareTencentActivity.class);
                startActivity(intent3);
                break;
            case R.id.share_to_jianghuquan:
                getUrl();

                // The snapshot path is added to the static Bimp.tempSelectBitmap list before the
                // post screen starts. Each click adds another item with the same path.
                ImageItem imageItem = new ImageItem();
                imageItem.setImagePath(filePath);
                Bimp.tempSelectBitmap.add(imageItem);
                CreateImageTieziActivity.startInstance(this, null, null);
                break;
        }
    }

    /**
     * Builds the snapshot only when filePath is empty or bitmap is null, then saves it on every
     * call. As a result, a repeat share rewrites the same file from the kept bitmap instead of
     * capturing the layout again.
     */
    private void getUrl() {
        if (TextUtils.isEmpty(filePath) || bitmap == null) {
            ll_cut.setDrawingCacheEnabled(true);
            ll_cut.buildDrawingCache();
            // createBitmap copies the drawing cache, so the pixels survive the cache being
            // disabled and released on the next line.
            bitmap = Bitmap.createBitmap(ll_cut.getDrawingCache());
            ll_cut.setDrawingCacheEnabled(false);
            // The name is the current millisecond count plus .jpeg under HttpConstant.MEDAL_FRAME,
            // giving a fresh file per screen instance.
            String fileName = System.currentTimeMillis() + ".jpeg";
            filePath = HttpConstant.MEDAL_FRAME + fileName;
        }
        FileUtils.saveBitmap2file(bitmap, filePath);
        // The summary comes from the medal's text_desc, while onCreate's title came from its class
        // name.
        mShareEntity.setSummary(medal.getText_desc());
        mShareEntity.setImg_local(filePath);
    }


}
