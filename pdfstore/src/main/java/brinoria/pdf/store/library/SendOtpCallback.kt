/*
 * Handles the reply to the first OTP request. A non-null body dismisses the progress dialog, shows
 * the OTP layout, stores the first record's userid, purchased_books, otp and status on
 * MainActivity, and starts SendOtpTimer. A null body shows the no-network message, and a failed
 * call shows the try-again message.
 */
package brinoria.pdf.store.library

import android.view.View
import java.util.Objects

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendOtpCallback(private val mainActivity: MainActivity) : Callback<ArrayList<HashMap<String, Any>>> {

    override fun onResponse(
        call: Call<ArrayList<HashMap<String, Any>>>,
        response: Response<ArrayList<HashMap<String, Any>>>,
    ) {
        println("response  " + response.body())
        if (response.body() != null) {
            if (Utils.mProgress != null && Utils.mProgress!!.isShowing) {
                Utils.mProgress!!.dismiss()
            }
            mainActivity.mobileno_page.visibility = View.GONE
            mainActivity.otp_layout.visibility = View.VISIBLE
            // requireNonNull throws if the key is absent or null, and by this point the layouts
            // have already been switched.
            mainActivity.user_id = java.lang.String.valueOf(Objects.requireNonNull(response.body()?.get(0)?.get("userid")))
            mainActivity.purchased_books = java.lang.String.valueOf(Objects.requireNonNull(response.body()?.get(0)?.get("purchased_books")))
            // Example: an otp value that prints as "7306.0" is cut to "7306" below.
            mainActivity.otp = "" + response.body()?.get(0)?.get("otp")
            // Keep only the part before the first dot
            mainActivity.otp?.split(Regex("\\."))?.dropLastWhile { it.isEmpty() }?.toTypedArray()?.let { words ->
                mainActivity.otp = words[0]
            }


            mainActivity.status = java.lang.String.valueOf(Objects.requireNonNull(response.body()?.get(0)?.get("status")))
            // counter is not reset here, so the timer starts from whatever value MainActivity
            // holds.
            mainActivity.countDownTimer = SendOtpTimer(mainActivity).start()
        } else {
            Utils.toast_center(mainActivity, mainActivity.resources.getString(R.string.no_network_pdf))
            if (Utils.mProgress != null && Utils.mProgress!!.isShowing) {
                Utils.mProgress!!.dismiss()
            }
        }
    }

    override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>>, t: Throwable) {
        println("failure response   " + t.message)
        Utils.toast_center(mainActivity, mainActivity.resources.getString(R.string.try_again_pdf))
        if (Utils.mProgress != null && Utils.mProgress!!.isShowing) {
            Utils.mProgress!!.dismiss()
        }
    }
}
