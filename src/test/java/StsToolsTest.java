/*
 * Exercises StsTools.getTemporaryUploadToken against the HTTPS STS server that StsServer.start
 * opens once before all tests and stops after them, so every test shares that one server. The
 * tests check the returned credentials, host, expiry and object key. They also decode the file ID
 * inside the key to see how it is built, and check how the callback body is put together from the
 * upload config.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jz.qcloud.beans.QcloudConfig;
import com.jz.qcloud.beans.TempUploadInfo;
import com.jz.qcloud.beans.UploadConfig;
import com.jz.qcloud.tools.StsTools;
import com.sun.net.httpserver.HttpsServer;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Runs StsTools against the STS stand-in in stubs/.
 */
public class StsToolsTest {

  /**
   * Host expected when no CDN host is set; token() sets no region, so this also pins ap-beijing as
   * the default region.
   */
  private static final String COS_HOST = "https://bucket-1250000000.cos.ap-beijing.myqcloud.com";

  private static HttpsServer server;

  @BeforeClass
  public static void startSts() throws Exception {
    server = StsServer.start();
  }

  @AfterClass
  public static void stopSts() {
    server.stop(0);
  }

  private static TempUploadInfo token(String clientFileName, UploadConfig config) throws Exception {
    return StsTools.getInstance(QcloudConfig.of("id", "key", "bucket-1250000000"))
        .getTemporaryUploadToken("alice", clientFileName, config);
  }

  /**
   * Takes the last path segment and cuts it at its first dot, so uploads/img/abc.jpg gives abc and
   * a key without an extension gives the whole segment.
   */
  private static String fileId(TempUploadInfo info) {
    String name = info.getCosPath().substring(info.getCosPath().lastIndexOf('/') + 1);
    return name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
  }

  @Test
  public void tokenJob() throws Exception {
    TempUploadInfo info = StsTools.getInstance(QcloudConfig.of("id", "key", "b-1").setRegion("ap-guangzhou"))
        .getTemporaryUploadToken("alice", "photo.jpg",
            UploadConfig.of().setBasePath("uploads").setSaveDir("img").setPrefix("p-").setSuffix("-s").setExt("jpg"));
    assertFalse(info.getTmpSecretId().isEmpty());
    assertFalse(info.getTmpSecretKey().isEmpty());
    assertFalse(info.getSessionToken().isEmpty());
    assertEquals("https://b-1.cos.ap-guangzhou.myqcloud.com", info.getHost());
    // The file ID between prefix and suffix may contain only URL-safe Base64 characters.
    assertTrue(info.getCosPath(), info.getCosPath().matches("uploads/img/p-[A-Za-z0-9_-]+-s\\.jpg"));
    // Stripping "uploads/img/p-" and "-s.jpg" leaves the ID; decoded, it must be the identity
    // followed by ten random letters or digits.
    String id = info.getCosPath().substring("uploads/img/p-".length(), info.getCosPath().length() - "-s.jpg".length());
    String decoded = new String(Base64.getUrlDecoder().decode(id), StandardCharsets.UTF_8);
    assertTrue(decoded, decoded.matches("alice[A-Za-z0-9]{10}"));
    // The expiry is in epoch seconds and must be about two hours from now, with a minute of slack.
    assertTrue(Math.abs(info.getExpire() - (System.currentTimeMillis() / 1000 + 7200)) < 60);
    assertNull(info.getCallback());
  }

  @Test
  public void callbackJob() throws Exception {
    UploadConfig config = UploadConfig.of().setBasePath("uploads").setSaveDir("img").setExt("jpg")
        .setCallback("https://app/cb").setCallbackBody("a=1").setCdnHost("https://cdn").setData("x=1");
    TempUploadInfo info = token("my photo.jpg", config);
    // Order: callbackBody, host (the CDN host), fileId, path URL-encoded, fileName form-encoded
    // (space becomes +), ${...} placeholders left as they are, and data appended unencoded.
    assertEquals("a=1&host=https://cdn&fileId=" + fileId(info) + "&path=uploads%2Fimg%2F" + fileId(info) + ".jpg"
        + "&fileName=my+photo.jpg&mimeType=${mimeType}&imageInfo.format=${imageInfo.format}"
        + "&imgHeight=${imageInfo.height}&imgWidth=${imageInfo.width}&data=x=1", info.getCallback());

    // The setters change config itself, so each later call keeps earlier changes.
    String body = token("a.jpg", config.setCdnHost(null).setData(null)).getCallback();
    // Without a CDN host the bucket host is used; null data still leaves an empty data= field.
    assertTrue(body, body.startsWith("a=1&host=" + COS_HOST + "&fileId="));
    assertTrue(body, body.endsWith("&data="));
    // A blank CDN host drops the host field instead of falling back to the bucket host.
    assertFalse(token("a.jpg", config.setCdnHost(" ")).getCallback().contains("&host="));
    // cdnHost is still blank here, so without callbackBody the body begins at &fileId=, keeping
    // its leading ampersand.
    assertTrue(token("a.jpg", config.setCallbackBody(null)).getCallback().startsWith("&fileId="));
  }

  @Test
  public void pathBranchesAndErrors() throws Exception {
    // A saveDir that already starts with basePath and ends in a slash gives exactly
    // uploads/img/<id>, and with no ext the key has no dot and no literal null.
    TempUploadInfo info = token("a.jpg", UploadConfig.of().setBasePath("uploads").setSaveDir("uploads/img/"));
    assertEquals("uploads/img/" + fileId(info), info.getCosPath());
    assertFalse(info.getCosPath().contains("."));
    assertFalse(info.getCosPath().contains("null"));
    // A null secretId must raise IllegalArgumentException whose message names secretId.
    try {
      StsTools.getInstance(QcloudConfig.of(null, null, "b-1"))
          .getTemporaryUploadToken("alice", "a.jpg", UploadConfig.of().setBasePath("u").setSaveDir("d"));
      fail();
    } catch (IllegalArgumentException e) {
      assertTrue(e.getMessage(), e.getMessage().contains("secretId"));
    }
  }
}
