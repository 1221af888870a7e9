/*
 * Runs on a background thread to make sure a file is present under the app's private files
 * directory, and downloads it if needed. It writes the target path into the shared one-element
 * array. When it finishes, it sends an empty message to the handler so that the receiving thread
 * can act on that path.
 */
package brinoria.pdf.store.library

import android.content.Context
import android.os.Handler

import java.io.File
import java.io.IOException

class WebDetailsDownloadFileCheckUpdateThread internal constructor(
    private val filename: String,
    private val details: Context,
    private val subfile: String,
    private val pathHolder: Array<String>,
    private val fileurl: String,
    private val filesize: String?,
    private val handler: Handler
) : Thread() {
    override fun run() {
        try {
            println("feedback_update_thread starts")
            val dir = File(details.filesDir, subfile)
            dir.mkdir()
            val pdfFile = File(dir, filename)
            // The path is stored before any download starts, so the receiver gets it even if the
            // download then fails.
            pathHolder[0] = pdfFile.toString()
            // The file is fetched when it is missing. It is fetched again when its length differs
            // from filesize read as a float and truncated: "1024.0" becomes 1024. A null filesize
            // throws here, and the outer catch swallows that exception.
            if (!pdfFile.exists()) {
                try {
                    pdfFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                PDFDownloader.downloadFile(fileurl, pdfFile)
            } else if (pdfFile.length() != filesize!!.toFloat().toInt().toLong()) {
                try {
                    pdfFile.createNewFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                PDFDownloader.downloadFile(fileurl, pdfFile)
            }
            println("feedback_update_thread ends")
        } catch (e: Exception) {
        }
        // This runs after the outer catch, so the handler is told on success and on any caught
        // failure alike.
        handler.sendEmptyMessage(0)
    }
}
