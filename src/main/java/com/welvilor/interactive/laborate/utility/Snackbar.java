/*
 * Shows messages in the support Snackbar, turning failed Volley requests into text through
 * Utility.errorMessage.
 */
package com.welvilor.interactive.laborate.utility;

import android.view.View;

import com.android.volley.VolleyError;

/**
 * Short messages at the bottom of a screen, through the design library's Snackbar.
 */
public class Snackbar {

    public static void showSnackbar(View view, String message) {
        // make walks up from view to find a parent layout, so any view on the screen will do.
        android.support.design.widget.Snackbar.make(view, message, android.support.design.widget.Snackbar.LENGTH_LONG).show();
    }

    public static void showErrorSnackbar(View view, VolleyError error) {
        showSnackbar(view, Utility.errorMessage(error));
    }
}
