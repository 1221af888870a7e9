/*
 * Handler that, on any message, switches to the UI thread, closes the progress dialogs and records
 * the current product id in the comma-separated "purchased_book" preference. It then relabels the
 * buy and view buttons: when filename1 is null or empty a single "View PDF" button remains, and
 * any other value shows two buttons. The view buttons are hidden in both cases.
 */
package brinoria.pdf.store.library

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import java.util.Arrays

class WebDetailsOnActivityResultHandler1 internal constructor(internal val webDetails: WebDetails, looper: Looper) : Handler(looper) {
  public override fun handleMessage(`msg`: Message) {
    webDetails.runOnUiThread(
        Runnable {
          println("onPostExecute")
          try {
            // Any exception from this dismiss is only logged, and the steps after it still run.
            Utils.mProgress.dismiss()
          } catch (e: Exception) {
            e.printStackTrace()
          }

          val pre = webDetails.b_dialog
          if (pre != null) {
            if (pre.isShowing()) {
              pre.dismiss()
            }
          }
          val context: Context = webDetails
          val sharedPreference = webDetails.sharedPreference
          var idsObtained = sharedPreference.getString(context, "purchased_book")
          // The first purchase stores the id alone and later ones append to it, so "12" becomes
          // "12,40".
          if ((idsObtained == "")) {
            val k = "purchased_book"
            val v = webDetails.product_id
            sharedPreference.putString(context, k, v)
          } else {
            val k = "purchased_book"
            val v = (sharedPreference.getString(context, "purchased_book") + ("," + webDetails.product_id))
            sharedPreference.putString(context, k, v)
          }
          idsObtained = sharedPreference.getString(context, "purchased_book")
          // Splitting "12,40," gives ["12", "40"], because dropLastWhile removes only trailing
          // empty pieces.
          val arrayIds = idsObtained.split(Regex(",")).dropLastWhile { it.isEmpty() }.toTypedArray()
          // Ids are matched whole, so "4" does not match "40"; the id appended just above makes
          // this true for the current product.
          if ((Arrays.asList(*arrayIds).indexOf(webDetails.product_id) > -1)) {
            if ((webDetails.filename1 == null)) {
              webDetails.txt_buybook!!.setText("View PDF")
              webDetails.txt_viewbook!!.setVisibility(View.GONE)
              webDetails.txt_viewbook1!!.setVisibility(View.GONE)
            } else {
              if ((webDetails.filename1 == "")) {
                webDetails.txt_buybook!!.setText("View PDF")
                webDetails.txt_viewbook!!.setVisibility(View.GONE)
                webDetails.txt_viewbook1!!.setVisibility(View.GONE)
              } else {
                webDetails.txt_buybook!!.setText("View PDF1")
                webDetails.txt_buybook1!!.setText("View PDF2")
                webDetails.txt_buybook1!!.setVisibility(View.VISIBLE)
                webDetails.txt_viewbook!!.setVisibility(View.GONE)
                webDetails.txt_viewbook1!!.setVisibility(View.GONE)
              }
            }
          }
        },
    )
  }
}
