/*
 * Click listener that remembers a list item's position and forwards it to an item-click callback.
 */
package com.privebex.huajianghu.model;

import android.view.View;

import com.privebex.huajianghu.custominterface.MListviewOnItemClickListener;

/**
 * 自定义的ListView item点击监听器，传入item位置
 */
public class MListviewClickAdapter implements View.OnClickListener {

	private MListviewOnItemClickListener mItemClickListener;
	int mItemPosition;
	
	public MListviewClickAdapter(int  itemposition,MListviewOnItemClickListener itemClickListener){
		mItemPosition = itemposition;
		mItemClickListener = itemClickListener;
	}
	
	@Override
	public void onClick(View v) {
		// A null callback makes clicks do nothing; the position is fixed at construction, so a
		// reused view needs a new adapter.
		if(mItemClickListener != null){
			mItemClickListener.onMListviewItemClick(mItemPosition);
		}
	}

}
