/*
 * Drives the first OTP countdown. About once a second it shows counter on resend and decrements
 * it, and after 90 seconds it resets the label.
 */
package brinoria.pdf.store.library

import android.os.CountDownTimer

class SendOtpTimer(private val mainActivity: MainActivity) : CountDownTimer(90000, 1000) {
    override fun onTick(millisUntilFinished: Long) {
        mainActivity.resend.setText(mainActivity.counter.toString())
        mainActivity.counter--
    }

    override fun onFinish() {
        mainActivity.resend.setText("RESEND OTP")
    }
}
