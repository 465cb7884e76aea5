/*
 * Public fields for one local album; count is not kept in step with imageList.
 */
package com.privebex.huajianghu.model;

import java.util.List;

/**
 * 本地图片相册对象
 */
public class ImageBucket {
	public int count = 0; //当前相册的图片数量
	public String bucketName; //当前相册名称
	public List<ImageItem> imageList; //当前相册中所有的图片(ImageItem)集合
}
