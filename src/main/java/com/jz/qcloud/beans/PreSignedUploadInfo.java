/*
 * Holds a URL and a callback string for an upload; instances come only from of() and are filled
 * through setters that return the same object, so calls can be chained.
 */
package com.jz.qcloud.beans;

public class PreSignedUploadInfo {

  private String url;
  private String callback;

  private PreSignedUploadInfo() {

  }

  public static PreSignedUploadInfo of() {
    return new PreSignedUploadInfo();
  }

  public String getUrl() {
    return url;
  }

  public PreSignedUploadInfo setUrl(String url) {
    this.url = url;
    return this;
  }

  public String getCallback() {
    return callback;
  }

  public PreSignedUploadInfo setCallback(String callback) {
    this.callback = callback;
    return this;
  }
}
