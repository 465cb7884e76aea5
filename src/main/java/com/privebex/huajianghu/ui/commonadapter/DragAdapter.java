/*
 * List adapter base for draggable rows: subclasses reorder their data in onDataModelMove; copyView
 * returns null and isUseCopyView false unless overridden.
 */
package com.privebex.huajianghu.ui.commonadapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class DragAdapter extends BaseAdapter{
	public abstract void onDataModelMove(int oldPosition, int newPosition);
	public View copyView(int position, View convertView,ViewGroup parent){
		return null;
	};
	public boolean isUseCopyView(){
		return false;
	};
}
