/*
 * Holds one key and value pair of strings; both setters return the same instance, so calls chain,
 * as in new Remark().setKey(k).setValue(v).
 */
package com.zx.administrator.seedfilingactivity.Class;

public class Remark {
    private String value;
    private String key;

    public String getValue() {
        return value;
    }

    public Remark setValue(String value) {
        this.value = value;
        return this;
    }

    public String getKey() {
        return key;
    }

    public Remark setKey(String key) {
        this.key = key;
        return this;
    }
}
