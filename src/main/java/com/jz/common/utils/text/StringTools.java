package com.jz.common.utils.text;

import org.apache.commons.lang3.RandomStringUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * String helpers used when building the object key and the callback body.
 */
public class StringTools {

  private StringTools() {

  }

  /**
   * The value, or "" when it is null, so an unset part adds nothing to a concatenation.
   */
  public static String ternary(String value) {
    return value == null ? "" : value;
  }

  /**
   * The value when it is not empty, else other.
   */
  public static String ternary(String value, String other) {
    return StringUtils.isNotEmpty(value) ? value : other;
  }

  /**
   * True only for a string that is not null, not empty and not blank.
   */
  public static boolean isNotEmptyAndBlank(String value) {
    return StringUtils.isNotBlank(value);
  }

  public static class RandomString {

    private RandomString() {

    }

    /**
     * length random letters and digits.
     */
    public static String random(int length) {
      return RandomStringUtils.secure().nextAlphanumeric(length);
    }
  }
}
