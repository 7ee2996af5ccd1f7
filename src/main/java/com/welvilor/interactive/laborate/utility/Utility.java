/*
 * Gathers small UI helpers the screens share: messages for failed Volley requests, date text, a
 * button that hides on scroll, and a labelled count. errorMessage is static and package-private
 * and is used by showErrorToast and by Snackbar. The date and view helpers are instance methods,
 * so callers create a Utility to use them.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Utility {

    public static void showErrorToast(Context context, VolleyError error) {
        Toast.makeText(context, errorMessage(error), Toast.LENGTH_LONG).show();
    }

    /**
     * The text shown for a failed request, by the kind of failure.
     */
    static String errorMessage(VolleyError error) {
        // Types are checked in this order; anything else, including null (for which every
        // instanceof is false), gets the generic text at the end.
        if (error instanceof NoConnectionError)
            return "No Internet connection";
        if (error instanceof TimeoutError)
            return "The server took too long to answer, please try again";
        if (error instanceof AuthFailureError)
            return "Your session has expired, please login again";
        if (error instanceof ServerError)
            return "Server error, please try again later";
        return "Something went wrong, please try again";
    }

    /**
     * Rewrites a date from one pattern to another; "" when the value does not parse.
     */
    public String formatDate(String fromPattern, String toPattern, String value) {
        try {
            // Both formats use the device's default locale, so month names in either pattern
            // follow it.
            return new SimpleDateFormat(toPattern).format(new SimpleDateFormat(fromPattern).parse(value));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * "Today" or "Yesterday" for those days, else the date itself ("MMM dd, yyyy").
     */
    public String getDay(String date) {
        // date must use this same pattern and locale and must not be null, because it is compared
        // as text.
        SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy");
        Calendar day = Calendar.getInstance();
        if (date.equals(format.format(day.getTime())))
            return "Today";
        // Calendar.add rolls back over month and year ends, so on the first day of a year it still
        // finds the last day of the year before.
        day.add(Calendar.DAY_OF_YEAR, -1);
        if (date.equals(format.format(day.getTime())))
            return "Yesterday";
        return date;
    }

    /**
     * Hides the button while the list scrolls down and shows it again when it scrolls up.
     */
    public void hideShowFab(RecyclerView recyclerView, final FloatingActionButton fab) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A dy of 0 leaves the button as it is.
                if (dy > 0)
                    fab.hide();
                else if (dy < 0)
                    fab.show();
            }
        });
    }

    /**
     * Shows the icon left of the label and the count, e.g. "Liked (3)"; a count of 0 shows the
     * label alone.
     */
    public void setSelectedTextviewDrawable(Context context, TextView textView, int drawable, String label, int count) {
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, drawable), null, null, null);
        // A negative count also shows the label alone.
        textView.setText(count > 0 ? label + " (" + count + ")" : label);
    }
}
