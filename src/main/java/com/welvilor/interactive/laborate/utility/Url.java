/*
 * Builds every server endpoint address once, at class initialization, by appending a method query
 * parameter to DOMAIN. The server operation is selected only through that parameter, so all
 * endpoints share one base address. All fields are public, mutable statics.
 */
package com.welvilor.interactive.laborate.utility;

public class Url {
    /**
     * Read from the laborate.domain system property, falling back to the built-in default. The
     * other fields copy its value during class initialization, so assigning DOMAIN later does not
     * change them.
     */
    public static String DOMAIN = System.getProperty("laborate.domain", "https://events-api.example/api/");

    //Authentication
    public static String LOGIN = DOMAIN + "?method=login";
    /**
     * These are plain strings with no request data; anything else the operation needs travels with
     * the request itself.
     */
    public static String CHANGE_PASSWORD = DOMAIN + "?method=changePassword";
    public static String LOGOUT = DOMAIN + "?method=logout";

    //Event
    public static String GET_EVENT_TYPE = DOMAIN + "?method=getEventType";
    public static String GET_EVENT = DOMAIN + "?method=getEvents";
    public static String GET_AGENDA = DOMAIN + "?method=getAgenda";
    public static String GET_SPEAKERS = DOMAIN + "?method=getEventSpeakers";
    public static String GET_ATTENDEES = DOMAIN + "?method=getEventAttendees";
    public static String GET_GALLERY = DOMAIN + "?method=getEventGallery";


    public static String GET_USER_DETAILS = DOMAIN + "?method=getUserDetail";

    //Social Media
    public static String GET_SOCIAL_FEEDS = DOMAIN + "?method=getSocialFeed";
    public static String INSERT_FEEDS = DOMAIN + "?method=insertFeeds";
    public static String INSERT_LIKES = DOMAIN + "?method=insertLikes";
    public static String INSERT_COMMENTS = DOMAIN + "?method=insertComment";
    public static String DELETE_FEEDS = DOMAIN + "?method=deleteFeeds";
    public static String GET_COMMENTS = DOMAIN + "?method=getCommentsByFeed";
    public static String UPDATE_USER_INFO = DOMAIN + "?method=updateUserInfo";


   // FAQs
    public static String GET_FAQs = DOMAIN + "?method=getFaqByCategory";

    //ENQUIRY & RESERVATION
    public static String GET_ENQUIRY_TYPE = DOMAIN + "?method=getEnquiryTypes";
    public static String INSERT_ENQUIRY = DOMAIN + "?method=insertEnquiry";
    public static String GET_RESERVATION = DOMAIN + "?method=getReservationTypes";


    //DOCUMENTS & SPONSORS
    public static String GET_DOCUMENTS = DOMAIN + "?method=getDocumentsByTypes";

    //GOOD TO KNOW
    public static String GET_GOOD_TO_KNOW = DOMAIN + "?method=getAdditionalInfo";

    //PROFILE QUESTIONS
    public static String GET_PROFILE_QUESTION = DOMAIN + "?method=getProfileQuestions";
    public static String SEND_PROFILE_QUESTION = DOMAIN + "?method=insertProfileAnswers";


    //MESSAGE CHAT
    public static String GET_CHAT_USER_LIST = DOMAIN + "?method=getConversations";
    /**
     * Each endpoint string ends right after its method name, so appending further query parameters
     * needs a leading &.
     */
    public static String GET_CHAT_MESSAGE = DOMAIN + "?method=getMessages";
    public static String SEND_CHAT_MESSAGE = DOMAIN + "?method=insertMessage";

    //APP STORE PAGE (the package name follows)
    public static String PLAY_STORE = System.getProperty("laborate.store", "https://play.google.com/store/apps/details?id=");

    //QR CODE
    public static String SEND_QR_CODE =  DOMAIN + "?method=insertAttendance";
}
