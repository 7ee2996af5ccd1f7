/*
 * Realm-persisted attendee row tagged with the event it belongs to. As with the other Realm
 * models, fields go through the accessors, and writes on a managed object need a write
 * transaction. No primary key is declared, so uniqueness of event_id and id together depends on
 * the writers.
 */
package com.welvilor.interactive.laborate.structure.Realm;

import io.realm.RealmObject;

/**
 * Cached attendee of one event, keyed by event_id and the attendee's id.
 */
public class AttendeesItemRealm extends RealmObject {

    private String event_id;
    private String id;
    /**
     * Unlike AttendeesItem, the names here are first_name and last_name, and the bio is bio rather
     * than about.
     */
    private String first_name;
    private String last_name;
    private String profile_pic;
    private String email;
    private String bio;
    /**
     * company and designation start as null here, unlike the "" defaults in AttendeesItem.
     */
    private String company;
    private String designation;

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }
}
