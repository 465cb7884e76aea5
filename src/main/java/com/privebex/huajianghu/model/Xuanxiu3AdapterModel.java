/*
 * One row of a sectioned list, tagged with a type code that says which field holds its data. The
 * first two constructors fix the type to an XuanxiuModel item or a title; the third stores
 * whatever type the caller passes, together with a "more" label, and the fields not set stay null.
 */
package com.privebex.huajianghu.model;

public class Xuanxiu3AdapterModel {
	public static final int XUANXIU3ADAPTERMODEL_TYPE_TITLE = 0;
	public static final int XUANXIU3ADAPTERMODEL_TYPE_xuanxiu = 1;
	public static final int XUANXIU3ADAPTERMODEL_TYPE_xuanxiu_more = 2;
	public static final int XUANXIU3ADAPTERMODEL_TYPE_xuanxiuhuodong_more = 3;
	private int type;
	private XuanxiuModel mXuanxiuModel;
	private String mtitle;
	private String mMore;
	public Xuanxiu3AdapterModel(XuanxiuModel mm) {
		super();
		type = XUANXIU3ADAPTERMODEL_TYPE_xuanxiu;
		mXuanxiuModel = mm;
	}
	public Xuanxiu3AdapterModel(String title) {
		super();
		type = XUANXIU3ADAPTERMODEL_TYPE_TITLE;
		mtitle = title;
	}
	/**
	 * 0 为标题
	 * 1 为宣修
	 * 2 为宣修更多
	 * 3 为宣修活动更多
	 * @param type
	 * @param moretext
	 */
	public Xuanxiu3AdapterModel(int type,String moretext) {
		super();
		// There is no range check, so any int is kept as the type; callers pass one of the four
		// constants 0 to 3, and only mMore is filled here.
		this.type = type;
		mMore = moretext;
	}

	public XuanxiuModel getmXuanxiuModel() {
		return mXuanxiuModel;
	}

	public String getMtitle() {
		return mtitle;
	}
	
	public String getmMore() {
		return mMore;
	}

	public int getType() {
		return type;
	}
	
	
	
}
