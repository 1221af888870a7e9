/*
 * Handles the completion message of a download on the given looper. If a path was written to the
 * shared one-element array, it saves a "view_pdf" flag and opens that file as a PDF through a
 * FileProvider content URI. It dismisses the progress dialog in every case.
 */
package brinoria.pdf.store.library.adapters

import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

import androidx.core.content.FileProvider

import java.io.File

import brinoria.pdf.store.library.R

class ProductRecycler_AdapterDownloadFileHandler internal constructor(
    private val pathHolder: Array<String>,
    private val adapter: ProductRecycler_Adapter,
    private val progressDialog: ProgressDialog,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        println("onPostExecute")
        // An empty path means no file location was recorded, so nothing is opened.
        if (pathHolder[0] != "") {
            adapter.sharedPreference.putString(adapter.mcontext, "view_pdf", "yes")
            // The authority is the bare package name, and it has to match a declared FileProvider
            // authority, or getUriForFile throws.
            val fileUrl: Uri = FileProvider.getUriForFile(adapter.mcontext, "" + adapter.mcontext.packageName, File(pathHolder[0]))
            println("FileProvider : $fileUrl")
            val openFile = Intent(Intent.ACTION_VIEW)
            openFile.setDataAndType(fileUrl, "application/pdf")
            // This gives the viewer app read access to the content URI. Without it, the viewer
            // cannot read a file kept in this app's private storage.
            openFile.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            try {
                // When no installed app handles the PDF intent, the exception is caught and a
                // toast is shown instead.
                adapter.mcontext.startActivity(openFile)
            } catch (ae: Exception) {
                Toast.makeText(adapter.mcontext, "" + adapter.mcontext.resources.getString(R.string.no_activity_pdf), Toast.LENGTH_SHORT).show()
            }
        }
        // The dialog is dismissed whether or not a file was opened, so it never stays on screen
        // after the message.
        progressDialog.dismiss()
    }
}
