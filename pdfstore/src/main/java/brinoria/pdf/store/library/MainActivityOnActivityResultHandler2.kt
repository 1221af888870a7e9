package brinoria.pdf.store.library

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast

// On a failed payment, hides the progress dialog and tells the user.
class MainActivityOnActivityResultHandler2(private val activity: MainActivity, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // runOnUiThread makes sure the toast is shown from the main thread, whichever looper
        // delivered the message. The message itself is never read.
        activity.runOnUiThread {
            println("onPostExecute")
            // Any dismiss error is printed and swallowed, so the failure toast still appears.
            try {
                Utils.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Toast.makeText(activity, "Your transaction is failure... Please try again", Toast.LENGTH_SHORT).show()
        }
    }
}
