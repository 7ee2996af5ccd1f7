/*
 * Checks whether the installed app is older than the version listed on its store page and, if so,
 * shows a blocking update dialog. checkCurrentAppVersion reads the installed versionName and hands
 * it, with the context and page URL, to an AsyncTask whose background step downloads and parses
 * the page with Jsoup. The main-thread step compares the two dot-separated versions and uses the
 * shared Message dialog, whose install button calls updateApp to open the store listing.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class AppVersionCheck {
    public void checkCurrentAppVersion(Context context, String play_store_url) {
        // Get current version of app
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String currentVersion = pInfo.versionName;

            VersionFinderAsyncTask versionFinder = new VersionFinderAsyncTask();
            // Arguments must stay in this order: the task casts params[0] to Context, and
            // params[1] and params[2] to String.
            versionFinder.execute(context, currentVersion, play_store_url);

            Log.e("Current Version", currentVersion);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public class VersionFinderAsyncTask extends AsyncTask<Object, Void, String> {
        Context context;
        String currentVersion, playStoreUrl;

        @Override
        protected String doInBackground(Object... params) {
            // These fields are filled here in the background and read in onPostExecute, which
            // AsyncTask runs afterwards on the main thread.
            context = (Context) params[0];
            currentVersion = (String) params[1];
            playStoreUrl = (String) params[2];
            String playStoreVersion = "";

            Log.e("currentVersion", currentVersion);

            playStoreVersion = getPlayStoreVersion(playStoreUrl);

            return playStoreVersion;
        }

        @Override
        protected void onPostExecute(final String result) {

            Toast.makeText(context, result, Toast.LENGTH_LONG);
            // Compare only if a version was fetched from the Play Store
            int res = 0;

            // An empty result means the page could not be read, so res stays 0 and no dialog is
            // shown.
            if (result.length() > 0) {
                try {
                    res = compareVersionNames(currentVersion, result);
                } catch (NumberFormatException e) {
                    // A version that is not all numbers can't be compared, so no update is offered
                    e.printStackTrace();
                }
            }

            Log.e("res", "res " + res);
            // Negative results mean the installed version is behind; positive ones (installed
            // version ahead of the store) and 0 (equal) show nothing.
            if (res == -1 || res == -2 || res == -3) {
                // The installed version is older than the Play Store one, so offer the update
                Message.dialogBox(context, "A new version of Laborate is available. Install it now from Google Play!");
                // dialogBox must run first, since it replaces the static dialog and button fields
                // edited below.
                Message.bt_yes.setText("Install Now");
                Message.dialog.setCancelable(false);
                // A major update cannot be skipped
                Message.bt_no.setVisibility(res == -1 ? View.GONE : View.VISIBLE);

                Message.bt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        updateApp(context);
                    }
                });
            }

        }
    }

    // Returns the version name shown on the Play Store page, or an empty string on failure
    private String getPlayStoreVersion(String play_store_url) {
        String result = "";
        try {
            Document doc = Jsoup
                    .connect(play_store_url)
                    .timeout(30000)
                    .userAgent(
                            "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    .referrer("http://www.google.com").get();

            doc.html();

            Elements e = doc
                    .select("div[itemprop=softwareVersion]");

            Log.e("Elements", e.toString());

            // first() returns null when no element matches; the NullPointerException from ownText
            // is then caught below, leaving the empty result.
            Element e2 = e.first();

            result = e2.ownText();


            Log.e("playStoreVersion", "playStoreVersion");
            Log.e("playStoreVersion", result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Compare version of the app with that fetched from Play Store
    public int compareVersionNames(String oldVersionName, String newVersionName) {
        // Returns 0 when equal, and -1, -2 or -3 when the old name is lower at its first, second
        // or a later part, with the matching positive values when it is higher. For example,
        // "1.2.3" against "1.3" matches at index 0 and differs at index 1 with 2 < 3, giving -2. A
        // part that is not an integer, such as "1a", makes Integer.valueOf throw
        // NumberFormatException to the caller.
        int res = 0;
        String[] oldNumbers = oldVersionName.split("\\.");
        String[] newNumbers = newVersionName.split("\\.");
        int oldVersionPart;
        int newVersionPart;
        // To avoid IndexOutOfBounds
        int maxIndex = Math.min(oldNumbers.length, newNumbers.length);
        for (int i = 0; i < maxIndex; i++) {
            oldVersionPart = Integer.valueOf(oldNumbers[i]);
            newVersionPart = Integer.valueOf(newNumbers[i]);
            if (oldVersionPart < newVersionPart) {
                if (i == 0)
                    res = -1;
                else if (i == 1)
                    res = -2;
                else
                    res = -3;

                break;
            } else if (oldVersionPart > newVersionPart) {
                if (i == 0)
                    res = 1;
                else if (i == 1)
                    res = 2;
                else
                    res = 3;
                break;
            }
        }

        // If versions are the same so far, but they have different length, the first extra part
        // tells the kind of update, as a differing part there would
        if (res == 0 && oldNumbers.length != newNumbers.length) {
            // For "1.2" against "1.2.1": maxIndex is 2 and the old name is shorter, so res = -1 *
            // min(3, 3) = -3; "1" against "1.0" gives -1 * min(2, 3) = -2.
            res = ((oldNumbers.length > newNumbers.length) ? 1 : -1) * Math.min(maxIndex + 1, 3);
        }

        return res;
    }

    public void updateApp(Context context) {
        /*
         * Opens the app's Play Store page, falling back to the web page
         * when no market app is available.
         */
        String appPackageName = context.getPackageName();
        System.out.println("else " + appPackageName);
        Log.e("else app  null", "app  null");

        Intent i = new Intent(Intent.ACTION_VIEW);
        // Without an app that handles market: links, startActivity throws
        // ActivityNotFoundException and the same intent is retried with the web page address.
        try {
            i.setData(Uri.parse("market://details?id=" + appPackageName));

            context.startActivity(i);
        } catch (ActivityNotFoundException anfe) {

            i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                    + appPackageName));
            context.startActivity(i);

        }

    }
}
