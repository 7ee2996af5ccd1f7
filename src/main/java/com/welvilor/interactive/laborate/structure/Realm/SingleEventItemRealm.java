/*
 * Realm-persisted record of one event, with all eight fields stored as plain strings behind
 * getters and setters that do no checks. Any format, such as that of from, to or chat, depends
 * entirely on whoever writes the record. Callers read back exactly what was stored.
 */
package com.welvilor.interactive.laborate.structure.Realm;

import io.realm.RealmObject;

public class SingleEventItemRealm extends RealmObject {

    /**
     * from and to are strings, so no order between them is enforced here.
     */
    private String from;
    private String to;
    private String event_id;
    private String event_address;
    private String bac_img;
    private String ask_profile;
    /**
     * Kept as text rather than a boolean, so code that compares it has to agree on the exact
     * stored value.
     */
    private String chat;
    private String event_name;

    public String getEvent_name() {
        return event_name;
    }

    public void setEvent_name(String event_name) {
        this.event_name = event_name;
    }

    public String getChat() {
        return chat;
    }

    public void setChat(String chat) {
        this.chat = chat;
    }

    public String getAsk_profile() {
        return ask_profile;
    }

    public void setAsk_profile(String ask_profile) {
        this.ask_profile = ask_profile;
    }

    public String getBac_img() {
        return bac_img;
    }

    public void setBac_img(String bac_img) {
        this.bac_img = bac_img;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEvent_address() {
        return event_address;
    }

    public void setEvent_address(String event_address) {
        this.event_address = event_address;
    }

    public String getEvent_id() {
        return event_id;
    }

    public void setEvent_id(String event_id) {
        this.event_id = event_id;
    }
}
