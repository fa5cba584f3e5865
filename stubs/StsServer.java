/*
 * Stand-in for Tencent Cloud's STS credential service, not the real service: it only lets the
 * project's code run here. It answers every POST on https://127.0.0.1:443 with fresh random
 * temporary credentials that expire after the request's DurationSeconds. Its certificate, for
 * sts.tencentcloudapi.com, is in stubs/sts.p12; stubs/hosts points that name at this machine.
 * Start it with: java stubs/StsServer.java
 */

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.Instant;
import java.util.UUID;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StsServer {

  static final char[] PASSWORD = "changeit".toCharArray();

  public static void main(String[] args) throws Exception {
    start();
    System.out.println("STS stand-in listening on https://127.0.0.1:443");
  }

  public static HttpsServer start() throws Exception {
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream("stubs/sts.p12")) {
      keyStore.load(in, PASSWORD);
    }
    KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    kmf.init(keyStore, PASSWORD);
    SSLContext ssl = SSLContext.getInstance("TLS");
    ssl.init(kmf.getKeyManagers(), null, null);

    HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(ssl));
    server.createContext("/", exchange -> {
      long duration = Long.parseLong(formValue(exchange.getRequestBody(), "DurationSeconds", "1800"));
      long expiredTime = Instant.now().getEpochSecond() + duration;
      String json = "{\"Response\":{\"Credentials\":{"
          + "\"TmpSecretId\":\"" + random() + "\",\"TmpSecretKey\":\"" + random() + "\",\"Token\":\"" + random() + "\"},"
          + "\"ExpiredTime\":" + expiredTime + ",\"Expiration\":\"" + Instant.ofEpochSecond(expiredTime) + "\","
          + "\"RequestId\":\"" + UUID.randomUUID() + "\"}}";
      byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", "application/json");
      exchange.sendResponseHeaders(200, bytes.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(bytes);
      }
    });
    server.start();
    return server;
  }

  private static String random() {
    return UUID.randomUUID().toString().replace("-", "");
  }

  /**
   * The value of one field of a URL-encoded form body, or fallback when it is absent.
   */
  private static String formValue(InputStream body, String name, String fallback) throws java.io.IOException {
    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    byte[] chunk = new byte[4096];
    for (int n; (n = body.read(chunk)) > 0; ) {
      buffer.write(chunk, 0, n);
    }
    for (String pair : new String(buffer.toByteArray(), StandardCharsets.UTF_8).split("&")) {
      String[] kv = pair.split("=", 2);
      if (kv.length == 2 && kv[0].equals(name)) {
        return URLDecoder.decode(kv[1], "UTF-8");
      }
    }
    return fallback;
  }
}
