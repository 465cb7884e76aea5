/*
 * Base activity that adds swipe-to-go-back and slide transitions. A subclass calls initFlingView
 * with a view and direction; touches on that view reach the GestureDetector, and onFling calls
 * onBackPressed when a horizontal swipe matches mDirection. onBackPressed then plays the exit
 * slide for that same direction, while startPrepare plays the slide when launching another screen.
 */
package com.privebex.huajianghu.activity;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.newworkspace.ui.base.BaseActivity;

/**
 * 支持滑动返回手势的Activity基类
 */
public class FlingActivity extends BaseActivity implements View.OnTouchListener, GestureDetector.OnGestureListener 
{
	//手势监听
	public GestureDetector detector;
	/**
	 * LEFT means a rightward swipe dismisses the screen with the push_right animations; RIGHT is
	 * the mirror case.
	 */
	public static int DIRECTION_LEFT = 0;
	public static int DIRECTION_RIGHT = 1;
	private View mFlingView;
	protected int mDirection;
	
	protected void initFlingView(View view, int direction)
	{
		this.mFlingView = view;
		this.mDirection = direction;
		detector = new GestureDetector(this);
		// With a null view, as FengsiListActivity passes, no touch listener is attached, so
		// mDirection only chooses the back animation.
		if(mFlingView != null)
		{
			mFlingView.setOnTouchListener(this);
		}
	}
	
	public static void startPrepare(int direction, Activity FromActivity)
	{
		if(direction == DIRECTION_LEFT)
		{
			FromActivity.overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
		}else if(direction == DIRECTION_RIGHT)
		{
			FromActivity.overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if(mDirection == DIRECTION_LEFT)
		{
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		}else if(mDirection == DIRECTION_RIGHT)
		{
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		}
	};

	@Override
	public boolean onDown(MotionEvent e) 
	{
		// Returning true on down keeps the gesture going; if it returned false, onTouch would
		// reject ACTION_DOWN, the view would get no further events, and onFling could never fire.
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) 
	{

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) 
	{
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) 
	{

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		//X轴位移大于60、X轴速率大于300且滑动较水平时，按方向返回
		if (e2.getX() - e1.getX() > 60 && Math.abs(velocityX) > 300 && Math.abs(velocityY / velocityX) < 0.6F) //向右
		{
			//只有方向为左时向右滑才返回
			if(mDirection == DIRECTION_LEFT)
			{
				this.onBackPressed();
				return true;
			}
			
		}
		else if (e1.getX() - e2.getX() > 60 && Math.abs(velocityX) > 300 && Math.abs(velocityY / velocityX) < 0.6F) //向左
		{
			if(mDirection == DIRECTION_RIGHT)
			{
				this.onBackPressed();
				return true;
			}
			
		}
		return false;
	}
	
	//绑定这个类，根据touch事件的执行实现手势
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		//软盘管理类
		try 
		{
			// Hides the soft keyboard on every touch; with no focused view, getCurrentFocus
			// returns null and the resulting exception is swallowed.
			InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) 
		{
		}
		
		return detector.onTouchEvent(event);
	}
	
	@Override
	public void setTopStatus() 
	{
		super.setTopStatus();
	};
}
