/*
 * Handles the server's payment-status reply for one product row of ProductRecycler_Adapter. Every
 * reply or failure first dismisses the shared progress indicator. When the first status entry says
 * "success", type "new" passes the product id to the adapter's callback as "buy_now"; any other
 * type sets the "view_pdf" preference and opens a full-screen payment dialog. In that dialog, five
 * payment rows share one single-choice selection held in one-element arrays. The pay button reads
 * that selection and goes either to the adapter's web payment or to MainProductView.load with the
 * chosen row's tag.
 */
package brinoria.pdf.store.library.adapters

import android.app.Dialog
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import brinoria.pdf.store.library.MainProductView
import brinoria.pdf.store.library.R
import brinoria.pdf.store.library.Utils
import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentStatus
import brinoria.pdf.store.library.support.BrinoriaPdfUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Bound to one adapter row: position indexes adapter.product_listaray each time a value is read,
 * both here and later in the dialog's click handlers, so the list must still hold that row when
 * the reply arrives and while the dialog is open.
 */
internal class PaymentTypeCallback(
    private val adapter: ProductRecycler_Adapter,
    private val position: Int
) : Callback<List<BrinoriaPdfGetPaymentStatus>> {

    override fun onResponse(
        call: Call<List<BrinoriaPdfGetPaymentStatus>>,
        response: Response<List<BrinoriaPdfGetPaymentStatus>>
    ) {
        // Dismissed before any check, so the progress indicator closes even when the body is null
        // or the status is not "success".
        BrinoriaPdfUtils.mProgress.dismiss()

        // Logs the whole body as JSON; a null body is serialized by Gson as "null".
        println("==== map output : " + Gson().toJson(response.body()))

        // A null body ends the method with nothing shown beyond the progress indicator closing.
        if (response.body() != null) {
            // Only the first entry of the returned list is read; any other status value leaves the
            // screen unchanged.
            if (response.body()!![0].status == "success") {

                // "new" skips the dialog entirely; every other type value, including null, takes
                // the dialog path below.
                if (response.body()!![0].type == "new") {
                    // The row's "id" value goes out as text, so a numeric id 12 arrives as "12".
                    adapter.callback.onMethodCallback(
                        "buy_now",
                        adapter.product_listaray!![position]!!["id"].toString()
                    )

                } else {

                    // Written before the dialog is built, so the flag is set even if the user
                    // closes the dialog without paying.
                    adapter.sharedPreference.putString(
                        adapter.mcontext,
                        "view_pdf",
                        "yes"
                    )

                    // Kept on the adapter rather than locally; each reply that reaches this branch
                    // replaces the adapter's previous dialog reference with a new dialog.
                    adapter.b_dialog = Dialog(
                        adapter.mcontext,
                        android.R.style.Theme_Translucent_NoTitleBar_Fullscreen
                    )
                    adapter.b_dialog!!.setContentView(R.layout.payment_dialog)

                    // select_view and selectImg hold the row and check icon tapped last;
                    // pre_select_view and pre_selectImg hold the ones highlighted before.
                    // Single-slot arrays let all five click lambdas read and overwrite the same
                    // state.
                    val select_view = arrayOf<View?>(null)
                    val pre_select_view = arrayOf<View?>(null)
                    val selectImg = arrayOf<ImageView?>(null)
                    val pre_selectImg = arrayOf<ImageView?>(null)

                    val img_close: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.img_close)
                    val g_pay: LinearLayout = adapter.b_dialog!!.findViewById(R.id.g_pay)
                    val p_pay: LinearLayout = adapter.b_dialog!!.findViewById(R.id.p_pay)
                    val other_pay: LinearLayout =
                        adapter.b_dialog!!.findViewById(R.id.other_pay)
                    val net_pay: LinearLayout =
                        adapter.b_dialog!!.findViewById(R.id.net_pay)
                    val card_pay: LinearLayout =
                        adapter.b_dialog!!.findViewById(R.id.card_pay)

                    val gpayCheck: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.select_gpay_img)
                    val ppayCheck: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.select_ppay_img)
                    val otherPayCheck: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.select_othpay_img)
                    val netPayCheck: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.select_netpay_img)
                    val cardPayCheck: ImageView =
                        adapter.b_dialog!!.findViewById(R.id.select_cardpay_img)

                    val intimate_text: TextView =
                        adapter.b_dialog!!.findViewById(R.id.intimate_text)
                    val btn_ok: TextView = adapter.b_dialog!!.findViewById(R.id.btn_ok)

                    // The discount amount is concatenated as stored, so a value of 499 shows as "₹
                    // 499" here and "PAY ₹ 499" on the button.
                    intimate_text.text =
                        "\u20B9 " + adapter.product_listaray!![position]!!["discount_amount"]

                    btn_ok.text =
                        "PAY \u20B9 " + adapter.product_listaray!![position]!!["discount_amount"]

                    // The row is hidden when Utils.appInstalledOrNot returns false for this
                    // package name; a hidden row can't be tapped, so it can never become the
                    // selection.
                    if (!Utils.appInstalledOrNot(
                            "com.google.android.apps.nbu.paisa.user",
                            adapter.mcontext
                        )
                    ) {
                        g_pay.visibility = View.GONE
                    }

                    // Same rule as the row above, applied to the PhonePe package.
                    if (!Utils.appInstalledOrNot("com.phonepe.app", adapter.mcontext)) {
                        p_pay.visibility = View.GONE
                    }

                    // Trace: the first tap on this row finds pre_select_view empty and just
                    // records the view. A later tap on p_pay resets this row to deselect_payment,
                    // clears its animation and makes p_pay the previous row. Tapping the same row
                    // twice deselects it and then reselects it, so it ends highlighted.
                    g_pay.setOnClickListener { view ->
                        select_view[0] = view
                        if (pre_select_view[0] != null) {
                            pre_select_view[0]!!.background =
                                adapter.mcontext.resources.getDrawable(
                                    R.drawable.deselect_payment
                                )
                            pre_select_view[0]!!.clearAnimation()
                            pre_select_view[0] = select_view[0]
                        } else {
                            pre_select_view[0] = view
                        }

                        // The check icon follows the same swap as the row: the old icon gets
                        // deselect_check before this row's icon becomes the tracked one.
                        selectImg[0] = gpayCheck
                        if (pre_selectImg[0] != null) {
                            pre_selectImg[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selectImg[0] = selectImg[0]
                        } else {
                            pre_selectImg[0] = gpayCheck
                        }

                        // Highlighting runs after the deselect step, which is why re-tapping the
                        // current row leaves it selected rather than cleared.
                        select_view[0]!!.background = adapter.mcontext.resources.getDrawable(
                            R.drawable.select_payment
                        )
                        selectImg[0]!!.setImageResource(R.drawable.select_check)

                        // The row plays a one-shot zoom, and the pay button plays zoom_out to draw
                        // attention to it.
                        select_view[0]!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out_one_time
                            )
                        )
                        btn_ok.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out
                            )
                        )
                    }

                    // Identical to the g_pay handler except for the check icon; the five handlers
                    // share the arrays, so a change to one must be made in all of them.
                    p_pay.setOnClickListener { view ->

                        select_view[0] = view
                        if (pre_select_view[0] != null) {
                            pre_select_view[0]!!.background =
                                adapter.mcontext.resources.getDrawable(
                                    R.drawable.deselect_payment
                                )
                            pre_select_view[0]!!.clearAnimation()
                            pre_select_view[0] = select_view[0]
                        } else {
                            pre_select_view[0] = view
                        }

                        selectImg[0] = ppayCheck
                        if (pre_selectImg[0] != null) {
                            pre_selectImg[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selectImg[0] = selectImg[0]
                        } else {
                            pre_selectImg[0] = ppayCheck
                        }

                        select_view[0]!!.background = adapter.mcontext.resources.getDrawable(
                            R.drawable.select_payment
                        )
                        selectImg[0]!!.setImageResource(R.drawable.select_check)

                        select_view[0]!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out_one_time
                            )
                        )
                        btn_ok.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out
                            )
                        )
                    }

                    // Same selection logic. This row's tag is checked by the pay button to choose
                    // the web payment path.
                    other_pay.setOnClickListener { view ->

                        select_view[0] = view
                        if (pre_select_view[0] != null) {
                            pre_select_view[0]!!.background =
                                adapter.mcontext.resources.getDrawable(
                                    R.drawable.deselect_payment
                                )
                            pre_select_view[0]!!.clearAnimation()
                            pre_select_view[0] = select_view[0]
                        } else {
                            pre_select_view[0] = view
                        }

                        selectImg[0] = otherPayCheck
                        if (pre_selectImg[0] != null) {
                            pre_selectImg[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selectImg[0] = selectImg[0]
                        } else {
                            pre_selectImg[0] = otherPayCheck
                        }

                        select_view[0]!!.background = adapter.mcontext.resources.getDrawable(
                            R.drawable.select_payment
                        )
                        selectImg[0]!!.setImageResource(R.drawable.select_check)

                        select_view[0]!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out_one_time
                            )
                        )
                        btn_ok.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out
                            )
                        )
                    }

                    // Same selection logic, with the net-banking check icon.
                    net_pay.setOnClickListener { view ->

                        select_view[0] = view
                        if (pre_select_view[0] != null) {
                            pre_select_view[0]!!.background =
                                adapter.mcontext.resources.getDrawable(
                                    R.drawable.deselect_payment
                                )
                            pre_select_view[0]!!.clearAnimation()
                            pre_select_view[0] = select_view[0]
                        } else {
                            pre_select_view[0] = view
                        }

                        selectImg[0] = netPayCheck
                        if (pre_selectImg[0] != null) {
                            pre_selectImg[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selectImg[0] = selectImg[0]
                        } else {
                            pre_selectImg[0] = netPayCheck
                        }

                        select_view[0]!!.background = adapter.mcontext.resources.getDrawable(
                            R.drawable.select_payment
                        )
                        selectImg[0]!!.setImageResource(R.drawable.select_check)

                        select_view[0]!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out_one_time
                            )
                        )
                        btn_ok.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out
                            )
                        )
                    }

                    // Same selection logic, with the card check icon.
                    card_pay.setOnClickListener { view ->
                        select_view[0] = view
                        if (pre_select_view[0] != null) {
                            pre_select_view[0]!!.background =
                                adapter.mcontext.resources.getDrawable(
                                    R.drawable.deselect_payment
                                )
                            pre_select_view[0]!!.clearAnimation()
                            pre_select_view[0] = select_view[0]
                        } else {
                            pre_select_view[0] = view
                        }

                        selectImg[0] = cardPayCheck
                        if (pre_selectImg[0] != null) {
                            pre_selectImg[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selectImg[0] = selectImg[0]
                        } else {
                            pre_selectImg[0] = cardPayCheck
                        }

                        select_view[0]!!.background = adapter.mcontext.resources.getDrawable(
                            R.drawable.select_payment
                        )
                        selectImg[0]!!.setImageResource(R.drawable.select_check)

                        select_view[0]!!.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out_one_time
                            )
                        )
                        btn_ok.startAnimation(
                            AnimationUtils.loadAnimation(
                                adapter.mcontext,
                                R.anim.zoom_out
                            )
                        )
                    }

                    // Closing only dismisses the dialog. The selection arrays are local to this
                    // reply, so a later reply starts with nothing selected.
                    img_close.setOnClickListener { adapter.b_dialog!!.dismiss() }

                    // With nothing tapped yet, select_view is still null and the else branch shows
                    // a toast instead of paying.
                    btn_ok.setOnClickListener {

                        if (select_view[0] != null) {
                            // The chosen path depends on the view's layout tag; a row with no tag
                            // compares as "null" and takes the in-app branch.
                            if (select_view[0]!!.tag.toString() == "other_payment") {

                                // Nothing is built or sent while offline; the dialog stays open so
                                // the user can retry.
                                if (Utils.isNetworkAvailable(adapter.mcontext)) {
                                    var data: String
                                    try {

                                        // Phone number, action and product id are each URL-encoded
                                        // as UTF-8, so a stored "+911234" is sent as "%2B911234".
                                        // A missing number becomes the text "null" before
                                        // encoding.
                                        var en_phone_no: String? = adapter.sharedPreference.getString(
                                            adapter.mcontext, "mobile_no"
                                        )
                                        en_phone_no = URLEncoder.encode("" + en_phone_no, "UTF-8")
                                        val action = URLEncoder.encode("payment", "UTF-8")

                                        val productid =
                                            URLEncoder.encode(
                                                "" + adapter.product_listaray!![position]!!["id"],
                                                "UTF-8"
                                            )

                                        // The campaign value is appended as it is read from
                                        // preferences, without passing through URLEncoder.
                                        val campaign = adapter.sharedPreference.getString(
                                            adapter.mcontext, "campaign"
                                        )

                                        // Produces a form-style query, for example
                                        // "phonenumber=%2B911234&action=payment&productid=12&campaign=x".
                                        data =
                                            "phonenumber=" + en_phone_no + "&action=" + action + "&productid=" + productid + "&campaign=" + campaign
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                        data = ""
                                    }

                                    // Hands the query and the raw product id to the adapter, which
                                    // performs the web payment.
                                    adapter.payment_web(
                                        data,
                                        "" + adapter.product_listaray!![position]!!["id"]
                                    )

                                    // Dismissed only on this branch and only after the hand-off.
                                    // The other branch passes the dialog itself to
                                    // MainProductView.load instead.
                                    adapter.b_dialog!!.dismiss()
                                } else {
                                    Toast.makeText(
                                        adapter.mcontext,
                                        "Sorry, You have no internet access", Toast.LENGTH_SHORT
                                    ).show()
                                }

                            } else {

                                // Product id, discount amount and title are saved under the
                                // PDR_STORE_BUY_ keys before the network check, so they are
                                // written even when the toast below reports no connection.
                                adapter.sharedPreference.putString(
                                    adapter.mcontext,
                                    "PDR_STORE_BUY_product_id",
                                    "" + adapter.product_listaray!![position]!!["id"]
                                )

                                adapter.sharedPreference.putString(
                                    adapter.mcontext,
                                    "PDR_STORE_BUY_dis_amount",
                                    "" + adapter.product_listaray!![position]!!["discount_amount"]
                                )

                                adapter.sharedPreference.putString(
                                    adapter.mcontext,
                                    "PDR_STORE_BUY_title",
                                    "" + adapter.product_listaray!![position]!!["title"]
                                )

                                if (Utils.isNetworkAvailable(adapter.mcontext)) {
                                    // The selected row's tag is passed as text to identify the
                                    // chosen method, along with the dialog, which is not dismissed
                                    // here.
                                    MainProductView.load(
                                        adapter.mcontext,
                                        adapter.b_dialog,
                                        "" + select_view[0]!!.tag
                                    )
                                } else {
                                    // Offline taps leave the dialog open; the saved PDR_STORE_BUY_
                                    // values remain in preferences.
                                    Toast.makeText(
                                        adapter.mcontext,
                                        "Sorry, You have no internet access", Toast.LENGTH_SHORT
                                    ).show()
                                }

                            }
                        } else {
                            // Shown when the pay button is tapped before any payment row.
                            Toast.makeText(
                                adapter.mcontext,
                                "Please select Any One Payment Method", Toast.LENGTH_SHORT
                            ).show()
                        }

                    }

                    // Shown only after every listener is attached, so no tap can reach a row whose
                    // handler isn't set.
                    adapter.b_dialog!!.show()

                }
            }
        }

    }

    /**
     * A failed request only closes the progress indicator, cancels the call and logs the message;
     * no dialog opens, the callback isn't invoked and the user sees no error message.
     */
    override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentStatus>>, t: Throwable) {
        BrinoriaPdfUtils.mProgress.dismiss()
        call.cancel()
        System.out.println("==== map error : " + t.message)

    }
}
