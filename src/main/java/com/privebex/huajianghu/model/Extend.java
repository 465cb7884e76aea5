/*
 * Serializable holder of four strings. Its getters replace a null field with an empty string and
 * store it, so callers never receive null from a getter.
 */
package com.privebex.huajianghu.model;

import java.io.Serializable;

public class Extend implements Serializable {

  private String field_map;
  private String url;
  private String button_text;
  private String button_click_url;

  /**
   * Writes "" back into the field on the first read, so calling a getter changes the object's
   * state. A later setter call can put null back.
   */
  public String getField_map() {
    if (field_map == null){
      field_map = "";
    }
    return field_map;
  }

  public void setField_map(String field_map) {
    this.field_map = field_map;
  }

  public String getUrl() {
    if (url == null){
      url = "";
    }
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getButton_text() {
    if (button_text == null){
      button_text = "";
    }
    return button_text;
  }

  public void setButton_text(String button_text) {
    this.button_text = button_text;
  }

  public String getButton_click_url() {
    if (button_click_url == null){
      button_click_url = "";
    }
    return button_click_url;
  }

  public void setButton_click_url(String button_click_url) {
    this.button_click_url = button_click_url;
  }

  /**
   * A non-static inner class, so creating one needs an enclosing Extend instance. Nothing in
   * Extend refers to it.
   */
  public class FieldMaps {

    private String aa;

    public String getAa() {
      return aa;
    }

    public void setAa(String aa) {
      this.aa = aa;
    }
  }
}
