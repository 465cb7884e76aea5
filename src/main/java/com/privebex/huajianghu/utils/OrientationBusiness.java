/*
 * Switches a video Activity between portrait and landscape while an OrientationEventListener
 * watches the physical angle. After a button forces one orientation, needOpenSensor records which
 * way it went (0 landscape, 1 portrait). Once the device is physically turned to match, the
 * listener goes back to SCREEN_ORIENTATION_SENSOR. A value of -2000 means landscape is locked. In
 * that state hasShowOroemtation tracks 1 and 2 to show the lock button once per return to upright.
 */
package com.privebex.huajianghu.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.privebex.huajianghu.ui.home.view.VideoLockwindowView;

/**
 * @description 横竖屏切换的业务类
 */
public class OrientationBusiness {
	
	/**
	 * -100 means free sensor rotation, 0 and 1 mean waiting to reach landscape or portrait, and
	 * -2000 means locked landscape.
	 */
	private int needOpenSensor = -100; 
	private int hasShowOroemtation = -200;
	private boolean islocklanscape;//是否锁定横屏，不进行旋转
	private Activity videoPlayActivity;
	private OrientationEventListener mOrientationListener;
	private VideoLockwindowView view_lock_window;
	
	public OrientationBusiness(Activity videoPlayActivity,VideoLockwindowView view_lock_window){
		this.videoPlayActivity = videoPlayActivity;
		this.view_lock_window = view_lock_window;
	}

	public void startListener() {
		mOrientationListener = new OrientationEventListener(videoPlayActivity) {
				@Override
				public void onOrientationChanged(int orientation) {	
					
					// Angles near 0 mean the device is held upright. An angle of -1
					// (ORIENTATION_UNKNOWN, device flat) matches neither branch.
					if(orientation>=0 && orientation <=30 || orientation >= 330){
						if(needOpenSensor == 1){
							videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
							needOpenSensor = -100;
						}else if(needOpenSensor == -2000){
							if(hasShowOroemtation != 2
									&& videoPlayActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
								hasShowOroemtation = 2;
								if(islocklanscape){
									// Shows the lock button for 3000 ms when the device is upright
									// while the locked screen is still landscape.
									view_lock_window.showLockbtn(3*1000L);
								}
							}else if(hasShowOroemtation == 1){
								hasShowOroemtation = -200;
							}
						}
					}else if(orientation>=230 && orientation <=310){
						if(needOpenSensor == 0){

							videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

							needOpenSensor = -100;
						}else if(needOpenSensor == -2000){
							if(hasShowOroemtation != 1
									&& videoPlayActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
								hasShowOroemtation  = 1;
							}else if(hasShowOroemtation == 2){
								hasShowOroemtation = -200;
							}
						}	
					}
				}

			};
			// startListener must run first, because stopListener and resumeListener do nothing
			// while mOrientationListener is null.
			mOrientationListener.enable();
	}

	public void stopListener(){
		if(mOrientationListener!=null){
			mOrientationListener.disable();
		}
	}
	public void resumeListener(){
		if(mOrientationListener!=null){
			mOrientationListener.enable();
		}
	}
	public void lockLandscape(){
		islocklanscape = true;
		videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		needOpenSensor = -2000;
	}
	public void unlockLandscape(){
		islocklanscape = false;
		needOpenSensor = -100;
		videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
	public void toggleFullScreen() {

		if(videoPlayActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			
			// While locked, needOpenSensor stays -2000 and only hasShowOroemtation changes, so the
			// lock holds after the switch.
			if(needOpenSensor != -2000){
				needOpenSensor = 0;
			}else{
				hasShowOroemtation = 2;
			}
		}else if(videoPlayActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			if(needOpenSensor != -2000){
				needOpenSensor = 1;
			}else{
				hasShowOroemtation = 1;
			}
		}
		
		
	}
	
	/**
	 * Returns true only when the screen was landscape and a switch to portrait was requested. This
	 * lets a back press be used up here.
	 */
	public boolean changeToPortrait() {
		if(videoPlayActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			videoPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			if(needOpenSensor != -2000){
				needOpenSensor = 1;
			}else{
				hasShowOroemtation = 1;
			}
			return true;
		}else{
			return false;
		}

	}
}
