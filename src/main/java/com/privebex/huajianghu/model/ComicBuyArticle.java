/*
 * Holds one line of purchase-activity text; the getter returns null if the text was never set.
 */
package com.privebex.huajianghu.model;

/**
 * 漫画购买动态
 */
public class ComicBuyArticle {
	
//	 buy_article	string	购买动态文字
	
	private String buy_article;

	public String getBuy_article() {
		return buy_article;
	}

	public void setBuy_article(String buy_article) {
		this.buy_article = buy_article;
	}
	

}
