/*
 * Serializable holder pairing a fav_total string with a list of MusicAndStory entries, exposed
 * through plain getters and setters that do no checks.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;
import java.util.List;

public class Music implements Serializable {

	private String fav_total;
	private List<MusicAndStory> audioList;
	public String getFav_total() {
		return fav_total;
	}
	public void setFav_total(String fav_total) {
		this.fav_total = fav_total;
	}
	public List<MusicAndStory> getAudioList() {
		return audioList;
	}
	public void setAudioList(List<MusicAndStory> audioList) {
		this.audioList = audioList;
	}
}
