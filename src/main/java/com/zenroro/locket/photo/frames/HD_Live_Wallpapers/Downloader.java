/*
 * Downloads a URL with a plain HTTP GET and turns the whole body into one string, reading 8 KB
 * chunks until the stream ends and decoding them as UTF-8.
 */
package com.zenroro.locket.photo.frames.HD_Live_Wallpapers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {

    /**
     * Returns the body of an HTTP GET of url as text, or "" when the download fails.
     */
    public static String fetchText(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            // getInputStream throws for an error status too, so a missing file also lands here.
            return "";
        } finally {
            if (connection != null) {
                // Runs on success and failure alike and releases the connection.
                connection.disconnect();
            }
        }
    }
}
