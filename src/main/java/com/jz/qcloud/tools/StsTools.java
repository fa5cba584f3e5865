/*
 * Issues temporary upload credentials for one object. getTemporaryUploadToken asks the credential
 * client for keys limited to the basePath prefix and to upload actions. It then builds the target
 * path from saveDir, a generated file ID and the extension, and returns these with the bucket host
 * in a TempUploadInfo. When a callback URL is configured, it also assembles a query-style callback
 * string. The QcloudConfig given to getInstance is kept for the life of the instance.
 */
package com.jz.qcloud.tools;

import com.jz.common.utils.jz.IdTools;
import com.jz.common.utils.text.StringTools;
import com.jz.qcloud.beans.QcloudConfig;
import com.jz.qcloud.beans.TempUploadInfo;
import com.jz.qcloud.beans.UploadConfig;
import com.tencent.cloud.CosStsClient;
import com.tencent.cloud.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.apache.commons.lang3.StringUtils;

public class StsTools {

  private QcloudConfig qcloudConfig;

  private StsTools(QcloudConfig qcloudConfig) {
    this.qcloudConfig = qcloudConfig;
  }

  public static StsTools getInstance(QcloudConfig qcloudConfig) {
    return new StsTools(qcloudConfig);
  }
  
  public TempUploadInfo getTemporaryUploadToken(String identity, String clientFileName, UploadConfig config)
      throws Exception {
    TreeMap<String, Object> cosConfig = new TreeMap<String, Object>();
    
    cosConfig.put("secretId", qcloudConfig.getAccessKeyId());
    cosConfig.put("secretKey", qcloudConfig.getAccessKeySecret());

    // 临时密钥有效时长，单位是秒
    cosConfig.put("durationSeconds", 7200);
    // 存储桶名称
    cosConfig.put("bucket", qcloudConfig.getBucketName());
    // 存储桶地域
    cosConfig.put("region", qcloudConfig.getRegion());

    // 允许上传的路径前缀
    cosConfig.put("allowPrefixes", new String[]{config.getBasePath()});

    // 密钥的权限列表，包含简单上传、表单上传和分片上传所需的权限
    String[] allowActions = new String[]{
        // 简单上传
        "name/cos:PutObject",
        // 表单上传、小程序上传
        "name/cos:PostObject",
        // 分片上传
        "name/cos:InitiateMultipartUpload",
        "name/cos:ListMultipartUploads",
        "name/cos:ListParts",
        "name/cos:UploadPart",
        "name/cos:CompleteMultipartUpload"};
    cosConfig.put("allowActions", allowActions);

    // The credential request runs before any path work, so whatever the client throws leaves the
    // method before a path is built.
    Response response = CosStsClient.getCredential(cosConfig);

    String fileId = getFileId(identity, clientFileName, config);
    String path = config.getSaveDir();
    //补齐保存路径的基础路径
    if (!path.startsWith(config.getBasePath())) {
      // Example: basePath "user/1" with saveDir "img" gives "user/1/img"; a saveDir of
      // "user/1/img" is kept as it is.
      path = config.getBasePath() + "/" + path;
    }
    //给保存路径追加斜线
    if (!path.endsWith("/")) {
      path = path + "/";
    }
    // Continuing the example, fileId "abc" with ext "png" yields "user/1/img/abc.png"; without ext
    // the path ends at the file ID.
    path = path + fileId;
    //如果有设置后缀名
    if (StringUtils.isNotEmpty(config.getExt())) {
      path += "." + config.getExt();
    }
    String host = "https://" + qcloudConfig.getBucketName() + ".cos." + qcloudConfig.getRegion() + ".myqcloud.com";
    TempUploadInfo info = TempUploadInfo.of();
    info.setTmpSecretId(response.credentials.tmpSecretId)
        .setTmpSecretKey(response.credentials.tmpSecretKey)
        .setSessionToken(response.credentials.sessionToken)
        .setHost(host)
        .setCosPath(path)
        .setExpire(response.expiredTime);
    // The CDN host is passed with the bucket host as its alternative, so the callback can name the
    // CDN domain instead of the bucket endpoint.
    if (StringUtils.isNotEmpty(config.getCallback())) {
      info.setCallback(getCallbackBody(StringTools.ternary(config.getCallbackBody()), StringTools.ternary(config.getCdnHost(), host), fileId, path, config.getData(),
          clientFileName));
    }
    return info;
  }

  /**
   * The file ID is prefix, then IdTools.encode of identity joined to a 10-character string from
   * StringTools.RandomString, then suffix.
   */
  private String getFileId(String identity, String clientFileName, UploadConfig tokenConfig) {
    return StringTools.ternary(tokenConfig.getPrefix()) +
        IdTools.encode(identity + StringTools.RandomString.random(10)) +
        StringTools.ternary(tokenConfig.getSuffix());
  }

  private String getCallbackBody(String callbackBody, String host, String fileId, String savePath, String data, String clientFileName) throws UnsupportedEncodingException {
    if (StringTools.isNotEmptyAndBlank(host)) {
      callbackBody += "&host=" + host;
    }
    // Path and client file name are URL-encoded as UTF-8, but fileId is appended raw;
    // clientFileName must be non-null, or URLEncoder throws.
    callbackBody += "&fileId=" + fileId + "&path=" + URLEncoder.encode(savePath, "UTF-8") + "&fileName=" + URLEncoder.encode(clientFileName, "UTF-8");
    // The ${...} tokens are written literally and are not filled in by this code.
    callbackBody += "&mimeType=${mimeType}&imageInfo.format=${imageInfo.format}" +
        "&imgHeight=${imageInfo.height}&imgWidth=${imageInfo.width}";
    callbackBody += "&data=" + StringTools.ternary(data);
    return callbackBody;
  }
}
