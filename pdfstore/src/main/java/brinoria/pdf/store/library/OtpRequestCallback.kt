/*
 * Handles the Retrofit reply to an OTP request for a MainActivity. On a non-null body it dismisses
 * the shared progress dialog, swaps the mobile-number page for the OTP layout, copies userid,
 * purchased_books, otp and status from the first row into the activity, and starts a 90-second
 * resend countdown. A null body or a network failure shows a centered toast and dismisses the
 * dialog.
 */
package brinoria.pdf.store.library

import android.os.CountDownTimer
import android.view.View
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OtpRequestCallback(private val activity: MainActivity) : Callback<ArrayList<HashMap<String,Any>>> {

    override fun onResponse(call: Call<ArrayList<HashMap<String,Any>>>, response: Response<ArrayList<HashMap<String,Any>>>) {
        println("response  " + response.body())

        // A body with no rows makes the [0] lookups below throw, and a missing key throws through
        // !!.
        if ((response.body() != null)) {
            if (Utils.mProgress!=null&&Utils.mProgress!!.isShowing)
            {
                Utils.mProgress!!.dismiss()
            }
            activity.mobileno_page.visibility = View.GONE
            activity.otp_layout.visibility = View.VISIBLE
            activity.user_id = response.body()!![0]["userid"]!!.toString()
            activity.purchased_books = response.body()!![0]["purchased_books"]!!.toString()
            activity.otp = "" + response.body()!![0]["otp"]
            // keep only the part before the first dot
            activity.otp = activity.otp!!.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
            activity.status = response.body()!![0]["status"]!!.toString()


            // Ticks every second for 90 seconds; each tick shows activity.counter and then
            // decrements it.
            activity.countDownTimer = object : CountDownTimer(90000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    activity.resend.text = activity.counter.toString()
                    activity.counter--
                }

                override fun onFinish() {
                    activity.resend.text = "RESEND OTP"
                }
            }.start()
        } else {
            Utils.toast_center(activity, activity.resources.getString(R.string.no_network_pdf))

            if (Utils.mProgress!=null&&Utils.mProgress!!.isShowing)
            {
                Utils.mProgress!!.dismiss()
            }
        }
    }

    override fun onFailure(call: Call<ArrayList<HashMap<String,Any>>>, t: Throwable) {
        println("failure response   " + t.message)
        Utils.toast_center(activity, activity.resources.getString(R.string.try_again_pdf))

        if (Utils.mProgress!=null&&Utils.mProgress!!.isShowing)
        {
            Utils.mProgress!!.dismiss()
        }
    }
}
