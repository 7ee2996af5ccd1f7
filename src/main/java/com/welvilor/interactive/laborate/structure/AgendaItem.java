/*
 * One agenda entry; Serializable so it can travel as an extra in an Intent or Bundle.
 */
package com.welvilor.interactive.laborate.structure;

import java.io.Serializable;

/**
 * One agenda session shown in an Agenda tab.
 */
public class AgendaItem implements Serializable {

    private String header;
    private String body;
    /**
     * Starts as "", so getVenue returns an empty string rather than null when the venue is never
     * set. header and body start as null.
     */
    private String venue = "";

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

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}
