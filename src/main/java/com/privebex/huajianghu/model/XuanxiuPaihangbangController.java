/*
 * A single shared holder for a list of leaderboards (Paihangbang) and a list of activity types
 * (HuoDongType). getXuanxiuAndHuodongTypes merges the two into one list of XuanxiuOrHuodongType
 * entries. The lists persist across callers until clear.
 */
package com.privebex.huajianghu.model;

import java.util.ArrayList;

public class XuanxiuPaihangbangController {
	private static XuanxiuPaihangbangController controller;
	private ArrayList<Paihangbang> mPaihangbangs;
	private ArrayList<HuoDongType> mHuoDongTypes;
	public static XuanxiuPaihangbangController  getinstance(){
		// The instance is created on the first call, and every later call returns that same
		// object.
		if(controller == null){
			controller = new XuanxiuPaihangbangController ();
		}
		return controller;
	}
	
	
	
	public ArrayList<Paihangbang> getPaihangBangs() {
		return mPaihangbangs;
	}


	public void setPaihangBangs(ArrayList<Paihangbang> paihangbangs) {
		mPaihangbangs = paihangbangs;
	}


	public ArrayList<HuoDongType> getHuoDongTypes() {
		return mHuoDongTypes;
	}


	public void setHuoDongTypes(ArrayList<HuoDongType> huoDongTypes) {
		mHuoDongTypes = huoDongTypes;
	}
	public void clear(){
		// Both lists are set to null, not emptied, so the getters return null afterwards; the
		// merge method treats null as empty.
		setHuoDongTypes(null);
		setPaihangBangs(null);
	}
	
	public ArrayList<XuanxiuOrHuodongType> getXuanxiuAndHuodongTypes() {
		// A new list is built on each call. Activity types come first with the flag true, then
		// leaderboards with the flag false, and phbID and phbName map onto typeid and title. Two
		// types and three leaderboards give 5 entries.
		ArrayList<XuanxiuOrHuodongType> xuanxiuOrHuodongTypes = new ArrayList<XuanxiuOrHuodongType>();
		if(mHuoDongTypes != null){
			for(int i = 0;i < mHuoDongTypes.size();i++){
				XuanxiuOrHuodongType	huodongType = new XuanxiuOrHuodongType(true);
				huodongType.setTypeid(mHuoDongTypes.get(i).getTypeid());
				huodongType.setTitle(mHuoDongTypes.get(i).getTitle());
				xuanxiuOrHuodongTypes.add(huodongType);
			}
		}
		if(mPaihangbangs != null){
			for(int i = 0;i < mPaihangbangs.size();i++){
				XuanxiuOrHuodongType	huodongType = new XuanxiuOrHuodongType(false);
				huodongType.setTypeid(mPaihangbangs.get(i).getPhbID());
				huodongType.setTitle(mPaihangbangs.get(i).getPhbName());
				xuanxiuOrHuodongTypes.add(huodongType);
			}
		}
		
		return xuanxiuOrHuodongTypes;
	}
	
	
}
