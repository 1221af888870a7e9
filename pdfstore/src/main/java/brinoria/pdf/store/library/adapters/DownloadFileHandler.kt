/*
 * Opens a downloaded PDF when a message reaches this handler on the given looper, then closes the
 * progress dialog. The message is ignored and the path is read from the array's first slot at
 * handling time, so that slot must be set before sending.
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

internal class DownloadFileHandler(
    private val file: Array<String?>,
    private val adapter: ProductRecycler_Adapter,
    private val progressDialog: ProgressDialog,
    looper: Looper
) : Handler(looper) {
    override fun handleMessage(msg: Message) {
        println("onPostExecute")


        val uri: Uri;
        // Only a non-empty path marks the view_pdf preference and tries to open a viewer.
        if (file[0] != "") {
            adapter.sharedPreference.putString(adapter.mcontext, "view_pdf", "yes");

            // The authority is the package name, so a FileProvider must be declared under it or
            // this call throws.
            uri = FileProvider.getUriForFile(
                adapter.mcontext,
                adapter.mcontext.getPackageName() + "",
                File(file[0])
            );

            println("FileProvider : $uri")

            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(uri, "application/pdf")
            // Lets the chosen viewer read the content URI.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            // Without a PDF-capable app, startActivity throws, and a toast is shown instead.
            try {
                adapter.mcontext.startActivity(intent)
            } catch (e: java.lang.Exception) {
                Toast.makeText(
                    adapter.mcontext,
                    adapter.mcontext.getResources().getString(R.string.no_activity_pdf) + "",
                    Toast.LENGTH_SHORT
                ).show();
            }
        }
        // Reached on every path, so the dialog closes even when nothing opens.
        progressDialog.dismiss();
    }
}
