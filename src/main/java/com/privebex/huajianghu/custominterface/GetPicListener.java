package com.privebex.huajianghu.custominterface;

/**
 * 修改头像或背景时从图库或相机中取图的监听器
 *
 */
public interface GetPicListener {
	/** 从图库中取图 */
	void getFromXiangce();
	/** 用相机获得图片 */
	void getFromPaizhao();
}
