/*
 * Holds the parsed home-page feed and flattens it into one list of row objects for display.
 * getDatas first adds a HomeHeader built from slides, icons, word chains and search word, then
 * builds one section list per non-empty module, each opening with a TitleTop and some closing with
 * a MoreBottom, and keeps them in a map keyed by module name. It then appends the sections in the
 * order given by module_sort, so a module not named there is not shown. Each call also rewrites
 * the position flags of the items in the feed lists.
 */
package com.privebex.huajianghu.model;

import com.privebex.huajianghu.R;
import com.privebex.huajianghu.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选 数据处理
 */
public class ChoiceModel {

	/**
	 * Type codes passed to each MoreBottom row to say which module it belongs to; the values are
	 * not consecutive, so refer to them by name.
	 */
	public static final int TYPE_MORE_XIAOFAN = 15;// 小番
	public static final int TYPE_MORE_ZIXUN = 16;// 资讯
	public static final int TYPE_MORE_STORE = 20;// 更多精品周边
	public static final int TYPE_MORE_MANHUA = 19;// 更多精品漫画

	// 精选列表
	private List<HdpModel> slides; // 轮播广告
	private List<ChoiceIcon> icons_conf; // 图标中间的icon
	private List<Fiction> stories; // 一周爆款/小说推荐
	private List<Quanzi> groups; // 联盟推荐
	private List<ChoiceDongman> animes; // 重磅热播
	private List<Xiaofan> out_animes; // 精品小番
	private List<Zixun> article_list; // 综合资讯
	private List<ComicHomeTuijian> official_content; // 趣味漫画
	private List<Zhuanti> topic_article_list; // 热门专题
	private List<ChoiceStore> store_list; // 精品周边
	private List<WordChain> word_chains;// 精选词库
	private IndexAd icon_ad;
	private SearchWord search_word;
	/**
	 * Holds module keys such as "animes" or "store_list"; getDatas shows sections in this order
	 * and skips any key that has no built section.
	 */
	private List<String> module_sort; // 无：不显示对应模块内容。
	private ClapPic clap_pic;//恶搞图
	public List<String> getModule_sort() {
		return module_sort;
	}

	public void setModule_sort(List<String> module_sort) {
		this.module_sort = module_sort;
	}



	public List<HdpModel> getSlides() {
		return slides;
	}

	public void setSlides(List<HdpModel> slides) {
		this.slides = slides;
	}

	public List<WordChain> getWord_chains() {
		return word_chains;
	}

	public void setWord_chains(List<WordChain> word_chains) {
		this.word_chains = word_chains;
	}

	public List<ChoiceDongman> getAnimes() {
		return animes;
	}

	public void setAnimes(List<ChoiceDongman> animes) {
		this.animes = animes;
	}

	public List<Xiaofan> getOut_animes() {
		return out_animes;
	}

	public void setOut_animes(List<Xiaofan> out_animes) {
		this.out_animes = out_animes;
	}

	public List<ChoiceIcon> getIcons_conf() {
		return icons_conf;
	}

	public void setIcons_conf(List<ChoiceIcon> icons_conf) {
		this.icons_conf = icons_conf;
	}

	public List<Fiction> getStories() {
		return stories;
	}

	public void setStories(List<Fiction> stories) {
		this.stories = stories;
	}

	public List<Quanzi> getGroups() {
		return groups;
	}

	public void setGroups(List<Quanzi> groups) {
		this.groups = groups;
	}

	public List<Zixun> getArticle_list() {
		return article_list;
	}

	public void setArticle_list(List<Zixun> article_list) {
		this.article_list = article_list;
	}

	public List<ComicHomeTuijian> getOfficial_content() {
		return official_content;
	}

	public void setOfficial_content(List<ComicHomeTuijian> official_content) {
		this.official_content = official_content;
	}

	public List<Zhuanti> getTopic_article_list() {
		return topic_article_list;
	}

	public void setTopic_article_list(List<Zhuanti> topic_article_list) {
		this.topic_article_list = topic_article_list;
	}

	public List<ChoiceStore> getStore_list() {
		return store_list;
	}

	public void setStore_list(List<ChoiceStore> store_list) {
		this.store_list = store_list;
	}

	

	public IndexAd getIcon_ad() {
		return icon_ad;
	}

	public void setIcon_ad(IndexAd icon_ad) {
		this.icon_ad = icon_ad;
	}

	

	public SearchWord getSearch_word() {
		return search_word;
	}

	public void setSearch_word(SearchWord search_word) {
		this.search_word = search_word;
	}
	
	

	public ClapPic getClap_pic() {
		return clap_pic;
	}

	public void setClap_pic(ClapPic clap_pic) {
		this.clap_pic = clap_pic;
	}



	/**
	 * Non-static inner class, so creating an instance needs an enclosing ChoiceModel.
	 */
	public class ClapPic {
			   /**
			    * "clap_id": 1,
			   "clap_img": "clap_2018-06-01-14-40-17_262393.jpg",
			   "clap_link": "aaa://a",
			   "clap_status": 1,
			   "update_time": "2018-06-01 14:40:19"
			    * */

		public int getClap_id() {
			return clap_id;
		}

		public void setClap_id(int clap_id) {
			this.clap_id = clap_id;
		}

		public String getClap_img() {
			return clap_img;
		}

