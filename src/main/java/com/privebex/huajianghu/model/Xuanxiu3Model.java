/*
 * Builds a flat list of rows, of four types, from two source lists of XuanxiuModel. Callers fill
 * or replace mXuanxius and mHuodongs, then call refreshAdapterModels. That method rebuilds the
 * shared mAdapterModels in place and returns it. getRrowCount reports the size from the last
 * rebuild, and clear empties all three lists.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;

public class Xuanxiu3Model {
	private ArrayList<XuanxiuModel> mXuanxius = new ArrayList<XuanxiuModel>();
	private ArrayList<XuanxiuModel> mHuodongs = new ArrayList<XuanxiuModel>();
	private ArrayList<Xuanxiu3AdapterModel> mAdapterModels = new ArrayList<Xuanxiu3AdapterModel>();
	
	
	public Xuanxiu3Model() {
		super();
	}
	
	/**
	 * 分别管理3个数据
	 */

	public ArrayList<XuanxiuModel> getmXuanxius() {
		return mXuanxius;
	}


	public void setmXuanxius(ArrayList<XuanxiuModel> mXuanxius) {
		this.mXuanxius = mXuanxius;
	}


	public ArrayList<XuanxiuModel> getmHuodongs() {
		return mHuodongs;
	}


	public void setmHuodongs(ArrayList<XuanxiuModel> mHuodongs) {
		this.mHuodongs = mHuodongs;
	}


	public ArrayList<Xuanxiu3AdapterModel> getmAdapterModels() {
		return mAdapterModels;
	}


	public void setmAdapterModels(ArrayList<Xuanxiu3AdapterModel> mAdapterModels) {
		this.mAdapterModels = mAdapterModels;
	}


	/**
	 * 如果有新的加入数据  则重新整合成一个list
	 */
	public ArrayList<Xuanxiu3AdapterModel> refreshAdapterModels(boolean issearch) {
		int i;
		int num;
		// The list is cleared and refilled rather than replaced, so any reference returned earlier
		// sees the new rows.
		mAdapterModels.clear();
		if(mXuanxius.size() != 0){
			//需要使用的时候再new出来
			Xuanxiu3AdapterModel mm;
			if(issearch){
				mm = new Xuanxiu3AdapterModel("TA的靓照");
			}else{
				mm = new Xuanxiu3AdapterModel("我的靓照");	
			}
			mAdapterModels.add(mm);
			num = Math.min(mXuanxius.size(), 2);
			// Trims the source list itself down to its first two items, so the rest are gone from
			// mXuanxius and not just hidden. Removing from the end keeps the indices stable; for
			// size 5 it removes 4, 3 and 2.
			if(mXuanxius.size() > 2){
				for(i = mXuanxius.size() - 1;i >= 2;i--){
					mXuanxius.remove(i);
				}
			}
			for(i = 0;i < num;i++){
				Xuanxiu3AdapterModel xuanxiu3AdapterModel = new Xuanxiu3AdapterModel(mXuanxius.get(i));
				mAdapterModels.add(xuanxiu3AdapterModel);
			}
			// A "more" row follows only when two items are shown, which includes a source of
			// exactly two. One item gets no "more" row.
			if(num == 2){
				Xuanxiu3AdapterModel xxam = new Xuanxiu3AdapterModel(Xuanxiu3AdapterModel.XUANXIU3ADAPTERMODEL_TYPE_xuanxiu_more, "更多");
				mAdapterModels.add(xxam);
			}
			
		}
		// Same layout for mHuodongs, ending with the activity "more" type. For example, 3 xuanxius
		// and 1 huodong give title, item, item, more, title, item: 6 rows.
		if(mHuodongs.size() != 0){
			Xuanxiu3AdapterModel mm;
			if(issearch){
				mm = new Xuanxiu3AdapterModel("TA的活动");
			}else{
				mm = new Xuanxiu3AdapterModel("我的活动");
			}
			mAdapterModels.add(mm);
			num = Math.min(mHuodongs.size(), 2);
			if(mHuodongs.size() > 2){
				for(i = mHuodongs.size() - 1;i >= 2;i--){
					mHuodongs.remove(i);
				}
			}
			for(i = 0;i < num;i++){
				Xuanxiu3AdapterModel xuanxiu3AdapterModel = new Xuanxiu3AdapterModel(mHuodongs.get(i));
				mAdapterModels.add(xuanxiu3AdapterModel);
			}
			if(num == 2){
				Xuanxiu3AdapterModel xxam = new Xuanxiu3AdapterModel(Xuanxiu3AdapterModel.XUANXIU3ADAPTERMODEL_TYPE_xuanxiuhuodong_more, "更多");
				mAdapterModels.add(xxam);
			}
		}
		
		return mAdapterModels;
	}
	
	public int getRrowCount(){
		return mAdapterModels.size();
	}
	//一共有四种类型的adapter数据
	public int getViewTypeCount(){
		// Matches the four type constants 0 to 3 in Xuanxiu3AdapterModel that these rows use.
		return 4;
	}
	
	public void clear(){
		mXuanxius.clear();
		mHuodongs.clear();
		mAdapterModels.clear();
	}
	
	
}
