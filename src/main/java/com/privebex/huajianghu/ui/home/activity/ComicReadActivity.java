/*
 * Shows one comic chapter image full-screen, with previous and next navigation, report or
 * full-series access, comments, sharing, favoriting, likes and a purchase prompt. onCreate reads a
 * ComicChapterDetailBean from the intent, and setData fills the bars and calls load. load shows a
 * progress dialog, fetches the image stream on a background executor and hands it back to the main
 * thread through MHandler. The XPhotoView load callbacks close the dialog, and onImageLoaded
 * decides whether to open the buy dialog. The previous and next buttons replace data and rerun
 * setData. A BuyComicEvent arriving over EventBus marks the current chapter as bought; the
 * subscription runs from onCreate to onDestroy.
 */
package com.privebex.huajianghu.ui.home.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.business.ComicBusiness;
import com.privebex.huajianghu.business.HomeBusiness;
import com.privebex.huajianghu.business.JianghuBusiness;
import com.privebex.huajianghu.model.ComicChapterDetailBean;
import com.privebex.huajianghu.model.ShareEntity;
import com.privebex.huajianghu.net.HttpUtil;
import com.privebex.huajianghu.ui.base.BaseActivity;
import com.privebex.huajianghu.ui.commonactivity.JustCommentActivity;
import com.privebex.huajianghu.ui.commonactivity.LoginActivity;
import com.privebex.huajianghu.ui.commonview.ShareGroupView;
import com.privebex.huajianghu.ui.commonview.xphotoview.IXphotoView;
import com.privebex.huajianghu.ui.commonview.xphotoview.XPhotoView;
import com.privebex.huajianghu.ui.commonview.xphotoview.XPhotoViewListener;
import com.privebex.huajianghu.ui.home.event.BuyComicEvent;
import com.privebex.huajianghu.ui.home.event.ComicZan;
import com.privebex.huajianghu.ui.home.view.BuyComicView;
import com.privebex.huajianghu.utils.ExecutorFactory;
import com.privebex.huajianghu.utils.FileUtils;
import com.privebex.huajianghu.utils.NoLeakHandler;
import com.privebex.huajianghu.newworkspace.utils.ResponseHandler;
import com.privebex.huajianghu.utils.SpCache;
import com.privebex.huajianghu.utils.ToastHelper;

