/*
 * One reservation or document entry, Serializable so it can be put in an Intent or Bundle.
 */
package com.welvilor.interactive.laborate.structure;

import java.io.Serializable;

/**
 * One reservation or document entry; url is "No" when it has no attachment.
 */
public class MyReservationItem implements Serializable {

    /**
     * The id has a setter only; nothing here reads it back.
     */
    private String id;
    private String header;
    private String body;
    /**
     * documents, url and filename are separate strings; this class keeps no link between them.
     */
    private String documents;
    private String url;
    private String filename;

    public void setId(String id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDocuments() {
        return documents;
    }

    public void setDocuments(String documents) {
        this.documents = documents;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
