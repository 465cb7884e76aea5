/*
 * Serializable model of one post: author, text, media URLs and sizes, likes, counts, and comments.
 * Each list getter creates and stores an empty list on first access, so callers never get null and
 * can add to the returned list directly. buildAdapterComments flattens comments and their replies
 * into one list for a list adapter, and getAdapterComments caches that result. islocal separates a
 * locally previewed post from one sent to the server.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 江湖圈
 */
public class JiangHuQuan implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * 用户头像
	 */
	private String userThumbicon;
	/**
	 * 用户昵称
	 */
	private String username;
	/**
	 * 时间戳
	 */
	private String datetime;
	/**
	 *是否置顶
	 */
	private long top;
	/**
	 * 文本内容
	 */
	private String content_text;
	/**
	 * 多媒体图像宽度
	 */
	private float imagewidth;
	/**
	 * 多媒体图像高度
	 */
	private float imageheight;
	/**
	 * 图片/视频 URL
	 */
	private ArrayList<String> content_iamges;
	/**
	 * 图片/视频文件 缩略图URL
	 */
	private ArrayList<String> content_thumb_images;

	/**
	 * 缩略图URL
	 */
	private String contentimagethum;
	/**
	 * 评论信息
	 */
	private ArrayList<JHQComment> jhqComments;
	/**
	 * 赞的用户名对象
	 */
	private ArrayList<JianghuquanUser> jhqZanPeople;
	private ArrayList<JianghuquanUser> jhqMoreZanPeople;
	/**
	 * 浏览数
	 */
	private long seenum;
	/**
	 * 评论数量
	 */
	private long commentnum;
	/**
	 * 评论与回复按顺序合并的列表，用作adapter的data数据
	 */
	private ArrayList<Object> adapterComments;
	private String typeid;
	private String uid;
	private String id;
	private long integral;
	private boolean is_agree;
	//服务器返回的社区id
	private String communityId;
	//是否发送到服务器 false：发送成功   true：本地预览
	private boolean islocal;

	private boolean isTP = false;//是否有图或者视频
	public boolean isLocal() {
		return islocal;
	}

	public void setIslocal(boolean islocal) {
		this.islocal = islocal;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getIntegral() {
		return integral;
	}

	public void setIntegral(long integral) {
		this.integral = integral;
	}

	public boolean isIs_agree() {
		return is_agree;
	}

	public void setIs_agree(boolean is_agree) {
		this.is_agree = is_agree;
	}


	public String getUserThumbicon() {
		return userThumbicon;
	}

	public void setUserThumbicon(String userThumbicon) {
		this.userThumbicon = userThumbicon;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getDatetime() {
		return datetime;
	}

	public void setDatetime(String datetime) {
		this.datetime = datetime;
	}

	public long getTop() {
		return top;
	}

	public void setTop(long top) {
		this.top = top;
	}

	public String getContent_text() {
		return content_text;
	}

	public void setContent_text(String content_text) {
		this.content_text = content_text;
	}

	public float getImagewidth() {
		return imagewidth;
	}

	public void setImagewidth(float imagewidth) {
		this.imagewidth = imagewidth;
	}

	public float getImageheight() {
		return imageheight;
	}

	public void setImageheight(float imageheight) {
		this.imageheight = imageheight;
	}

	/**
	 * Lazily creates the list and returns the stored instance, so changes made to it change this
	 * object.
	 */
	public ArrayList<String> getContent_iamges() {
		if (content_iamges == null) {
			content_iamges = new ArrayList<>();
		}
		return content_iamges;
	}

	/**
	 * Accepts null; the next get call then replaces it with an empty list.
	 */
	public void setContent_iamges(ArrayList<String> content_iamges) {
		this.content_iamges = content_iamges;
	}

	public ArrayList<String> getContent_thumb_images() {
		if (content_thumb_images == null) {
			content_thumb_images = new ArrayList<>();
		}
		return content_thumb_images;
	}

	public void setContent_thumb_images(ArrayList<String> content_thumb_images) {
		this.content_thumb_images = content_thumb_images;
	}

	public ArrayList<JHQComment> getJhqComments() {
		if (jhqComments == null) {
			jhqComments = new ArrayList<JHQComment>();
		}
		return jhqComments;
	}

	public void setJhqComments(ArrayList<JHQComment> jhqComments) {
		this.jhqComments = jhqComments;
	}

	public long getSeenum() {
		return seenum;
	}

	public void setSeenum(long seenum) {
		this.seenum = seenum;
	}

	public long getCommentnum() {
		return commentnum;
	}

	public void setCommentnum(long commentnum) {
		this.commentnum = commentnum;
	}

	public String getContentimagethum() {
		return contentimagethum;
	}

	public void setContentimagethum(String contentimagethum) {
		this.contentimagethum = contentimagethum;
	}

	public ArrayList<JianghuquanUser> getJhqZanPeople() {
		if (jhqZanPeople == null)
			jhqZanPeople = new ArrayList<JianghuquanUser>();
		return jhqZanPeople;
	}

	public void setJhqZanPeople(ArrayList<JianghuquanUser> jhqZanPeople) {
		this.jhqZanPeople = jhqZanPeople;
	}
	
	/**
	 * Rebuilds the flat list each call: every comment is followed by all of its replies. Example:
	 * comment A with replies r1 and r2, then comment B with none, gives [A, r1, r2, B].
	 */
	public ArrayList<Object> buildAdapterComments(){
		adapterComments = new ArrayList<Object>();
		// The getter in the loop test creates jhqComments if null, so the direct field read below
		// cannot hit null.
		for (int i = 0; i < getJhqComments().size(); i++) {
			JHQComment comment = jhqComments.get(i);
			adapterComments.add(comment);
			
			for (int j = 0; j < comment.getJhqCommentReplies().size(); j++) {
				// Each reply element is cast, so anything else in the replies list throws
				// ClassCastException.
				JHQCommentReply reply = (JHQCommentReply) comment.getJhqCommentReplies().get(j);
				adapterComments.add(reply);
			}
		}
		
		return adapterComments;
	}
	
	public ArrayList<Object> getAdapterComments(){
		// Builds only on first use; later changes to jhqComments are not reflected until
		// buildAdapterComments is called again.
		return adapterComments == null ? buildAdapterComments() : adapterComments;
	}

	public ArrayList<JianghuquanUser> getJhqMoreZanPeople() {
		if (jhqMoreZanPeople == null) {
			jhqMoreZanPeople = new ArrayList<JianghuquanUser>();
		}
		return jhqMoreZanPeople;
	}

	public void setJhqMoreZanPeople(ArrayList<JianghuquanUser> jhqMoreZanPeople) {
		this.jhqMoreZanPeople = jhqMoreZanPeople;
	}

	public String getCommunityId() {
		return communityId;
	}

	public void setCommunityId(String communityId) {
		this.communityId = communityId;
	}


	@Override
	public String toString() {
		// Reads fields directly rather than through the getters, so lists never touched print as
		// null.
		return "JiangHuQuan{" +
				"userThumbicon='" + userThumbicon + '\'' +
				", username='" + username + '\'' +
				", datetime='" + datetime + '\'' +
				", top=" + top +
				", content_text='" + content_text + '\'' +
				", imagewidth=" + imagewidth +
				", imageheight=" + imageheight +
				", content_iamges=" + content_iamges +
				", content_thumb_images=" + content_thumb_images +
				", contentimagethum='" + contentimagethum + '\'' +
				", jhqComments=" + jhqComments +
				", jhqZanPeople=" + jhqZanPeople +
				", jhqMoreZanPeople=" + jhqMoreZanPeople +
				", seenum=" + seenum +
				", commentnum=" + commentnum +
				", adapterComments=" + adapterComments +
				", typeid='" + typeid + '\'' +
				", uid='" + uid + '\'' +
				", id='" + id + '\'' +
				", integral=" + integral +
				", is_agree=" + is_agree +
				", communityId='" + communityId + '\'' +
				", islocal=" + islocal +
				", isTP=" + isTP +
				'}';
	}

	public boolean isTP() {
		return isTP;
	}

	public void setTP(boolean TP) {
		isTP = TP;
	}
}
