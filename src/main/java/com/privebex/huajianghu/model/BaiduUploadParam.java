/*
 * Plain holder for the seven strings the upload step needs, stored and returned by its getters and
 * setters without any change.
 */
package com.privebex.huajianghu.model;

/**
 * 获取百度云上传所需信息
 *
 */
public class BaiduUploadParam {
	
	private String ak;
	private String sk;
	private String sts;
	private String media_id;
	private String source_key;
	private String source_bucket;
	private String transcoding;
	/**
	 * Unlike most models in this package, these getters return null when a value was never set, so
	 * callers must check before use.
	 */
	public String getAk() {
		return ak;
	}
	public void setAk(String ak) {
		this.ak = ak;
	}
	public String getSk() {
		return sk;
	}
	public void setSk(String sk) {
		this.sk = sk;
	}
	public String getSts() {
		return sts;
	}
	public void setSts(String sts) {
		this.sts = sts;
	}
	public String getMedia_id() {
		return media_id;
	}
	public void setMedia_id(String media_id) {
		this.media_id = media_id;
	}
	public String getSource_key() {
		return source_key;
	}
	public void setSource_key(String source_key) {
		this.source_key = source_key;
	}
	public String getSource_bucket() {
		return source_bucket;
	}
	public void setSource_bucket(String source_bucket) {
		this.source_bucket = source_bucket;
	}
	public String getTranscoding() {
		return transcoding;
	}
	public void setTranscoding(String transcoding) {
		this.transcoding = transcoding;
	}
	
	
}
