/*
 * Realm-persisted copy of one event-list entry, with the same string fields as MultiEventItem.
 * Writes on a managed object need a write transaction, and no primary key is declared, so
 * duplicate ids are not blocked here.
 */
package com.welvilor.interactive.laborate.structure.Realm;

import io.realm.RealmObject;

/**
 * Cached entry of the event list, keyed by the event's id.
 */
public class MultiEventItemRealm extends RealmObject {

    private String id;
    private String trip_name;
    private String trip_address;
    private String trip_date;
    /**
     * Every field starts as null until set.
     */
    private String trip_background_pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrip_name() {
        return trip_name;
    }

    public void setTrip_name(String trip_name) {
        this.trip_name = trip_name;
    }

    public String getTrip_address() {
        return trip_address;
    }

    public void setTrip_address(String trip_address) {
        this.trip_address = trip_address;
    }

    public String getTrip_date() {
        return trip_date;
    }

    public void setTrip_date(String trip_date) {
        this.trip_date = trip_date;
    }

    public String getTrip_background_pic() {
        return trip_background_pic;
    }

    public void setTrip_background_pic(String trip_background_pic) {
        this.trip_background_pic = trip_background_pic;
    }
}
