/*
 * Holds one Gson instance that callers reach statically instead of building their own.
 */
package com.pelnelix.ventures.tools;

import com.google.gson.Gson;

public class GsonUtil {
    public static Gson gson = new Gson();
}
