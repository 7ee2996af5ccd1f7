/*
 * A header paired with the text it reveals; Serializable so it can be put in an Intent or Bundle.
 */
package com.welvilor.interactive.laborate.structure;

import java.io.Serializable;

/**
 * One expandable row: a header and the text it opens.
 */
public class ExpandableItem implements Serializable {

    private String header;
    /**
     * The text shown when the header is opened; null until set.
     */
    private String child;

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getChild() {
        return child;
    }

    public void setChild(String child) {
        this.child = child;
    }
}
