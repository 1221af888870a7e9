/*
 * Completes a payment start on the WebDetails UI thread once a message arrives, reading the
 * response text from the shared array's first slot. The slot is read only at that point, so
 * whatever fills it must do so before sending. A parsed order id and last id are stored on the
 * activity before Amount_pay_fun_old runs.
 */
package brinoria.pdf.store.library

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.Toast
import org.json.JSONArray
import org.json.JSONException

class WebDetailsUpiProcessHandler(
    private val details: WebDetails,
    private val result: Array<String?>,
    private val payPac: String,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        details.runOnUiThread {
            println("onPostExecute")
            // A null response skips payment and shows no toast; only the dialog is dismissed.
            if (result[0] != null) {
                try {
                    // Throws JSONException for non-JSON text or an empty array, giving the toast.
                    val j = JSONArray(result[0]).getJSONObject(0)
                    details.order_id = j.getString("ORDER_ID")
                    details.last_id = j.getString("last_id")
                    details.last_id = j.getString("last_id")
                    details.Amount_pay_fun_old(payPac)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    Toast.makeText(details, "Could not start the payment. Please try again.", Toast.LENGTH_LONG).show()
                }

            }
            // Runs after both the success and failure paths.
            try {
                Utils.mProgress.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
