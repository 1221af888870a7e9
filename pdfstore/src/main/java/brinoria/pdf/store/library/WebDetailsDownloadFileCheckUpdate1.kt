/*
 * Thread that makes sure a PDF sits in a subfolder of the app's files directory, downloading it
 * when it is absent or when its byte length differs from the expected size, then sends an empty
 * message to the handler. The stored path goes back to the handler's side through the one-element
 * file array.
 */
package brinoria.pdf.store.library

import android.os.Handler
import java.io.File
import java.io.IOException

class WebDetailsDownloadFileCheckUpdate1 internal constructor(
  internal val filename1: String,
  internal val webDetails: WebDetails,
  internal val subfile1: String,
  internal val file: Array<String>,
  internal val fileurl1: String,
  internal val filesize1: String,
  internal val handler: Handler,
) : Thread() {
  override fun run() {
    try {
      println("feedback_update_thread starts")
      val path = webDetails.filesDir
      val directory = File(path, subfile1)
      directory.mkdir()
      val pdfFile = File(directory, filename1)
      // Set first, so the path is recorded even if a step below throws.
      file[0] = pdfFile.toString()
      // filesize1 is parsed as a float and then truncated, so "2048.7" compares as 2048 bytes; a
      // non-numeric value throws and skips the rest of the block.
      if (!pdfFile.exists()) {
        try {
          pdfFile.createNewFile()
        } catch (e: IOException) {
          e.printStackTrace()
        }

        PDFDownloader.downloadFile(fileurl1, pdfFile)
      } else {
        // Download again when the stored file's size differs from the expected one
        if (pdfFile.length() != filesize1.toFloat().toInt().toLong()) {
          try {
            pdfFile.createNewFile()
          } catch (e: IOException) {
            e.printStackTrace()
          }

          PDFDownloader.downloadFile(fileurl1, pdfFile)
        }
      }
      println("feedback_update_thread ends")
    } catch (e: Exception) {
      // Errors are ignored; the handler is notified either way
    }

    handler.sendEmptyMessage(0)
  }
}
