/*
 * Holds one spinner choice as a plain pair of strings; both fields stay null until set, and only
 * the caller ties id to value.
 */
package com.welvilor.interactive.laborate.structure;

/**
 * One spinner choice: the id sent to the server and the value shown.
 */
public class SpinnerItem {

    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
