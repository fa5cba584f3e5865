/*
 * Builds a bucket config and an upload config, asks StsTools for temporary upload credentials for
 * the identity in args[0] and the client file name in args[1], and prints every field of the
 * result. A callback URL is set only when a third argument exists, so with two arguments no
 * callback is requested. Fewer than two arguments throws ArrayIndexOutOfBoundsException at the
 * token call.
 */
import com.jz.qcloud.beans.QcloudConfig;
import com.jz.qcloud.beans.TempUploadInfo;
import com.jz.qcloud.beans.UploadConfig;
import com.jz.qcloud.tools.StsTools;

/**
 * Prints what a client needs for one upload. Arguments: identity, client file name and, when
 * given, a callback URL.
 */
public class UploadToken {

  public static void main(String[] args) throws Exception {
    QcloudConfig qcloudConfig = QcloudConfig.of("my-secret-id", "my-secret-key", "photos-1250000000");
    UploadConfig config = UploadConfig.of().setBasePath("uploads").setSaveDir("images").setExt("jpg");
    if (args.length > 2) {
      config.setCallback(args[2]);
    }
    TempUploadInfo info = StsTools.getInstance(qcloudConfig).getTemporaryUploadToken(args[0], args[1], config);
    System.out.println("tmpSecretId:  " + info.getTmpSecretId());
    System.out.println("tmpSecretKey: " + info.getTmpSecretKey());
    System.out.println("sessionToken: " + info.getSessionToken());
    System.out.println("host:         " + info.getHost());
    System.out.println("cosPath:      " + info.getCosPath());
    System.out.println("expire:       " + info.getExpire());
    System.out.println("callback:     " + info.getCallback());
  }
}
