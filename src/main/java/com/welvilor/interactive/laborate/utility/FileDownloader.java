/*
 * Downloads a URL into a local file over a plain HttpURLConnection, streaming it through a fixed
 * buffer.
 */
package com.welvilor.interactive.laborate.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownloader {

    /**
     * Copies the file at fileUrl to file; runs on a background thread.
     */
    public static void downloadFile(String fileUrl, File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl).openConnection();
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            // read gives -1 at the end of the stream, which ends the loop; each chunk of up to
            // 8192 bytes is written as soon as it is read.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            // An HTTP error status also lands here, because getInputStream throws IOException for
            // it.
            e.printStackTrace();
            // A failed or broken-off download leaves no file that would pass for a saved copy
            file.delete();
        }
    }
}
