/*
 * Purchased-story record. isMusic() derives its answer from issound and does not read the isMusic
 * field.
 */
package com.privebex.huajianghu.model;

public class FictionPurchase {


  private String title;
  private String story_id;
  /**
   * A primitive int that reads 0 when never set.
   */
  private int count;
  private String author;
  private String category_type;
  private String introduction;
  private String coverurl;
  private boolean isMusic;
  /**
   * Defaults to 0, so isMusic() returns false until setIssound stores 1.
   */
  private int issound;

  public int getIssound() {
    return issound;
  }

  public void setIssound(int issound) {
    this.issound = issound;
  }

  /**
   * Returns true only when issound equals exactly 1. For example, issound 1 gives true, and 0 or 2
   * gives false.
   */
  public boolean isMusic() {
    return issound == 1;
  }

  public String getCoverurl() {
    return coverurl;
  }

  public void setCoverurl(String coverurl) {
    this.coverurl = coverurl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getStory_id() {
    return story_id;
  }

  public void setStory_id(String story_id) {
    this.story_id = story_id;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getAuthor() {
    return author;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public String getCategory_type() {
    return category_type;
  }

  public void setCategory_type(String category_type) {
    this.category_type = category_type;
  }

  public String getIntroduction() {
    return introduction;
  }

  public void setIntroduction(String introduction) {
    this.introduction = introduction;
  }
}
