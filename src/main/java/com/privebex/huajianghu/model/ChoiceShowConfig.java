/*
 * Describes how one home-page block is set up: its title, row count, starting row position,
 * conf_type and is_show value, plus the content list or object for that block type. The three list
 * getters create and keep an empty list when none was set, so they never return null, and adding
 * to a returned list changes this object. The object getters may return null.
 */
package com.privebex.huajianghu.model;

import android.text.Html;

import java.util.ArrayList;

public class ChoiceShowConfig {
	
	 /**
     * conf_type	String	conf_type
		official_tuijian	娱乐资讯
		game_tuijian  	精品游戏
		store_tuijian	精品周边
		official_content_tuijian	趣味漫画
		audio_story_tuijian	音频推荐
		article_tuijian_一周爆款	一周爆款小说
		article_tuijian_精品小说	精品小说推荐
		article_tuijian_本周推荐	本周推荐
		article_tuijian_编辑推荐	编辑推荐
		article_tuijian_热门专题	热门专题
		用于区分不同的推幻内容
     * */
	/**
	 * title String 标题 
	 * rowCount int 行数 
	 * startRowPosition int 开始的数据位置
	 * conf_type String conf_type 用于区分不同的推幻内容
	 */
	// 小说推荐
	private ArrayList<Zhuanti> article_list_conf;
	//周边推荐
	private ArrayList<ChoiceStore> store_conf;
	
	//更多资讯
	private String more;
	
	
	/**
	 * Creates the list on first read when missing, so callers can loop over it without a null
	 * check.
	 */
	public ArrayList<Zhuanti> getArticle_list_conf() {
		if(article_list_conf==null){
			article_list_conf = new ArrayList<Zhuanti>();
		}
		return article_list_conf;
	}

	public void setArticle_list_conf(ArrayList<Zhuanti> article_list_conf) {
		this.article_list_conf = article_list_conf;
	}

	public ArrayList<ChoiceStore> getStore_conf() {
		if(store_conf==null){
			store_conf = new ArrayList<ChoiceStore>();
		}
		return store_conf;
	}

	public void setStore_conf(ArrayList<ChoiceStore> store_conf) {
		this.store_conf = store_conf;
	}

	

	

	public String getTitle() {
		if(title==null){
			title="";
		}
		return title;
	}

	

	/**
	 * Stores plain text: null becomes an empty string and HTML is stripped through Html.fromHtml,
	 * so getTitle never returns markup.
	 */
	public void setTitle(String title) {
		if(title==null){
			title="";
		}
		this.title = Html.fromHtml(title).toString();
	}

	public int getRowCount() {
		return rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public int getStartRowPosition() {
		return mStartRowPosition;
	}

	public void setStartRowPosition(int mStartRowPosition) {
		this.mStartRowPosition = mStartRowPosition;
	}

	public String getConf_type() {
		if(conf_type==null){
			conf_type = "";
		}
		return conf_type;
	}

	public void setConf_type(String conf_type) {
		this.conf_type = conf_type;
	}
	
	/**
	 * May return null when no such content was set; unlike the list fields it is not defaulted.
	 */
	public ChoiceOfficialContentConf getOfficial_content_conf() {
		return official_content_conf;
	}

	public void setOfficial_content_conf(
			ChoiceOfficialContentConf official_content_conf) {
		this.official_content_conf = official_content_conf;
	}

	public ChoiceAudioStory getAudio_story_conf() {
		return audio_story_conf;
	}

	public void setAudio_story_conf(ChoiceAudioStory audio_story_conf) {
		this.audio_story_conf = audio_story_conf;
	}

	public ArrayList<ChoiceNiceGameContent> getGame_conf() {
		if(game_conf==null){
			game_conf = new ArrayList<ChoiceNiceGameContent>();
		}
		return game_conf;
	}
    
	


	

	public void setGame_conf(ArrayList<ChoiceNiceGameContent> game_conf) {
		this.game_conf = game_conf;
	}
	
	
	
	/**
	 * A primitive int, so a missing value reads as 0.
	 */
	public int getIs_show() {
		return is_show;
	}

	public void setIs_show(int is_show) {
		this.is_show = is_show;
	}

	/**
	 * Returned as stored, which may be null.
	 */
	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}

	private String title;
	private int rowCount;
	private int mStartRowPosition;
	private String conf_type;
	
	private ChoiceOfficialContentConf official_content_conf;
	
	private ChoiceAudioStory audio_story_conf;
	ArrayList<ChoiceNiceGameContent> game_conf;
	
	private int is_show;
	
}
