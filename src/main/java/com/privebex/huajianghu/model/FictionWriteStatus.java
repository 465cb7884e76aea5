/*
 * Pair of strings, a write_status value and its write_status_text, with plain accessors that
 * return null until set.
 */
package com.privebex.huajianghu.model;

public class FictionWriteStatus {

  private String write_status;
  private String write_status_text;

  public String getWrite_status_text() {
    return write_status_text;
  }

  public void setWrite_status_text(String write_status_text) {
    this.write_status_text = write_status_text;
  }

  public String getWrite_status() {
    return write_status;
  }

  public void setWrite_status(String write_status) {
    this.write_status = write_status;
  }
}
