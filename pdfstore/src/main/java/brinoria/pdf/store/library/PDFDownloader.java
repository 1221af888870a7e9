/*
 * Streams the body of an HTTP GET on fileURL into the given File, one buffer at a time. The output
 * stream, the input stream and the connection are closed in nested finally blocks, innermost
 * first. URL, file and I/O failures are printed and not rethrown, so the caller gets no signal of
 * failure.
 */
package brinoria.pdf.store.library;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PDFDownloader {
    /**
     * 1024 × 1024 bytes, the size of the single read buffer.
     */
    private static final int MEGABYTE = 1048576;

    public static void downloadFile(String fileURL, File directory) {
        try {
            URL url = new URL(fileURL);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            try {
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            try {

            // The File argument is opened as the output file itself, which replaces any earlier
            // content.
            FileOutputStream fileOutputStream = new FileOutputStream(directory);
            try {
            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at end of stream, and each pass writes only the bytes just read.
            while ((bufferLength = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            } catch (IOException e) {
            // a broken transfer leaves no partial file that would open as the whole book
            directory.delete();
            // The rethrow lets the finally blocks close everything before the outer catch prints
            // the error.
            throw e;
            } finally {
            fileOutputStream.close();
            }
            } finally {
            inputStream.close();
            }
            } finally {
            urlConnection.disconnect();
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
