/*
 * Hands a local file to another app for viewing, choosing the MIME type from the file's extension.
 */
package com.welvilor.interactive.laborate.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.IOException;

public class FileOpen {

    /**
     * Opens a downloaded file in an app that views its type, through the app's FileProvider.
     */
    public static void openFile(Context context, File file) throws IOException {
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        // The authority must match the FileProvider declared for the app, and the canonical path
        // lets the provider match the file to its configured roots; resolving it can throw
        // IOException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file.getCanonicalFile());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
