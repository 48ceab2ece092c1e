package com.pelnelix.ventures.config;

public class TMConstant {
    /** Drawable id of the app logo; 0 means unset. */
    public static int logo = 0;
}
