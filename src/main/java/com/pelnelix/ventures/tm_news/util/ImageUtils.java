/*
 * Supplies Glide request options that round image corners, and maps a numeric image style to a
 * height or an aspect ratio.
 */
package com.pelnelix.ventures.tm_news.util;

import com.bumptech.glide.request.RequestOptions;

public class ImageUtils {

  public static RequestOptions createOption(int roundCorner) {
    return new RequestOptions()
        .transform(new GlideRoundTransform(roundCorner));
  }

  /**
   * Style 2 gives half the width, style 3 gives 9/16 of it (w=320 gives 180), and style 1 or any
   * other value keeps the height equal to the width.
   */
  public static int getHeight(int style, int w) {
    int h = w;
    if (style == 1) {
      h = w;
    } else if (style == 2) {
      h = (int) (w * 0.5);
    } else if (style == 3) {
      h = (int) (w * 0.5625f);
    }
    return h;
  }

  /**
   * Style 1 and unknown styles give 16/9, style 2 gives 2, and style 3 gives 1.
   */
  public static float getRatio(int style) {
    float r = 16f/9f;
    if (style == 1) {
      r = 16f/9f;
    } else if (style == 2) {
      r = 2f;
    } else if (style == 3) {
      r = 1f;
    }
    return r;
  }
}
