/*
 * Handler whose message contents are ignored, so any message it receives runs the success path.
 * That path hops onto the UI thread, hides the progress dialog and b_dialog, appends the stored
 * product id to purchased_book in preferences, saves two navigation flags and finishes the
 * activity.
 */
package brinoria.pdf.store.library

import android.os.Handler
import android.os.Looper
import android.os.Message

// On a successful payment, records the bought product and closes the screen.
class MainActivityOnActivityResultHandler1(private val activity: MainActivity, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        // runOnUiThread makes sure the dialog and activity calls run on the main thread, whichever
        // looper this handler was built with.
        activity.runOnUiThread {
            println("onPostExecute")
            try {
                // Any exception thrown while dismissing is printed and swallowed, so the purchase
                // is still recorded.
                Utils.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // An absent or already hidden b_dialog is left alone.
            if (activity.b_dialog != null && activity.b_dialog!!.isShowing) {
                activity.b_dialog!!.dismiss()
            }
            // purchased_book is a comma-separated list. If it is empty it becomes just the id;
            // otherwise ",id" is appended, so "a" plus product "b" gives "a,b". There is no
            // duplicate check.
            if (activity.pref!!.getString(activity, "purchased_book") == "") {
                activity.pref!!.putString(activity, "purchased_book", activity.pref!!.getString(activity, "PDR_STORE_BUY_product_id"))
            } else {
                activity.pref!!.putString(activity, "purchased_book", activity.pref!!.getString(activity, "purchased_book") + "," + activity.pref!!.getString(activity, "PDR_STORE_BUY_product_id"))
            }
            activity.pref!!.putString(activity, "but_click_load", "onload")
            activity.pref!!.putInt(activity, "tabs_pos_but_click", 1)
            activity.finish()
        }
    }
}
