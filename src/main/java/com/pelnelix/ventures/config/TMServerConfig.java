package com.pelnelix.ventures.config;

public class TMServerConfig {
    /** The backend address, from the system property tm.base.url. Read once, when this class loads. */
    public static String BASE_URL = System.getProperty("tm.base.url", "http://127.0.0.1:8090");
}
