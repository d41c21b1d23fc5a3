package com.elvarix.mobile.helper;

import java.security.MessageDigest;

/**
 * The MD5 digest of a file's bytes, as lower-case hex.
 */
public class FileDigest {

  public static String digest(byte[] bytes) {
    try {
      StringBuilder hex = new StringBuilder();
      for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
        hex.append(String.format("%02x", b & 0xff));
      }
      return hex.toString();
    } catch (Exception e) {
      return "";
    }
  }
}
