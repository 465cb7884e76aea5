/*
 * Event carrying a message and a user id, both set once in the constructor and read back through
 * getters with no setters.
 */
package com.privebex.huajianghu.newworkspace.ui.my.event;

/**
 * 添加或删除好友在我的页面的更新事件
 * 
 * <li>类型: HuYouAddOrDelEvent</li><br>
 *
 */
public class HuYouAddOrDelEvent {
	 private String mMsg;
	 private String mUid;
	 public HuYouAddOrDelEvent(String msg,String uid){
		this.mMsg=msg;
		this.mUid=uid;
	 }
	 public String getMsg(){
		 return mMsg;
	 }
	 public String getUid(){
		 return mUid;
	 }
}
