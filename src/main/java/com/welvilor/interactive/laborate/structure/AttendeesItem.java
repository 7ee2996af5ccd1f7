/*
 * One person record with name, picture, bio and job fields; Serializable so it can be passed as an
 * Intent extra.
 */
package com.welvilor.interactive.laborate.structure;

import java.io.Serializable;

/**
 * One speaker or attendee, as listed and as handed to SpeakerDetailsActivity.
 */
public class AttendeesItem implements Serializable {

    private String id;
    private String fname;
    private String lname;
    private String profile_pic;
    /**
     * Has a setter but no getter, so email cannot be read back from this class.
     */
    private String email;
    private String about;
    /**
     * company and designation start as "" rather than null; the other fields start as null.
     */
    private String company = "";
    private String designation = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getLname() {
        return lname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public String getProfile_pic() {
        return profile_pic;
    }

    public void setProfile_pic(String profile_pic) {
        this.profile_pic = profile_pic;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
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
