/*
 * Holds app-wide constants: a shop page size of 4 and a cache folder path built under the external
 * storage root.
 */
package com.pelnelix.ventures.tm_news.constant;

import android.os.Environment;

public class Config {
	public static final int POINT_SHOP_PAGESIZE = 4;

	//外部存储根目录
	public static final String SDCARD_DIR = Environment.getExternalStorageDirectory().getAbsolutePath();

	public static final String DEFAULT_CACHE_DIR = SDCARD_DIR + "/TMDroidPlayer";

}
