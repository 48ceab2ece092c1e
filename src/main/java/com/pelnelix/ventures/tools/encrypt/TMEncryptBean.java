package com.pelnelix.ventures.tools.encrypt;

import java.util.HashMap;
import java.util.Map;

public class TMEncryptBean {

    /** Extra headers for every request. This build adds none. */
    public Map<String, String> getEncryptHeader() {
        return new HashMap<>();
    }
}