		public void setClap_img(String clap_img) {
			this.clap_img = clap_img;
		}

		public String getClap_link() {
			return clap_link;
		}

		public void setClap_link(String clap_link) {
			this.clap_link = clap_link;
		}

		public int getClap_status() {
			return clap_status;
		}

		public void setClap_status(int clap_status) {
			this.clap_status = clap_status;
		}

		public String getUpdate_time() {
			return update_time;
		}

		public void setUpdate_time(String update_time) {
			this.update_time = update_time;
		}

		private int clap_id;
		private String clap_img;
		private String clap_link;
		private int clap_status;
		private String update_time;
	}
	
	
	
	/**
	 * Builds a new list on every call and also replaces the map, so sections from an earlier call
	 * never carry over into this one.
	 */
	public List<Object> getDatas() {
		
		List<Object> datas =  new ArrayList<Object>();
		// The header row is added unconditionally, even when all its inputs are null, so the
		// result always has at least one element.
		datas.add(new HomeHeader(getSlides(), getIcons_conf(), getWord_chains(),getSearch_word()));
		map = new HashMap<String, List<Object>>();
		// A null or empty module gets no map entry, which later makes the module_sort loop skip it
		// without any error.
		if (getAnimes() != null && getAnimes().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("重磅热播", R.drawable.home_icon_title_video));
			for (int i = 0; i < getAnimes().size(); i++) {
				ChoiceDongman item = getAnimes().get(i);
				// Even index means left: items 0 and 2 are marked left and item 1 is not. The flag
				// is set on the item objects inside the feed list itself.
				item.setIsleft(i % 2 == 0 ? true : false);
				listobject.add(item);
			}
			map.put("animes", listobject);
		}

		if (getOut_animes() != null && getOut_animes().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("精品小番", R.drawable.home_icon_title_xiaofan));
			for (int i = 0; i < getOut_animes().size(); i++) {
				Xiaofan item = getOut_animes().get(i);
				item.setIsleft(i % 2 == 0 ? true : false);
				listobject.add(item);
			}
			listobject.add(new MoreBottom("更多精品小番", TYPE_MORE_XIAOFAN));
			map.put("out_animes", listobject);
		}

		if (getStories() != null && getStories().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("小说推荐", R.drawable.home_icon_title_book));
			for (int i = 0; i < getStories().size(); i++) {
				Fiction item = getStories().get(i);
				// Three items per row: index 0 is left, 1 middle, 2 right. For 7 items, indices 0,
				// 3 and 6 are left and 2 and 5 are right.
				item.setIsleft(i % 3 == 0 ? true : false);
				item.setIsright(i % 3 == 2 ? true : false);
				listobject.add(item);
			}
			map.put("stories", listobject);
		}

		if (getGroups() != null && getGroups().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("盟会推荐", R.drawable.home_icon_title_book));
			// The whole group list is wrapped in a single row object instead of being added item
			// by item.
			listobject.add(new QuanziTuijian(getGroups()));
			map.put("groups", listobject);
		}

		if (getArticle_list() != null && getArticle_list().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("综合资讯", R.drawable.home_icon_title_msg));
			// A Line row goes before the first article and after each one, so n articles give n +
			// 1 separators.
			listobject.add(new Line());
			for (int i = 0; i < getArticle_list().size(); i++) {
				listobject.add(getArticle_list().get(i));
				listobject.add(new Line());
			}
			listobject.add(new MoreBottom("更多综合资讯", TYPE_MORE_ZIXUN));
			map.put("article_list", listobject);
		}

		if (getOfficial_content() != null && getOfficial_content().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("趣味漫画", R.drawable.home_icon_title_official));
			listobject.add(new OfficialTuijian(getOfficial_content()));
			listobject.add(new MoreBottom("更多趣味漫画", TYPE_MORE_MANHUA));
			map.put("official_content", listobject);
		}

		if (getTopic_article_list() != null && getTopic_article_list().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("热门专题", R.drawable.home_icon_title_zhuanti));

			for (int i = 0; i < getTopic_article_list().size(); i++) {
				Zhuanti item = getTopic_article_list().get(i);
				item.setIsleft(i % 2 == 0 ? true : false);
				listobject.add(item);
			}
			map.put("topic_article_list", listobject);
		}
		if (getStore_list() != null && getStore_list().size() != 0) {
			List<Object> listobject = new ArrayList<Object>();
			listobject.add(new TitleTop("精品周边", R.drawable.home_icon_title_msg));
			for (int i = 0; i < getStore_list().size(); i++) {
				ChoiceStore item = getStore_list().get(i);
				 item.setIsleft(i % 2 == 0 ? true : false);
				listobject.add(item);
			}
			listobject.add(new MoreBottom("更多精品周边", TYPE_MORE_STORE));
			map.put("store_list", listobject);
		}
 
		// 按 module_sort 的顺序拼接各模块
		if (ListUtils.getSize(getModule_sort()) > 0) {
			for (String key : getModule_sort()) {
				// A key named twice adds its section twice; an unknown key, or a module that had
				// no data, adds nothing.
				List<Object> temp = map.get(key);
				if(temp!=null){
					datas.addAll(temp);
				}
			}
		}

		return datas;
	}
	
	/**
	 * Rebuilt by each getDatas call and read only there; it holds the section lists keyed by
	 * module name.
	 */
	private Map<String, List<Object>> map;
	
}
