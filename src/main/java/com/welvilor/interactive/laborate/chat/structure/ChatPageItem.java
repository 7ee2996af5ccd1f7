/*
 * Plain holder for one chat message row, filled through setters. Only sender, message, side, date
 * and time can be read back; chat_id, receiver_id and created_at are set but have no getters here.
 */
package com.welvilor.interactive.laborate.chat.structure;

/**
 * One chat message; left_right_chat is 0 for the user's own messages and 1 for the other side.
 */
public class ChatPageItem {

    private String chat_id;
    private String sender_id;
    private String receiver_id;
    private String message;
    /**
     * An int field, so an item whose side is never set reads as 0.
     */
    private int left_right_chat;
    private String created_at;
    /**
     * Kept apart from created_at so date and time can be read separately; all three are plain
     * strings.
     */
    private String date;
    private String time;

    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getSender_id() {
        return sender_id;
    }

    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public void setReceiver_id(String receiver_id) {
        this.receiver_id = receiver_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getLeft_right_chat() {
        return left_right_chat;
    }

    public void setLeft_right_chat(int left_right_chat) {
        this.left_right_chat = left_right_chat;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
