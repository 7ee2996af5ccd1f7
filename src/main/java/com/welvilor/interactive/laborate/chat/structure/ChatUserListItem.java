/*
 * Holds one row of a chat user list as plain mutable fields: id, name, last message, profile
 * picture, last interaction time and unread count. Each getter returns whatever its setter last
 * stored, with no conversion or checks. Until they are set, the strings are null and the count is
 * 0.
 */
package com.welvilor.interactive.laborate.chat.structure;

public class ChatUserListItem {

    /**
     * These two fields have package access, unlike the others, so classes in this package can read
     * them without going through the getters.
     */
    String chat_user_last_message,chat_user_profile_pic;
    private String chat_user_id,chat_user_name,chat_user_last_interacted_time;
    /**
     * A plain int with no range check, so the setter accepts any value, including negative ones.
     */
    private int chat_user_unread_count;

    public String getChat_user_last_message() {
        return chat_user_last_message;
    }

    public void setChat_user_last_message(String chat_user_last_message) {
        this.chat_user_last_message = chat_user_last_message;
    }

    public String getChat_user_profile_pic() {
        return chat_user_profile_pic;
    }

    public void setChat_user_profile_pic(String chat_user_profile_pic) {
        this.chat_user_profile_pic = chat_user_profile_pic;
    }

    public String getChat_user_id() {
        return chat_user_id;
    }

    public void setChat_user_id(String chat_user_id) {
        this.chat_user_id = chat_user_id;
    }

    public String getChat_user_name() {
        return chat_user_name;
    }

    public void setChat_user_name(String chat_user_name) {
        this.chat_user_name = chat_user_name;
    }

    public int getChat_user_unread_count() {
        return chat_user_unread_count;
    }

    public void setChat_user_unread_count(int chat_user_unread_count) {
        this.chat_user_unread_count = chat_user_unread_count;
    }

    public String getChat_user_last_interacted_time() {
        return chat_user_last_interacted_time;
    }

    public void setChat_user_last_interacted_time(String chat_user_last_interacted_time) {
        this.chat_user_last_interacted_time = chat_user_last_interacted_time;
    }
}
