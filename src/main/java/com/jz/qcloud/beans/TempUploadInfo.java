/*
 * Result of StsTools.getTemporaryUploadToken. It bundles the temporary key pair and session token
 * from the credential service, the upload host, the object path the client should write to, the
 * expiry from the credential response, and an optional callback string. The setters return the
 * same instance, so the tool fills it in one chain.
 */
package com.jz.qcloud.beans;

public class TempUploadInfo {

  /**
   * 临时存储token id
   */
  private String tmpSecretId;

  /**
   * 临时存储token key
   */
  private String tmpSecretKey;

  /**
   * 临时存储token
   */
  private String sessionToken;

  /**
   * 上传节点
   */
  private String host;

  /**
   * 文件的存储路径
   */
  private String cosPath;

  /**
   * token过期时间
   */
  private long expire;

  /**
   * 回调信息
   */
  private String callback;

  private TempUploadInfo() {

  }

  public static TempUploadInfo of() {
    return new TempUploadInfo();
  }

  public String getTmpSecretId() {
    return tmpSecretId;
  }

  public TempUploadInfo setTmpSecretId(String tmpSecretId) {
    this.tmpSecretId = tmpSecretId;
    return this;
  }

  public String getTmpSecretKey() {
    return tmpSecretKey;
  }

  public TempUploadInfo setTmpSecretKey(String tmpSecretKey) {
    this.tmpSecretKey = tmpSecretKey;
    return this;
  }

  public String getSessionToken() {
    return sessionToken;
  }

  public TempUploadInfo setSessionToken(String sessionToken) {
    this.sessionToken = sessionToken;
    return this;
  }

  public String getHost() {
    return host;
  }

  public TempUploadInfo setHost(String host) {
    this.host = host;
    return this;
  }

  public long getExpire() {
    return expire;
  }

  /**
   * Copied from the expiry field of the credential response; StsTools asks for a 7200-second
   * duration.
   */
  public TempUploadInfo setExpire(long expire) {
    this.expire = expire;
    return this;
  }

  public String getCallback() {
    return callback;
  }

  /**
   * Stays null unless the upload config names a callback URL.
   */
  public TempUploadInfo setCallback(String callback) {
    this.callback = callback;
    return this;
  }

  /**
   * Holds the full object key, made of the save directory, the generated file ID and the optional
   * extension.
   */
  public String getCosPath() {
    return cosPath;
  }

  public TempUploadInfo setCosPath(String cosPath) {
    this.cosPath = cosPath;
    return this;
  }
}