import java.io.InputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ComicReadActivity extends BaseActivity implements IXphotoView.OnTabListener, XPhotoViewListener.OnXPhotoLoadListener {

    @Bind(R.id.textViewTitle)
    TextView textViewTitle;
    @Bind(R.id.textViewMenu)
    TextView textViewMenu;
    @Bind(R.id.topview)
    LinearLayout topview;
    @Bind(R.id.iv_pre)
    ImageButton ivPre;
    @Bind(R.id.bottom_tv_cur)
    TextView bottomTvCur;
    @Bind(R.id.iv_next)
    ImageButton ivNext;
    @Bind(R.id.bottom_tv_comment)
    TextView bottomTvComment;
    @Bind(R.id.bottom_tv_share)
    TextView bottomTvShare;
    @Bind(R.id.bottom_tv_store)
    TextView bottomTvStore;
    @Bind(R.id.bottomview)
    LinearLayout bottomview;
    @Bind(R.id.xphoto_view)
    XPhotoView xphotoView;
    @Bind(R.id.tv_commentcount)
    TextView tvCommentcount;
    @Bind(R.id.dialog_buy)
    BuyComicView dialogBuy;

    /**
     * The latest progress dialog; showProgressDialog replaces it on each call, so callers check
     * isShowing first to avoid stacking dialogs.
     */
    private ProgressDialog mpDialog;

    /**
     * The chapter currently shown; it is replaced on prev/next, and every click handler reads it
     * at click time.
     */
    private ComicChapterDetailBean data;
    /**
     * Created on the first share click and reused afterwards.
     */
    private ShareGroupView shareGroupView;
    /**
     * The like button is looked up with findViewById rather than through the binder.
     */
    private TextView bottom_tv_zan;

    /**
     * Carries background load results to the main thread, passing this activity to MHandler as
     * classOutReference.
     */
    private final NoLeakHandler<ComicReadActivity> handler = new MHandler(this);

    private static class MHandler extends NoLeakHandler<ComicReadActivity> {

        public MHandler(ComicReadActivity classOutReference) {
            super(classOutReference);
        }

        @Override
        protected void onHandleOutClassAlivemessage(Message msg, ComicReadActivity classOutReference) {
            super.onHandleOutClassAlivemessage(msg, classOutReference);
            // what 0 carries an ImgToken holding the view and the downloaded stream; what 1 marks
            // a failed download. Case 0 leaves the dialog open, because onImageLoaded or
            // onImageLoadFault closes it once the view reports back.
            switch (msg.what) {
                case 0:
                    ImgToken token= (ImgToken) msg.obj;
                    token.getImageview().setImage(token.getInputStream());
                    break;
                case 1:
                    classOutReference.closeProgressDialog();
                    ToastHelper.shortshow("加载漫画失败");
                    break;
            }
        }
    }
    @Override
    protected  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the comic page uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);   //设置全屏模式
        // FLAG_SECURE treats the window content as secure, blocking screenshots and display on
        // non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_comic_read);
        bottom_tv_zan= (TextView) findViewById(R.id.bottom_tv_zan);
        ButterKnife.bind(this);
        // The activity expects a "data" extra, which startInstance supplies; setData reads it
        // straight away.
        data = getIntent().getParcelableExtra("data");
        textViewMenu.setVisibility(View.VISIBLE);
        xphotoView.setSingleTabListener(this);
        xphotoView.setLoadListener(this);

        // Registered before the first load so a purchase made from the buy dialog reaches onEvent;
        // unregistered in onDestroy.
        EventBus.getDefault().register(this);

        setData();
    }

    /**
     * 根据data信息从新设置界面
     */
    private void setData() {
        // Both arrows are re-enabled on every refresh because a -3 failure may have disabled one
        // for the previous chapter.
        ivPre.setEnabled(true);
        ivNext.setEnabled(true);
        textViewTitle.setText(data.getTitle());
        // show equal to 1 gives a "full series" button, anything else a "report" button;
        // onViewClicked branches on this exact text.
        textViewMenu.setText(data.getShow()==1?"全集":"举报");
        tvCommentcount.setText(FileUtils.getShowNumWithFormateWan(data.getComment_count()));

        // 加载图片
        loadImg();
        // The listener is replaced on each setData call; it reads the data field when clicked, so
        // it always likes the chapter shown at that moment.
        bottom_tv_zan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server's reply is cast to String and shown as a toast; a failure shows
                // nothing beyond what the base handler does.
                new ComicBusiness().setLikeData(data.getArticle_id(),1, new ResponseHandler(){
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ToastHelper.shortshow((String)data);
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long errorCode) {
                        super.onFailure(error, message, errorCode);
                    }
                });
            }
        });
    }

    /**
     * 加载图片
     */
    private void loadImg() {
        load(data.getUrl(), xphotoView);
    }

    /**
     * 加载图片
     */
    private void load(final String url, final XPhotoView imageView) {
        // A dialog already showing, for example one opened by a prev/next click, is reused instead
        // of opening a second one.
        if (mpDialog==null||!mpDialog.isShowing()){
            showProgressDialog("正在加载漫画");
        }
        // The network read runs off the main thread; only the resulting message touches the view.
        ExecutorFactory.getExecutor().runOnBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream= HttpUtil.getInputStreamByPicUrl(url);
                    // A null stream is treated as a failure and takes the same what 1 path as an
                    // exception.
                    if (inputStream!=null){
                        Message msg=new Message();
                        ImgToken token=new ImgToken(imageView, inputStream);
                        msg.what=0;
                        msg.obj=token;
                        handler.sendMessage(msg);
                    }else {
                        handler.sendEmptyMessage(1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(1);
                }
            }
        });

    }

    @Override
    public void onImageLoadStart(XPhotoView xPhotoView) {
        if (mpDialog==null||!mpDialog.isShowing()){
            showProgressDialog("正在加载漫画");
        }
    }

    /**
     * Delivered on the main thread; an event for another article id is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuyComicEvent event) {
        if (data.getArticle_id().equals(event.getBuy_article())){
            data.setAlreadybuy(1);
        }
    }


    /**
     * The buy prompt is skipped in three cases, checked in order: buytype "0" (free), alreadybuy
     * 1, or buytype "1" with a VIP user. For example, buytype "1" with a non-VIP user who has not
     * bought shows the dialog, and buytype "2" shows it even for a VIP, since only "1" is waived.
     */
    @Override
    public void onImageLoaded(XPhotoView xPhotoView) {
        closeProgressDialog();
        // 免费
        if ("0".equals(data.getBuytype())) {
            return;
        }
        // 已经购买过
        if (data.getAlreadybuy() == 1) {
            return;
        }
        // 会员免费
        if ("1".equals(data.getBuytype())&&SpCache.getUserInfo().isVip()) {
            return;
        }
        showBuyDialog(data.getArticle_id());
    }

    /**
     * 显示购买
     */
    private void showBuyDialog(String id) {
        dialogBuy.show(this, data.getTitle(),id);
    }

    @Override
    public void onImageLoadFault(XPhotoView xPhotoView) {
        closeProgressDialog();
    }

    /**
     * Each call builds a new non-cancelable spinner, so the user cannot dismiss it; only
     * closeProgressDialog or MHandler's failure case removes it.
     */
    private void showProgressDialog(String message){
        mpDialog = new ProgressDialog(this);
        mpDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mpDialog.setMessage(message);
        mpDialog.setIndeterminate(false);
        mpDialog.setCancelable(false);
        mpDialog.show();
    }

    /**
     * Dismisses only the dialog that mpDialog currently references.
     */
    private void closeProgressDialog(){
        if (mpDialog!=null){
            mpDialog.dismiss();
        }
    }

    /**
     * Free chapters (buytype "0") open without login; any other chapter opens only for a logged-in
     * user, and otherwise the login screen opens instead. NEW_TASK allows a non-activity context
     * to start the activity, and CLEAR_TOP finishes activities above an existing instance.
     */
    public static void startInstance(Context mContext,ComicChapterDetailBean comicChapterDetailBean) {
        Intent intent=null;
        if ("0".equals(comicChapterDetailBean.getBuytype())|| SpCache.isLogin()){
            intent = new Intent(mContext, ComicReadActivity.class);
            intent.putExtra("data",comicChapterDetailBean);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mContext.startActivity(intent);
        }else {
            LoginActivity.startInstance(mContext);
        }
    }

    /**
     * 页面销毁时回收数据
     */
    @Override
    protected void onDestroy() {
        // unbind nulls the view fields, and unregistering stops later BuyComicEvents from reaching
        // this instance.
        super.onDestroy();
        ButterKnife.unbind(this);

        EventBus.getDefault().unregister(this);
    }

    /**
     * The ids listed here match the ones the binder wires; the like button is handled separately
     * in setData.
     */
    @OnClick({R.id.imageButtonBack, R.id.textViewMenu, R.id.iv_pre, R.id.iv_next, R.id.bottom_tv_comment, R.id.bottom_tv_share, R.id.bottom_tv_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.textViewMenu:
                // After a report the text becomes "已举报", which matches neither branch, so further
                // clicks do nothing.
                if (textViewMenu.getText().toString().equals("举报")) {
                    if (!SpCache.isLogin()){
                        LoginActivity.startInstance(this);
                        return;
                    }
                    // The success toast and text change happen right after the call is issued, not
                    // after a server response.
                    new JianghuBusiness().report(data.getArticle_id(), null, null, null,
                            "user_cartoon");
                    ToastHelper.shortshow("举报成功");
                    textViewMenu.setText("已举报");
                }else if (textViewMenu.getText().toString().equals("全集")){
                    ComicIntroduceActivity.startInstance(this,data.getCartoon_id());
                }
                break;
            case R.id.iv_pre:
                if (mpDialog==null||!mpDialog.isShowing()){
                    showProgressDialog("正在加载漫画");
                }
                // The callback's data parameter shadows the field, which is why the field is
                // written as ComicReadActivity.this.data.
                new HomeBusiness().getPreComicChapterDetail(data.getArticle_id(), new
                        ResponseHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ComicChapterDetailBean comicChapterDetailBean=(ComicChapterDetailBean)
                                data;
                        // A paid chapter with no login keeps the current chapter and sends the
                        // user to log in; otherwise setData redraws the bars and reloads the
                        // image, and the open dialog stays up until that load ends.
                        if (!"0".equals(comicChapterDetailBean.getBuytype())&&! SpCache
                                .isLogin()){
                            closeProgressDialog();
                            LoginActivity.startInstance(ComicReadActivity.this);
                        }else {
                            ComicReadActivity.this.data= comicChapterDetailBean;

                            // 重新设置界面并加载图片
                            ComicReadActivity.this.setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long errorCode) {
                        super.onFailure(error, message, errorCode);
                        closeProgressDialog();
                        ToastHelper.shortshow(message);
                        // -1 sends the user to log in, and -3 disables this arrow until the next
                        // setData re-enables it.
                        if (errorCode==-1){
                            LoginActivity.startInstance(ComicReadActivity.this);
                        }else if (errorCode==-3){
                            ivPre.setEnabled(false);
                        }
                    }
                });
                break;
            case R.id.iv_next:
                if (mpDialog==null||!mpDialog.isShowing()){
                    showProgressDialog("正在加载漫画");
                }
                // Mirrors the previous-chapter branch, using the next-chapter request and the next
                // arrow.
                new HomeBusiness().getNextComicChapterDetail(data.getArticle_id(), new
                        ResponseHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ComicChapterDetailBean comicChapterDetailBean=(ComicChapterDetailBean)
                                data;
                        if (!"0".equals(comicChapterDetailBean.getBuytype())&&!SpCache
                                .isLogin()){
                            closeProgressDialog();
                            LoginActivity.startInstance(ComicReadActivity.this);
                        }else {
                            ComicReadActivity.this.data= comicChapterDetailBean;

                            // 重新设置界面并加载图片
                            ComicReadActivity.this.setData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long errorCode) {
                        super.onFailure(error, message, errorCode);
                        closeProgressDialog();
                        ToastHelper.shortshow(message);
                        if (errorCode==-1){
                            LoginActivity.startInstance(ComicReadActivity.this);
                        }else if (errorCode==-3){
                            ivNext.setEnabled(false);
                        }
                    }
                });
                break;
            case R.id.bottom_tv_comment:
                // Opens the comment screen for the current article id, with the fixed "87" as its
                // first argument.
                JustCommentActivity.startInstance(this, "87", data.getArticle_id());
                break;
            case R.id.bottom_tv_share:
                // Share fields are refreshed from the current chapter on every click, so a reused
                // view still shares the chapter being read.
                if (shareGroupView == null) {
                    shareGroupView = new ShareGroupView(this, null);
                }
                ShareEntity shareEntity = new ShareEntity();
                shareEntity.setTitle(data.getShare_title());
                shareEntity.setImg_url(data.getShare_url());
                shareEntity.setSummary(data.getShare_introduction());
                shareEntity.setRedirect_url(data.getShare());
                shareGroupView.setEntity(shareEntity);
                shareGroupView.show(getWindow().getDecorView());
                break;
            case R.id.bottom_tv_store:
                // Favoriting requires login; the label changes only after the server confirms.
                if (!SpCache.isLogin()){
                    LoginActivity.startInstance(this);
                    return;
                }
                new HomeBusiness().storeComicChapter(data.getArticle_id(), new ResponseHandler() {
                    @Override
                    public void onSuccess(Object data) {
                        super.onSuccess(data);
                        ToastHelper.shortshow((String) data);
                        bottomTvStore.setText("已收藏");
                    }

                    @Override
                    public void onFailure(Throwable error, String message, long errorCode) {
                        super.onFailure(error, message, errorCode);
                        ToastHelper.shortshow(message);
                    }
                });
                break;
            case R.id.imageButtonBack:
                // A ComicZan event is posted before the activity closes.
                EventBus.getDefault().post(new ComicZan());
                finish();
                break;
        }
    }

    @Override
    public void onSingleTab() {
        topview.setVisibility(topview.getVisibility() == View.VISIBLE ? View.GONE : View
                .VISIBLE);
        bottomview.setVisibility(bottomview.getVisibility() == View.VISIBLE ? View.GONE : View
                .VISIBLE);
    }

    @Override
    public void onMove() {
        if (topview.getVisibility() == View.VISIBLE) {
            topview.setVisibility(View.GONE);
        }
        if (bottomview.getVisibility() == View.VISIBLE) {
            bottomview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLongTab() {

    }

    /**
     * Pairs the target view with its stream so both travel in one Message to MHandler.
     */
    private class ImgToken{
        private XPhotoView imageview;
        private InputStream inputStream;

        public ImgToken(XPhotoView imageview, InputStream inputStream) {
            this.imageview = imageview;
            this.inputStream = inputStream;
        }

        public XPhotoView getImageview() {
            return imageview;
        }

        public void setImageview(XPhotoView imageview) {
            this.imageview = imageview;
        }

        public InputStream getInputStream() {
            return inputStream;
        }

        public void setInputStream(InputStream inputStream) {
            this.inputStream = inputStream;
        }
    }

}
