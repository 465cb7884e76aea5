/*
 * Plays the video whose path arrives as the "path" extra, using a Vitamio VideoView with a
 * MediaController. The progress bar stays visible until the player is prepared and returns
 * whenever buffering starts. switchScreen rescales the VideoView's layout params to fit the screen
 * with the video's aspect ratio; it runs once the video size is known and again on every
 * orientation change, using screen sizes captured once in onCreate.
 */
package com.privebex.huajianghu.newworkspace.ui.jianghu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class PlayVideoActivity extends BaseActivity implements MediaPlayer.OnInfoListener {
	private String path;
	private MediaController controller;
	/**
	 * Pixel sizes taken in onCreate and never updated; switchScreen swaps their roles for
	 * landscape.
	 */
	private int screenWidth;

	/**
	 * Both video sizes stay 0 until onPrepared, which makes switchScreen return early before that.
	 */
	private int videoWidth;

	private int videoHeight;
	/**
	 * False until onConfigurationChanged first runs, so the size computed in onPrepared is for
	 * portrait unless the orientation has since changed.
	 */
	private boolean isLanscape;
	private int screenHeight;
	@Bind(R.id.videoView)
	VideoView mVideoView;
	@Bind(R.id.progressBar)
	ProgressBar progressBar;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_play_video);
		ButterKnife.bind(this);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// The key must match the one written in startInstance.
		path = getIntent().getStringExtra("path");
		mVideoView.setVideoPath(path);

		controller = new MediaController(this);
		controller.setAnchorView(mVideoView);
		controller.setKeepScreenOn(true);
		mVideoView.setMediaController(controller);
		mVideoView.requestFocus();
		mVideoView.setOnInfoListener(this);
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {// 播放前

			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
				videoWidth = mVideoView.getVideoWidth();
				videoHeight = mVideoView.getVideoHeight();
				switchScreen();// 切换视频尺寸
			}
		});
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {// 切换横竖屏
		// Set before switchScreen so the resize uses the new orientation.
		isLanscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false;
		switchScreen();
		super.onConfigurationChanged(newConfig);
	}

	private void switchScreen() {// 切换视频尺寸
		int newWidth = 0;
		int newHeigth = 0;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();

		// Guards the divisions below; it returns when the size is still 0, before preparation or
		// when the player reports 0.
		if (videoWidth == 0 || videoHeight == 0) {
			return;
		}

		if (isLanscape) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Landscape treats screenHeight as the available width. For a 1080x1920 screen and a
			// 1280x720 video both ratios are about 1.78, so the else branch gives height 1080 and
			// width 1080*1280/720 = 1920.
			if (((float) videoWidth / videoHeight) > ((float) screenHeight / screenWidth)) {// 视频宽度相对过宽
				newWidth = screenHeight;
				newHeigth = (newWidth * videoHeight) / videoWidth;
			} else {
				newHeigth = screenWidth;
				newWidth = (newHeigth * videoWidth) / videoHeight;
			}
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Portrait example: a 1280x720 video (ratio 1.78) on a 1080x1920 screen (ratio 0.56)
			// is wider, so the width becomes 1080 and the height 1080*720/1280 = 607 after integer
			// division.
			if (((float) videoWidth / videoHeight) > ((float) screenWidth / screenHeight)) {
				newWidth = screenWidth;
				newHeigth = (newWidth * videoHeight) / videoWidth;
			} else {
				newHeigth = screenHeight;
				newWidth = (newHeigth * videoWidth) / videoHeight;
			}
		}

		// The existing LayoutParams object is changed in place; no new params are set on the view.
		params.width = newWidth;
		params.height = newHeigth;
	}

	public static void startInstance(Context context, String path) {
		Intent intent = new Intent(context, PlayVideoActivity.class);
		intent.putExtra("path", path);
		context.startActivity(intent);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch (what) {
		// Buffering start pauses playback if it is running and shows the progress bar; buffering
		// end restarts playback and hides it again.
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			if (mVideoView.isPlaying()) {
				mVideoView.pause();// 暂停播放视频
			}
			progressBar.setVisibility(View.VISIBLE);
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			mVideoView.start();
			progressBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		// Every info event is reported as handled, including those not matched above.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from stopping playback is dropped, so teardown of the activity still
		// finishes.
		try {
			if (mVideoView != null) {
				mVideoView.stopPlayback();
			}
		} catch (Exception e) {
		}
	}
}
