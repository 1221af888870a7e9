/*
 * Fills in order details on the UI thread when any message arrives: parses result[0] as a JSON
 * array, stores ORDER_ID and last_id from its first object into the activity, then calls
 * Amount_pay_fun_old with payPac.
 */
package brinoria.pdf.store.library

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.json.JSONArray
import org.json.JSONException

class UpiProcessHandler (private val activity: MainActivity, private val result: Array<String>, private val payPac: String, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        activity.runOnUiThread {
            println("onPostExecute")
            try {
                // result[0] is read only when the message is handled, so it must be set before the
                // message is sent.
                val jsonArray = JSONArray(result[0])
                val row = jsonArray.getJSONObject(0)
                activity.order_id = row.getString("ORDER_ID")
                activity.last_id = row.getString("last_id")
                activity.Amount_pay_fun_old(payPac)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            // Runs even when parsing failed, so the dialog is dismissed either way.
            try {
                Utils.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


    }
}
