/*
 * Handler that, on any message, switches to the UI thread, opens the PDF whose path is in file[0]
 * in an external viewer, and then dismisses the progress dialog. It reads the path that the
 * download thread wrote into the shared array.
 */
package brinoria.pdf.store.library

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import androidx.core.content.FileProvider
import java.io.File

class WebDetailsDownloadFileHandler1 internal constructor(
  internal val webDetails: WebDetails,
  internal val file: Array<String>,
  internal val progressDialog: ProgressDialog,
  looper: Looper,
) : Handler(looper) {
  public override fun handleMessage(`msg`: Message) {
    webDetails.runOnUiThread(
        Runnable {
          println("onPostExecute")
          // With an empty path nothing is opened and only the dialog is dismissed.
          if (file[0] != "") {
            val context: Context = webDetails
            // The package name is used as the authority, so a FileProvider with that exact
            // authority must be declared; otherwise getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, ("" + webDetails.getPackageName()), File(file[0]))
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            // Without this grant the viewer app could not read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
              webDetails.startActivity(intent)
            } catch (e: Exception) {
              val message = ("" + webDetails.getResources().getString(R.string.no_activity_pdf))
              Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
          }
          // Reached on both branches, so the dialog also closes when no viewer handles the intent.
          progressDialog.dismiss()
        },
    )
  }
}
