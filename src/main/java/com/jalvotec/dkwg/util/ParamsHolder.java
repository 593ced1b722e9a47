/*
 * Serializable holder for a string-to-string map; the setter stores the given map by reference,
 * without copying it.
 */
package com.jalvotec.dkwg.util;

import java.io.Serializable;
import java.util.Map;

public class ParamsHolder implements Serializable {
    private Map<String, String> params;


    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
