/*
 * Plain holder for a named group of image items and their count.
 */
package com.privebex.huajianghu.utils;

import com.privebex.huajianghu.model.ImageItem;
import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
