package brinoria.pdf.store.library

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Window
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import java.net.URLEncoder

import net.calnero.paytm.nativesdk.PaytmSDK
import net.calnero.paytm.nativesdk.Utils.Server
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.dataSource.models.UpiIntentRequestModel
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentToken
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    var product_id: String = ""


    var sharedPreference: SharedPref = SharedPref()

    val hashMap: HashMap<String, Any> = HashMap()

    private var paytmSDK: PaytmSDK? = null


    private var installedUpiAppsList: ArrayList<UpiOptionsModel>? = null

    fun getPaymentToken(context: Context) {

        val map = HashMap<String, String>()
        map["action"] = "payment"
        map["payment_type"] = "upi_payment"
        map["productid"] = "" + product_id
        map["phonenumber"] =
            "" + URLEncoder.encode("" + sharedPreference.getString(this, "mobile_no"), "UTF-8")
        map["campaign"] = "" + sharedPreference.getString(this, "campaign")

        println("==== map input : $map")
        ApiUtils.getAPIService().getPaymentToken(map).enqueue(object : Callback<List<BrinoriaPdfGetPaymentToken>> {
            override fun onResponse(
                call: Call<List<BrinoriaPdfGetPaymentToken>>,
                response: Response<List<BrinoriaPdfGetPaymentToken>>
            ) {

                println("==== map output : ${response.code()}")
                // Only the first record of the response is read, and the SDK is set up only when
                // its token is non-empty.
                if (response.body()!![0].token!!.length > 0
                ) {

                    CALLBACK_URL = response.body()!![0].CALLBACK_URL!!

                    hashMap["upi_mid"] = "" + response.body()!![0].mid
                    hashMap["upi_order_id"] = "" + response.body()!![0].ORDER_ID
                    hashMap["upi_token"] = "" + response.body()!![0].token
                    hashMap["upi_amount"] = "" + response.body()!![0].TXN_AMOUNT

                    // The token is left out of this log line; the other payment fields are
                    // printed.
                    println("upi_status : ${hashMap.filterKeys { it != "upi_token" }}")

                    val builder =
                    PaytmSDK.Builder(
                        this@WebDetailsSingle,
                        hashMap["upi_mid"].toString(),
                        hashMap["upi_order_id"].toString(),
                        hashMap["upi_token"].toString(),
                        hashMap["upi_amount"].toString().toDouble(),
                        this@WebDetailsSingle
                    )
                    // The server is chosen before build() so the built instance targets
                    // production.
                    PaytmSDK.setServer(Server.PRODUCTION)
                    paytmSDK = builder.build()
                    // The dialog opens only after paytmSDK is assigned, so the UPI path in the
                    // click handler has an instance to start.
                    NewPaymentDialog(this@WebDetailsSingle, hashMap["upi_amount"].toString())


                }
                // Runs whether or not the token was usable, so the spinner always closes after a
                // response.
                BrinoriaPdfUtils.mProgress.dismiss()
            }

            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentToken>>, t: Throwable) {
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                println("==== map error : ${t.message}")

            }
        })

    }

    fun NewPaymentDialog(context: Activity, amount: String) {
        try {
            Uri.Builder()
                .scheme("upi")
                .authority("pay")
            // A failure here is only logged, and the list keeps its earlier value.
            installedUpiAppsList = PaytmSDK.getPaymentsHelper().getUpiAppsInstalled(this)

            if (installedUpiAppsList != null)
                println("upiAppsInstalled.size  : " + installedUpiAppsList!!.size)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        val paymentLookup1 = UpiOptionsModel(
            null,
            "Debit Card", ContextCompat.getDrawable(this, R.drawable.brinoria_pdf_image_credit_card)
        )

        val paymentLookup2 = UpiOptionsModel(
            null,
            "Credit Card", ContextCompat.getDrawable(this, R.drawable.brinoria_pdf_image_credit_card)
        )

        val paymentLookup3 = UpiOptionsModel(
            null,
            "Net Banking",
            ContextCompat.getDrawable(this, R.drawable.brinoria_pdf_image_cashless_payment)
        )

        // These rows have a null resolveInfo, which the click handler uses to send them to
        // PaytmGateWay() instead of a UPI intent.
        installedUpiAppsList?.add(paymentLookup1)
        installedUpiAppsList?.add(paymentLookup2)
        installedUpiAppsList?.add(paymentLookup3)
        var tez: UpiOptionsModel? = null
        // Move GPay and PhonePe to the top of the list
        for (i in installedUpiAppsList!!.indices) {

            println("upi app name " + installedUpiAppsList!![i].appName)


            // GPay is copied, removed and reinserted at index 0 while the loop walks by index, so
            // later rows shift down by one.
            if (installedUpiAppsList!![i].appName == "GPay") {
                tez = UpiOptionsModel(
                    installedUpiAppsList!![i].resolveInfo,
                    installedUpiAppsList!![i].appName,
                    installedUpiAppsList!![i].drawable
                )
                installedUpiAppsList?.removeAt(i)
                installedUpiAppsList?.add(0, tez)
            }


            if (installedUpiAppsList!![i].appName == "PhonePe") {
                val phonePe = UpiOptionsModel(
                    installedUpiAppsList!![i].resolveInfo,
                    installedUpiAppsList!![i].appName,
                    installedUpiAppsList!![i].drawable
                )
                installedUpiAppsList?.removeAt(i)

                // PhonePe goes to index 1 when GPay was already placed first, otherwise to index
                // 0.
                if (installedUpiAppsList!!.contains(tez)) {
                    installedUpiAppsList?.add(1, phonePe)
                } else {
                    installedUpiAppsList?.add(0, phonePe)
                }

            }
        }


        val dialog = Dialog(
            context,
            android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth
        )
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.brinoria_pdf_layout_payment_choose_dialog)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        val payment_btn = dialog.findViewById(R.id.pay_crd) as CardView
        val amount_txt = dialog.findViewById(R.id.amount_txt) as TextView
        val intimate_text = dialog.findViewById(R.id.intimate_text) as TextView
        val payment_list = dialog.findViewById(R.id.payment_list) as ListView

        amount_txt.text = "PAY NOW ₹ " + amount

        val rupee = "₹ "

        intimate_text.text = rupee + amount

        // One flag per list row, in the same order, so an index into checkedItems is also an index
        // into installedUpiAppsList.
        val checkedItems = ArrayList<Boolean>()
        for (i in 0 until installedUpiAppsList!!.size) {
            checkedItems.add(i, false)
        }

        payment_list.adapter =
            NewPaymentAdapter(context, installedUpiAppsList!!, checkedItems)


        payment_btn.setOnClickListener {


            // At least one row must be selected before any payment starts.
            if (!checkedItems.contains(true)) {
                BrinoriaPdfUtils.toast_normal(context, "Select any one of the Payment method")
            } else {
                if (!BrinoriaPdfUtils.isNetworkAvailable(context)) {
                    BrinoriaPdfUtils.toast_normal(context, BrinoriaPdfUtils.noInternet)
                } else {

                    // Every selected row starts a payment, and the dialog is dismissed after each.
                    checkedItems.forEachIndexed { index, booleans ->
                        if (booleans) {

                            if (installedUpiAppsList!![index].resolveInfo != null) {
                                // The progress dialog is shown before the transaction starts and
                                // is not dismissed in this handler.
                                BrinoriaPdfUtils.mProgress(this, "Processing...", false).show()
                                val intentRequestModel: UpiIntentRequestModel =
                                    UpiIntentRequestModel(
                                        "NONE", installedUpiAppsList!![index].appName,
                                        installedUpiAppsList!![index].resolveInfo!!.activityInfo
                                    )
                                paytmSDK?.startTransaction(this, intentRequestModel)
                            } else {
                                PaytmGateWay()
                            }
                            try {
                                dialog.dismiss()
                            } catch (e: Exception) {
                                BrinoriaPdfUtils.toast_normal(context, "Please verify, if account added / registered in that app")
                                e.printStackTrace()
                            }


                        }
                    }


                }
            }

        }
        dialog.setCancelable(true)
        // Back still closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }
}
