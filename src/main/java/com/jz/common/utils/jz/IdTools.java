package com.jz.common.utils.jz;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Turns a value into a file ID that is safe both in an object key and in a query string.
 */
public class IdTools {

  private IdTools() {

  }

  /**
   * URL-safe Base64 of the value's UTF-8 bytes, without padding.
   */
  public static String encode(String value) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(value.getBytes(StandardCharsets.UTF_8));
  }
}
