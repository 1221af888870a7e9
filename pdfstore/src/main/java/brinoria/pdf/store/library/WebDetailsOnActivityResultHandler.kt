/*
 * Posts a failure notice to the WebDetails activity's UI thread for every message, whatever its
 * contents, dismissing the shared progress dialog first.
 */
package brinoria.pdf.store.library

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

class WebDetailsOnActivityResultHandler(
    private val details: WebDetails,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        details.runOnUiThread {
            println("onPostExecute")
            // The dismiss is guarded so a failure there still lets the toast show.
            try {
                Utils.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Toast.makeText(details, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show()
        }
    }

}
