/*
 * Holds one playback record: a node id and name, a film id and name, a position, total duration,
 * played time, cover image url, a subname, episode number and a checkdel selection flag. Each
 * String getter replaces a null field with an empty string and stores it back, so callers never
 * get null but a read changes the object; long and boolean fields simply default to 0 and false.
 */
package com.privebex.huajianghu.model;

public class JJPModel {
			private String jD_ID;//节点ID
			private String jID;//影片Id
			private long jPosition;
			private String jD_name;
			private String jname;//影片对应名字
			private long  jDuration;//影片总时间
			private long playtime;//播放时间
			private String jcoverurl;//封面图片
			private String jsubname;
			private String jnum;//集数
			  private boolean  checkdel;//是否被选中
			public String getjD_name() {
						// Because the empty string is written back, only a later setjD_name(null)
						// can make the field null again.
						if(jD_name==null)
							jD_name="";
							return jD_name;
				}
				public void setjD_name(String jD_name) {
				
							this.jD_name = jD_name;
				}
			public String getJname() {
						if(jname==null)
							jname="";
						return jname;
				}
				public void setJname(String jname) {
					
						this.jname = jname;
				}
			/**
			 * Numbers get no substitution: an unset duration, position or played time reads as 0,
			 * and no unit is fixed here.
			 */
			public long  getjDuration() {
						return jDuration;
				}
				public void setjDuration(long jDuration) {
						this.jDuration = jDuration;
				}
				public long getPlaytime() {
					
						return playtime;
				}
				public void setPlaytime(long playtime) {
				
						this.playtime = playtime;
				}
				public String getJcoverurl() {
						if(jcoverurl==null)
							jcoverurl="";
						return jcoverurl;
				}
				public void setJcoverurl(String jcoverurl) {
					
						this.jcoverurl = jcoverurl;
				}
				public String getJsubname() {
						if(jsubname==null)
							jsubname="";
						return jsubname;
				}
				public void setJsubname(String jsubname) {
					
						this.jsubname = jsubname;
				}
				public String getjD_ID() {
						if(jD_ID==null)
							jD_ID="";
						return jD_ID;
				}
				public void setjD_ID(String jD_ID) {
						
						this.jD_ID = jD_ID;
				}
				public String getjID() {
						if(jID==null)
							jID="";
						return jID;
				}
				public void setjID(String jID) {
					
						this.jID = jID;
				}
				public long getjPosition() {
						
						return jPosition;
				}
				public void setjPosition(long jPosition) {
						this.jPosition = jPosition;
				}
		
				public String getJnum() {
						if(jnum==null)
							jnum="";
						return jnum;
				}
				public void setJnum(String jnum) {
					
						this.jnum = jnum;
				}
				public boolean ischeckdel() {
						return checkdel;
				}
					public void setCheckdel(boolean checkdel) {
							this.checkdel = checkdel;
					}
		
				/**
				 * Reads the fields directly rather than through the getters, so a string that was
				 * never read prints as null rather than empty.
				 */
				@Override
				public String toString() {
					return "JJPModel [jD_ID=" + jD_ID + ", jID=" + jID
							+ ", jPosition=" + jPosition + ", jD_name="
							+ jD_name + ", jname=" + jname + ", jDuration="
							+ jDuration + ", playtime=" + playtime
							+ ", jcoverurl=" + jcoverurl + ", jsubname="
							+ jsubname + ", jnum=" + jnum + ", checkdel="
							+ checkdel + "]";
				}
}
