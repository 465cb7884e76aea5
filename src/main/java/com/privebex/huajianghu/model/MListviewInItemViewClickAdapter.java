/*
 * Click listener bound to one list row: it keeps the row's position and passes it to
 * onMdeleteClick, doing nothing when no listener was given.
 */
package com.privebex.huajianghu.model;

import android.view.View;

import com.privebex.huajianghu.custominterface.MOndeleteClickListener;

public class MListviewInItemViewClickAdapter  implements View.OnClickListener
{
 int mItemPosition;
 private MOndeleteClickListener mInItemViewClickListener;
 public  MListviewInItemViewClickAdapter(int itemposition,MOndeleteClickListener clickListener)
 {
	 mItemPosition = itemposition;
	 this.mInItemViewClickListener = clickListener;
 }
	@Override
	public void onClick(View v) {
		if(mInItemViewClickListener!=null)
			{
			this.mInItemViewClickListener.onMdeleteClick(mItemPosition);
			}
		
	}

}
