/*
 * Copies the body fetched from a URL into a local file, streaming it through a 1 MiB buffer. The
 * File parameter is the output file itself, not a folder, and is overwritten. I/O and URL errors
 * are caught and printed, not thrown, so a caller learns of failure only by checking the file.
 */
package com.brinoria.pdf_store;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PDFDownloader {

    private static final int  MEGABYTE = 1048576;

    public static void downloadFile(String fileURL, File directory) {
        try {
            URL u = new URL(fileURL);
            HttpURLConnection c = (HttpURLConnection) u.openConnection();
            InputStream in = null;
            FileOutputStream f = null;
            try {
                c.connect();

                in = c.getInputStream();
                f = new FileOutputStream(directory);

                final int BUFFER_SIZE = 1048576;
                int len1;
                byte[] buffer = new byte[BUFFER_SIZE];

                int MAX = c.getContentLength();

                // read blocks until it has at least one byte or the stream ends, so the loop stops
                // only at end of stream (-1).
                while ((len1 = in.read(buffer)) > 0) {
                    f.write(buffer, 0, len1);
                }
                f.close();
            } catch (IOException e) {
                // a broken transfer leaves no partial file that would open as the whole book
                if (f != null) directory.delete();
                // Rethrown so the finally block still closes both streams before the outer catch
                // prints the error.
                throw e;
            } finally {
                // Runs on success too, where f was already closed; closing it again has no effect.
                if (f != null) {
                    try { f.close(); } catch (IOException ignored) { }
                }
                if (in != null) {
                    try { in.close(); } catch (IOException ignored) { }
                }
                c.disconnect();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
