/*
 * Per-request upload settings read by StsTools. basePath limits where the temporary key may write
 * and is placed in front of saveDir. prefix and suffix wrap the generated file ID, and ext is
 * appended after a dot. The callback fields shape the callback string. Setters return this for
 * chaining.
 */
package com.jz.qcloud.beans;

public class UploadConfig {
  /**
   * 路径权限范围
   */
  private String basePath;

  /**
   * 存储路径
   */
  private String saveDir;

  /**
   * 文件后缀
   */
  private String ext;

  /**
   * 指定cdn域名
   */
  private String cdnHost;

  /**
   * 回调url
   */
  private String callback;

  /**
   * 回调信息
   */
  private String callbackBody;

  /**
   * 过期秒数
   */
  private int tokenExpireSeconds;

  /**
   * 回调附加数据
   */
  private String data;

  /**
   * 文件ID前缀
   */
  private String prefix;

  /**
   * 文件ID后缀
   */
  private String suffix;

  /**
   * 回调方式,默认为false
   */
  private boolean isPost;

  /**
   * The class keeps the default public constructor, so every field starts null, 0 or false.
   * StsTools calls startsWith on saveDir, so saveDir and basePath must be set before it runs.
   */
  public static UploadConfig of() {
    return new UploadConfig();
  }

  public String getBasePath() {
    return basePath;
  }

  /**
   * Used both as the only allowed prefix for the temporary key and as the prefix added to saveDir
   * when saveDir does not already start with it.
   */
  public UploadConfig setBasePath(String basePath) {
    this.basePath = basePath;
    return this;
  }

  public String getSaveDir() {
    return saveDir;
  }

  public UploadConfig setSaveDir(String saveDir) {
    this.saveDir = saveDir;
    return this;
  }

  public String getExt() {
    return ext;
  }

  public UploadConfig setExt(String ext) {
    this.ext = ext;
    return this;
  }

  public String getCdnHost() {
    return cdnHost;
  }

  public UploadConfig setCdnHost(String cdnHost) {
    this.cdnHost = cdnHost;
    return this;
  }

  public String getCallback() {
    return callback;
  }

  /**
   * StsTools only checks whether this is non-empty; that check decides whether a callback string
   * is built at all.
   */
  public UploadConfig setCallback(String callback) {
    this.callback = callback;
    return this;
  }

  public String getCallbackBody() {
    return callbackBody;
  }

  /**
   * Becomes the start of the callback string; host, fileId, path, fileName, placeholder and data
   * parameters are appended after it.
   */
  public UploadConfig setCallbackBody(String callbackBody) {
    this.callbackBody = callbackBody;
    return this;
  }

  public int getTokenExpireSeconds() {
    return tokenExpireSeconds;
  }

  public UploadConfig setTokenExpireSeconds(int tokenExpireSeconds) {
    this.tokenExpireSeconds = tokenExpireSeconds;
    return this;
  }

  public String getData() {
    return data;
  }

  /**
   * Appended unencoded as the data parameter at the end of the callback string.
   */
  public UploadConfig setData(String data) {
    this.data = data;
    return this;
  }

  public String getPrefix() {
    return prefix;
  }

  public UploadConfig setPrefix(String prefix) {
    this.prefix = prefix;
    return this;
  }

  public String getSuffix() {
    return suffix;
  }

  public UploadConfig setSuffix(String suffix) {
    this.suffix = suffix;
    return this;
  }

  public boolean isPost() {
    return isPost;
  }

  public UploadConfig setPost(boolean post) {
    this.isPost = post;
    return this;
  }
}
