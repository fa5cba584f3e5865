/*
 * Carries the account key pair, bucket name and region that StsTools reads to request temporary
 * credentials and to build the bucket host name; of() fills the first three, and the region keeps
 * its default unless setRegion is called.
 */
package com.jz.qcloud.beans;

public class QcloudConfig {

  /**
   * CAM 密钥ID
   */
  private String accessKeyId;

  /**
   * CAM 密钥Key
   */
  private String accessKeySecret;

  /**
   * 存储桶名称
   */
  private String bucketName;

  /**
   * 存储桶地域简称
   */
  private String region = "ap-beijing";

  private QcloudConfig() {

  }

  /**
   * The setters return this, so all three values land on one new object in a single chain.
   */
  public static QcloudConfig of(String accessKeyId, String accessKeySecret, String bucketName) {
    return new QcloudConfig()
        .setAccessKeyId(accessKeyId)
        .setAccessKeySecret(accessKeySecret)
        .setBucketName(bucketName);
  }

  public String getAccessKeyId() {
    return accessKeyId;
  }

  public QcloudConfig setAccessKeyId(String accessKeyId) {
    this.accessKeyId = accessKeyId;
    return this;
  }

  public String getAccessKeySecret() {
    return accessKeySecret;
  }

  public QcloudConfig setAccessKeySecret(String accessKeySecret) {
    this.accessKeySecret = accessKeySecret;
    return this;
  }

  public String getBucketName() {
    return bucketName;
  }

  public QcloudConfig setBucketName(String bucketName) {
    this.bucketName = bucketName;
    return this;
  }

  public String getRegion() {
    return region;
  }

  public QcloudConfig setRegion(String region) {
    this.region = region;
    return this;
  }
}
