/*
 * Holds one Gson instance, created when the class loads, which the other utilities use for JSON
 * parsing.
 */
package com.pelnelix.ventures.tm_news.util;

import com.google.gson.Gson;

public class GsonUtil {
  public static Gson gson;

  static {
    gson = new Gson();
  }
}
