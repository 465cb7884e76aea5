/*
 * Runs a floating player panel. The constructor inflates the layout into the panel, binds its
 * views with ButterKnife, sets the round progress bar's maximum to 1000 and registers the panel as
 * the cover image's drag listener. Clicks on the toggle, next and close buttons, and drag position
 * updates, are forwarded to a FloatMusicViewListener when one is set. A click on the cover either
 * expands collapsed controls or, when they are already shown, reports onCoverClick. showJustIcon,
 * showAll and setPlayBtn switch between the icon-only and full layouts and set the play icon.
 */
package com.privebex.huajianghu.ui.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jmolsmobile.landscapevideocapture.view.RoundProgressBar;
import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.utils.PicassoHelper;

public class FloatMusicView extends LinearLayout implements MoveImageView.FloatViewLister {
    private FloatMusicViewListener listener;
    private Context mContext;
    public void setListener(FloatMusicViewListener listener) {
        this.listener = listener;
    }
    public FloatMusicView(Context context) {
        this(context,null);
    }
    public FloatMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext=context;
        addView(LayoutInflater.from(context).inflate(R.layout.view_float_music, null));
        // Fills the annotated fields below, so roundProgressBar and cover can be used only after
        // this call.
        ButterKnife.bind(this);
        // Progress is counted in thousandths of the maximum, so setprogress(250) fills a quarter.
        roundProgressBar.setMax(1000);
        roundProgressBar.setProgress(0);
        cover.setFloatViewParamsListener(this);
    }
    public interface FloatMusicViewListener{
         void onNextBtnClick();//下一首
         void onCloseBtnlick();//关闭
         void onPlayBtnClick();//播放暂停
         void onCoverClick();//是否显示底部
         void updateWindowPosition(int x,int y);//拖动
         void updateWindowPositionToside(int x,int y);//拖动贴边
    }
    @Bind(R.id.iv_toggle)
    ImageView ivToggle;
    @Bind(R.id.iv_next)
    ImageView ivNext;
    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll)
    LinearLayout ll;
    @Bind(R.id.cover)
    MoveImageView cover;
    @Bind(R.id.roundProgressBar)
    RoundProgressBar roundProgressBar;
    @OnClick({R.id.iv_toggle, R.id.iv_next, R.id.iv_close, R.id.cover})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_toggle:
                if(listener!=null)
                listener.onPlayBtnClick();
                break;
            case R.id.iv_next:
             if(listener!=null)
                listener.onNextBtnClick();
                break;
            case R.id.iv_close:
                if(listener!=null)
                listener.onCloseBtnlick();
                break;
            case R.id.cover:
               // A cover click counts only when the cover reports its click tag. The first tap on
               // a collapsed panel shows the controls, and a tap on an expanded panel goes to the
               // listener.
               if(cover.isClickTag()){
                   if(ll.getVisibility()==VISIBLE){
                       if(listener!=null)
                           listener.onCoverClick();
                   }else
                       ll.setVisibility(VISIBLE);
               }
                break;

        }
    }
    //只显示icon
    public void showJustIcon(String url){
        ll.setVisibility(GONE);
        // Collapses the controls first, then loads the image into the cover with a default
        // placeholder drawable.
        PicassoHelper.load(mContext,url,cover, R.drawable.default_little_icon);
    }
    //只显示icon
    public void showJustIcon(){
        ll.setVisibility(GONE);
    }
    //显示整个悬浮窗
    public void showAll(){
        ll.setVisibility(VISIBLE);
    }
    //播放暂停切换，1播放
    public void setPlayBtn(int state){
        // Only 1 selects the playing image; any other value shows the pause image.
        ivToggle.setImageResource(state==1?R.drawable.music_float_playing:R.drawable.music_float_pause);
    }
    /**
     * Returns the progress bar's maximum, set to 1000 in the constructor.
     */
    public int getprogressmax(){
        return roundProgressBar.getMax();
    }
    public void setprogress(int progress){
        roundProgressBar.setProgress(progress);
    }

    /**
     * Called by the cover while it is dragged; forwarded only when a listener is set.
     */
    @Override
    public void updateWindowPosition(int x, int y) {
        if(listener!=null)
        listener.updateWindowPosition(x,y);
    }
    @Override
    public void updateWindowPositionToside(int x, int y) {
        if(listener!=null)
        listener.updateWindowPositionToside(x,y);
    }

}
