/*
 * One feed comment with its text, date and the commenter's name and picture, set through setters.
 */
package com.welvilor.interactive.laborate.structure;

/**
 * One comment on a feed post.
 */
public class CommentsItem {

    /**
     * comment_id and user_id have setters only; nothing here reads them back.
     */
    private String comment_id;
    private String user_id;
    private String comment;
    /**
     * Stored as the string it is given; no parsing or formatting happens here.
     */
    private String date;
    private String name;
    private String pic;

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
