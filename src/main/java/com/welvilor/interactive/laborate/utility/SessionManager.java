/*
 * Stores the logged-in user's profile, auth token and login flag in one private preferences file,
 * and the chosen event's id, chat value and type in a second one. Writers stage values on an
 * editor kept per file and then commit or apply it. Readers return single- or multi-entry maps
 * keyed by the public KEY_ constants, with null for anything never stored. Logging out clears only
 * the user file, so event values survive it.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SessionManager {

    /**
     * Main user file; its editor is created once in the constructor and reused by every user-data
     * writer.
     */
    SharedPreferences pref;
    /**
     * Separate event file, untouched by logoutUser.
     */
    SharedPreferences pref_event;

    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    SharedPreferences.Editor editor_event;

    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "Laborate";

    private static final String PREF_NAME_EVENT = "Laborate_Event";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // Auth token (make variable public to access from outside)
    public static final String KEY_AUTH_TOKEN = "authToken";
    // User Email id (make variable public to access from outside)
    public static final String KEY_USER_email = "email";
    /**
     * The first-name key's stored text is "name"; these strings are the keys on disk and in the
     * maps from getDetails, so changing one loses values already saved.
     */
    public static final String KEY_USER_first_name = "name";
    public static final String KEY_USER_last_name = "last";
    public static final String KEY_USER_mobile = "mobile";
    public static final String KEY_USER_profile_pic = "pic";
    public static final String KEY_USER_id = "id";
    public static final String KEY_USER_user_pass = "password";
    public static final String KEY_USER_designation = "designation";
    public static final String KEY_USER_display_name = "display_name";
    public static final String KEY_USER_role = "role";
    public static final String KEY_USER_company = "company";

    /**
     * Keys in the event file rather than the user file.
     */
    public static final String KEY_USER_event_id = "event_id";
    public static final String KEY_USER_chat = "chat";
    public static final String KEY_USER_event_type = "event_type";
    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // A NullPointerException here, as from a null context, is swallowed and leaves pref,
        // pref_event and both editors null, so every later method call on this object throws.
        try {

            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
            editor = pref.edit();

            pref_event = _context.getSharedPreferences(PREF_NAME_EVENT, PRIVATE_MODE);
            editor_event = pref_event.edit();
        } catch (NullPointerException e) {

        }
    }

    /**
     * Create login session
     */
    public void createLoginSession(String auth_token, String id, String first_name, String last_name, String email, String mobile, String pic, String password, String display_name, String role, String company, String designation) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing auth token in pref
        editor.putString(KEY_AUTH_TOKEN, auth_token);

        // Storing email in pref
        editor.putString(KEY_USER_email, email);

        editor.putString(KEY_USER_first_name, first_name);
        editor.putString(KEY_USER_last_name, last_name);
        editor.putString(KEY_USER_mobile, mobile);
        editor.putString(KEY_USER_profile_pic, pic);
        editor.putString(KEY_USER_id, id);
        // The password is not kept: preferences are plain text, and the token stands for the login
        editor.remove(KEY_USER_user_pass);
        editor.putString(KEY_USER_display_name, display_name);
        editor.putString(KEY_USER_role, role);
        editor.putString(KEY_USER_company, company);
        // The commit that follows saves the file synchronously on the calling thread, unlike the
        // apply used in createUserUpdatedData.
        editor.putString(KEY_USER_designation, designation);
        // commit changes
        editor.commit();
    }

    /**
     * Store the selected event id
     */
    public void eventId(String event_id) {
        // Each event setter commits only its own key, so the other event values are left as they
        // were.
        editor_event.putString(KEY_USER_event_id, event_id);
        editor_event.commit();
    }

    /**
     * Store the event chat value
     */
    public void eventChat(String event_chat) {
        editor_event.putString(KEY_USER_chat, event_chat);
        // commit changes
        editor_event.commit();
    }

    /**
     * Store the event type
     */
    public void eventType(String event_type) {
        editor_event.putString(KEY_USER_event_type, event_type);
        // commit changes
        editor_event.commit();
    }

    /**
     * Update stored user profile data
     */
    public void createUserUpdatedData(String first_name, String last_name, String mobile, String pic, String display_name, String role, String company, String designation) {
        // Storing name in pref
        editor.putString(KEY_USER_first_name, first_name);
        editor.putString(KEY_USER_last_name, last_name);
        editor.putString(KEY_USER_mobile, mobile);
        editor.putString(KEY_USER_profile_pic, pic);
        editor.putString(KEY_USER_display_name, display_name);
        editor.putString(KEY_USER_role, role);
        editor.putString(KEY_USER_company, company);
        // The login flag, token, email and id are not touched; apply updates the in-memory values
        // at once and saves the file in the background.
        editor.putString(KEY_USER_designation, designation);

        // commit changes
        editor.apply();
    }

    /**
     * Get stored session data
     */
    public HashMap<String, String> getDetails() {
        // Each key maps to its stored string, or to null when absent, so after logoutUser every
        // value in the map is null.
        HashMap<String, String> user = new HashMap<String, String>();
        // auth token
        user.put(KEY_AUTH_TOKEN, pref.getString(KEY_AUTH_TOKEN, null));

        // user email id
        user.put(KEY_USER_email, pref.getString(KEY_USER_email, null));

        user.put(KEY_USER_first_name, pref.getString(KEY_USER_first_name, null));
        user.put(KEY_USER_last_name, pref.getString(KEY_USER_last_name, null));
        user.put(KEY_USER_mobile, pref.getString(KEY_USER_mobile, null));
        user.put(KEY_USER_profile_pic, pref.getString(KEY_USER_profile_pic, null));
        user.put(KEY_USER_id, pref.getString(KEY_USER_id, null));
        // Since createLoginSession removes this key, it reads null after any login through that
        // method.
        user.put(KEY_USER_user_pass, pref.getString(KEY_USER_user_pass, null));
        user.put(KEY_USER_display_name, pref.getString(KEY_USER_display_name, null));
        user.put(KEY_USER_role, pref.getString(KEY_USER_role, null));
        user.put(KEY_USER_designation, pref.getString(KEY_USER_designation, null));
        user.put(KEY_USER_company, pref.getString(KEY_USER_company, null));
        // return user
        return user;
    }

    /**
     * Get stored event id
     */
    public HashMap<String, String> getEventId() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Null until eventId has been called.
        user.put(KEY_USER_event_id, pref_event.getString(KEY_USER_event_id, null));
        return user;
    }

    /**
     * Get stored event chat value
     */
    public HashMap<String, String> getEventChat() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USER_chat, pref_event.getString(KEY_USER_chat, null));
        return user;
    }

    public HashMap<String, String> getEventType() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_USER_event_type, pref_event.getString(KEY_USER_event_type, null));
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {
        // Clearing all data from Shared Preferences
        editor.clear();
        // clear drops every key in the user file, including IS_LOGIN, so isLoggedIn turns false;
        // the event file's editor is not used here.
        editor.commit();

    }

    /**
     * Quick check for login
     **/
    public boolean isLoggedIn() {
        // False when the flag was never stored or has been cleared.
        return pref.getBoolean(IS_LOGIN, false);
    }

}
