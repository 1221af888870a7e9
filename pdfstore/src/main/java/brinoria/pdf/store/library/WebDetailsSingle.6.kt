package brinoria.pdf.store.library

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.net.URLEncoder
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener

/**
 * Activity holding one product's purchase state; postdetails, product_id, discount_amount and
 * campaign feed the payment dialog below.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    private var postdetails = ""
    private var product_id = ""
    private var discount_amount = ""
    private var sharedPreference = SharedPref()
    private var campaign = ""

    @SuppressLint("WrongConstant", "SetTextI18n")
    private fun old_payment_method() {
        // The dialog is kept in b_dialog so the close button and the web-payment path can dismiss
        // it later.
        b_dialog = Dialog(this@WebDetailsSingle, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        b_dialog!!.setContentView(R.layout.payment_dialog)

        val g_pay = b_dialog!!.findViewById<LinearLayout>(R.id.g_pay)
        val p_pay = b_dialog!!.findViewById<LinearLayout>(R.id.p_pay)
        val other_pay = b_dialog!!.findViewById<LinearLayout>(R.id.other_pay)
        val net_pay = b_dialog!!.findViewById<LinearLayout>(R.id.net_pay)
        val card_pay = b_dialog!!.findViewById<LinearLayout>(R.id.card_pay)

        val checked_g_pay = b_dialog!!.findViewById<ImageView>(R.id.select_gpay_img)
        val checked_p_pay = b_dialog!!.findViewById<ImageView>(R.id.select_ppay_img)
        val checked_other_pay = b_dialog!!.findViewById<ImageView>(R.id.select_othpay_img)
        val checked_net_pay = b_dialog!!.findViewById<ImageView>(R.id.select_netpay_img)
        val checked_card_pay = b_dialog!!.findViewById<ImageView>(R.id.select_cardpay_img)

        val txt_pay_amount = b_dialog!!.findViewById<TextView>(R.id.intimate_text)
        val btn_ok = b_dialog!!.findViewById<TextView>(R.id.btn_ok)
        val img_close = b_dialog!!.findViewById<View>(R.id.img_close) as ImageView

        // One-element holders for the current and previous selection, shared by the click listeners
        var view_1 = arrayOfNulls<View>(1);
        var pre_selected_view = arrayOfNulls<View>(1);
        var pre_selected_img = arrayOfNulls<ImageView>(1);
        var selected_img = arrayOfNulls<ImageView>(1);

        // discount_amount is shown as given, so "99" appears as "₹ 99" and "PAY ₹ 99"; an empty
        // value leaves just the symbol.
        txt_pay_amount.text  = "₹ " + discount_amount
        btn_ok.text = "PAY ₹ " + discount_amount

        val animShake = AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out)

        // Google Pay and PhonePe rows are hidden when their packages are absent, so those methods
        // can never be selected on such devices.
        if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", this@WebDetailsSingle)) {
            g_pay.visibility=View.GONE
        }
        if (!Utils.appInstalledOrNot("com.phonepe.app", this@WebDetailsSingle)) {
            p_pay.visibility=View.GONE
        }

        // Every row listener repeats one pattern: un-highlight and stop the previous row, make
        // this row the previous one, then highlight and animate it. Tapping the same row twice
        // un-highlights it and highlights it again, so it stays selected.
        g_pay.setOnClickListener {
            view_1[0] = g_pay
            // The first tap finds no previous row, so only the record is set.
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_g_pay
            // The check image is tracked apart from the row so its icon can be reset on the next
            // choice.
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_g_pay
            view_1[0]!!.setBackground(resources.getDrawable(R.drawable.select_payment))
            selected_img[0]!!.setImageResource(R.drawable.select_check);
            view_1[0]!!.startAnimation(AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out_one_time));
            // The OK button pulses after each choice to point at the next step.
            btn_ok.startAnimation(
                AnimationUtils.loadAnimation(
                    this@WebDetailsSingle,
                    R.anim.zoom_out
                )
            );
        }
        p_pay.setOnClickListener {
            view_1[0] = p_pay
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_p_pay
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_p_pay
            view_1[0]!!.setBackground(resources.getDrawable(R.drawable.select_payment))
            selected_img[0]!!.setImageResource(R.drawable.select_check);
            view_1[0]!!.startAnimation(AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out_one_time));
            btn_ok.startAnimation(
                AnimationUtils.loadAnimation(
                    this@WebDetailsSingle,
                    R.anim.zoom_out
                )
            );
        }
        other_pay.setOnClickListener {
            view_1[0] = other_pay
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_other_pay
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_other_pay
            view_1[0]!!.setBackground(resources.getDrawable(R.drawable.select_payment))
            selected_img[0]!!.setImageResource(R.drawable.select_check);
            view_1[0]!!.startAnimation(AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out_one_time));
            btn_ok.startAnimation(
                AnimationUtils.loadAnimation(
                    this@WebDetailsSingle,
                    R.anim.zoom_out
                )
            );
        }
        net_pay.setOnClickListener {
            view_1[0] = net_pay
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_net_pay
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_net_pay
            view_1[0]!!.setBackground(resources.getDrawable(R.drawable.select_payment))
            selected_img[0]!!.setImageResource(R.drawable.select_check);
            view_1[0]!!.startAnimation(AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out_one_time));
            btn_ok.startAnimation(
                AnimationUtils.loadAnimation(
                    this@WebDetailsSingle,
                    R.anim.zoom_out
                )
            );
        }
        card_pay.setOnClickListener {
            view_1[0] = card_pay
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_card_pay
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_card_pay
            view_1[0]!!.setBackground(resources.getDrawable(R.drawable.select_payment))
            selected_img[0]!!.setImageResource(R.drawable.select_check);
            view_1[0]!!.startAnimation(AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out_one_time));
            btn_ok.startAnimation(
                AnimationUtils.loadAnimation(
                    this@WebDetailsSingle,
                    R.anim.zoom_out
                )
            );
        }
        img_close.setOnClickListener { v -> b_dialog!!.dismiss() }
        btn_ok.setOnClickListener {
            // view_1 stays null until a row is tapped, so OK before any choice only shows a toast.
            if (view_1[0] != null) {
                // The row's layout tag picks the route: "other_payment" goes to the web flow, and
                // any other tag is passed on to upi_process as a string.
                if (view_1[0]!!.tag.toString() == "other_payment") {
                    // Both routes check the network first and only toast when offline, so the
                    // dialog stays open for a retry.
                    if (Utils.isNetworkAvailable(this@WebDetailsSingle)) {
                        // The phone number is URL-encoded as UTF-8 before being joined onto the
                        // query-style postdetails; campaign is joined as it stands.
                        try {
                            postdetails =
                                postdetails + "&phonenumber=" + URLEncoder.encode(
                                    sharedPreference.getString(
                                        this@WebDetailsSingle,
                                        "mobile_no"
                                    ).toString() + "", "UTF-8"
                                ) + "&campaign=" + campaign;
                        } catch (e: Exception) {
                        }
                        // If building the suffix throws, postdetails keeps its earlier value and
                        // the web payment still starts.
                        payment_web(postdetails, product_id)
                        // Only the web route closes the dialog here; the UPI route leaves it open.
                        b_dialog!!.dismiss()
                    } else {
                        Toast.makeText(
                            this@WebDetailsSingle,
                            "Sorry, You have no internet access",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    if (Utils.isNetworkAvailable(this@WebDetailsSingle)) {
                        // The appended empty string makes the tag text a plain String for
                        // upi_process.
                        upi_process(view_1[0]!!.tag.toString() + "")
                    } else {
                        Toast.makeText(
                            this@WebDetailsSingle,
                            "Sorry, You have no internet access",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                Toast.makeText(
                    this@WebDetailsSingle,
                    "Please select Any One Payment Method",
                    Toast.LENGTH_SHORT
                ).show()
            }


        }

        b_dialog!!.show()
    }


}
