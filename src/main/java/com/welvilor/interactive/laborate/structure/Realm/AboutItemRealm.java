/*
 * Realm-persisted About details of one event: name, address, venue, time range, map position and
 * contact fields. Nothing here marks a primary key, so keeping one row per event_id is left to the
 * code that writes these objects. Realm routes managed objects through its accessors, so fields
 * must be read and written via the getters and setters, and writes on a managed object need a
 * write transaction.
 */
package com.welvilor.interactive.laborate.structure.Realm;

import io.realm.RealmObject;

/**
 * Cached About details of one event, keyed by event_id. lat and lng place the venue on the map.
 */
public class AboutItemRealm extends RealmObject {

    private String event_id;
    private String event_name;
    private String event_address;
    private String venue;
    /**
     * from and to are stored as plain strings; nothing here parses them.
     */
    private String from;
    private String to;
    /**
     * lat and lng are primitive doubles, so a venue whose position was never set reads as 0.0,
     * 0.0.
     */
    private double lat;
    private double lng;
    private String email;
    private String website;
    /**
     * Every string field starts as null until set.
     */
    private String phone;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getEvent_address() {
        return event_address;
    }

    public void setEvent_address(String event_address) {
        this.event_address = event_address;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
