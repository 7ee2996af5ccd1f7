/*
 * Realm row that keeps an event's reservations as one JSON string, to be parsed by whoever reads
 * it.
 */
package com.welvilor.interactive.laborate.structure.Realm;

import io.realm.RealmObject;

/**
 * Cached reservations for one event, stored as a raw JSON string keyed by event_id.
 */
public class ReservationItemRealm extends RealmObject {

    private String event_id;
    /**
     * The raw JSON text, stored without checks; it is null until set.
     */
    private String json;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
