/*
 * One feed post: author, date, title, image and counts, plus flags for ownership and for the
 * current user's like.
 */
package com.welvilor.interactive.laborate.structure;

/**
 * One post of the social feed.
 */
public class FeedsItem {

    private String id;
    private String username;
    private String profile_img;
    private String date;
    private String title;
    /**
     * The comment and like counts are strings, so any arithmetic on them needs parsing first.
     */
    private String comments_count;
    private String likes_count;
    private String img;
    /**
     * myFeed and hasLike start false, so a post counts as not owned and not liked unless set
     * otherwise.
     */
    private boolean myFeed;
    private boolean hasLike;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getProfile_img() {
        return profile_img;
    }

    public void setProfile_img(String profile_img) {
        this.profile_img = profile_img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getComments_count() {
        return comments_count;
    }

    public void setComments_count(String comments_count) {
        this.comments_count = comments_count;
    }

    public String getLikes_count() {
        return likes_count;
    }

    public void setLikes_count(String likes_count) {
        this.likes_count = likes_count;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public boolean isMyFeed() {
        return myFeed;
    }

    public void setMyFeed(boolean myFeed) {
        this.myFeed = myFeed;
    }

    /**
     * Named getHasLike rather than isHasLike; callers use this exact name.
     */
    public boolean getHasLike() {
        return hasLike;
    }

    public void setHasLike(boolean hasLike) {
        this.hasLike = hasLike;
    }
}
