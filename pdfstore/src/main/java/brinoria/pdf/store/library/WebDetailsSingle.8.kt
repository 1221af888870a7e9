package brinoria.pdf.store.library

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo
import brinoria.pdf.store.library.support.BrinoriaPdfUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * Activity that starts a Paytm payment and handles its callbacks.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    private var sharedPreference: SharedPref = SharedPref()
    private var product_id: String = ""
    private var countDownTimer: CountDownTimer? = null
    private var CALLBACK_URL: String = ""

    /**
     * This map must hold upi_order_id, upi_mid, upi_token and upi_amount before PaytmGateWay runs.
     * A missing entry turns into the text "null" through toString.
     */
    private val hashMap = HashMap<String, Any?>()

    private fun PaytmGateWay() {
        // For order id "A1" this gives "...paytmCallback?ORDER_ID=A1".
        val CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + hashMap["upi_order_id"]

        val order = PaytmOrder(
            hashMap["upi_order_id"].toString(),
            hashMap["upi_mid"].toString(),
            hashMap["upi_token"].toString(),
            hashMap["upi_amount"].toString(),
            CALLBACK_URL
        )
        val transactionManager =
            TransactionManager(order, object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(inResponse: Bundle?) {
                    // A null bundle is treated as a failed payment. A TXN_FAILURE record is built
                    // from the order id, mid and amount, and is sent through the same path as a
                    // real response.
                    if(inResponse!=null){
                        Log.e("TAG", "Response (onTransactionResponse) : $inResponse")


                    val response = JSONObject()
                    for (key in inResponse!!.keySet()) {
                        try {
                            // A value that wrap cannot convert becomes null, and put with null
                            // drops the key. A JSONException only skips that one key.
                            response.put(key, JSONObject.wrap(inResponse!!.get(key)))
                        } catch (e: JSONException) {
                        }

                    }
                    val value = "value: $response"
                    println(value)
                    // This local map holds only the TXN_* fields. The activity's map with the
                    // upi_* entries is left unchanged.
                    val hashMap = HashMap<String, Any?>()
                    try {
                        // JSONObject.get throws JSONException for a missing key, and only
                        // UnsupportedEncodingException is caught here. Every one of these ten keys
                        // must therefore be in the response.
                        var status = response["STATUS"].toString()
                        status = URLEncoder.encode(status, "UTF-8")
                        hashMap["TXN_STATUS"] = status

                        var chksum = response["CHECKSUMHASH"].toString()
                        chksum = URLEncoder.encode(chksum, "UTF-8")
                        hashMap["TXN_CHECKSUMHASH"] = chksum

                        var orderId = response["ORDERID"].toString()
                        orderId = URLEncoder.encode(orderId, "UTF-8")
                        hashMap["TXN_ORDERID"] = orderId

                        var txnamount = response["TXNAMOUNT"].toString()
                        txnamount = URLEncoder.encode(txnamount, "UTF-8")
                        hashMap["TXN_AMOUNT"] = txnamount

                        var mid = response["MID"].toString()
                        mid = URLEncoder.encode(mid, "UTF-8")
                        hashMap["TXN_MID"] = mid

                        var txnid = response["TXNID"].toString()
                        txnid = URLEncoder.encode(txnid, "UTF-8")
                        hashMap["TXN_ID"] = txnid

                        var respcode = response["RESPCODE"].toString()
                        respcode = URLEncoder.encode(respcode, "UTF-8")
                        hashMap["TXN_RESPCODE"] = respcode

                        var banktxnid = response["BANKTXNID"].toString()
                        banktxnid = URLEncoder.encode(banktxnid, "UTF-8")
                        hashMap["TXN_BANKTXNID"] = banktxnid

                        var currency = response["CURRENCY"].toString()
                        currency = URLEncoder.encode(currency, "UTF-8")
                        hashMap["TXN_CURRENCY"] = currency

                        var respmsg = response["RESPMSG"].toString()
                        respmsg = URLEncoder.encode(respmsg, "UTF-8")
                        hashMap["TXN_RESPMSG"] = respmsg

                        val value1 = "onTransactionResponse from other payment mode : $hashMap"
                        println(value1)
                        SendNewPaymentDetails(hashMap)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        val value1 = "onTransactionResponse error : ${e.message}"
                        println(value1)
                    }
                    }else{
                        // These fallback values come from getHashMap(), not from the callback
                        // bundle.
                        var orderi = getHashMap()["upi_order_id"].toString()
                        var mi = getHashMap()["upi_mid"].toString()
                        var upiAmount = getHashMap()["upi_amount"].toString()
                        val hashMap = HashMap<String, Any?>()
                        try {
                            var status = "TXN_FAILURE"
                            status = URLEncoder.encode(status, "UTF-8")
                            hashMap["TXN_STATUS"] = status

                            // Empty fields stay empty after encoding, so the form contains pairs
                            // like "CHECKSUMHASH=&TXNID=&".
                            var chksum = ""
                            chksum = URLEncoder.encode(chksum, "UTF-8")
                            hashMap["TXN_CHECKSUMHASH"] = chksum

                            var orderId = "" + orderi
                            orderId = URLEncoder.encode(orderId, "UTF-8")
                            hashMap["TXN_ORDERID"] = orderId

                            var txnamount = "" + upiAmount
                            txnamount = URLEncoder.encode(txnamount, "UTF-8")
                            hashMap["TXN_AMOUNT"] = txnamount

                            var mid = "" + mi
                            mid = URLEncoder.encode(mid, "UTF-8")
                            hashMap["TXN_MID"] = mid

                            var txnid = ""
                            txnid = URLEncoder.encode(txnid, "UTF-8")
                            hashMap["TXN_ID"] = txnid

                            var respcode = ""
                            respcode = URLEncoder.encode(respcode, "UTF-8")
                            hashMap["TXN_RESPCODE"] = respcode

                            var banktxnid = ""
                            banktxnid = URLEncoder.encode(banktxnid, "UTF-8")
                            hashMap["TXN_BANKTXNID"] = banktxnid

                            var currency = ""
                            currency = URLEncoder.encode(currency, "UTF-8")
                            hashMap["TXN_CURRENCY"] = currency

                            // After both encodings this reaches the form as
                            // "User%2Bhas%2Bnot%2Bcompleted%2Btransaction".
                            var respmsg = "User has not completed transaction"
                            respmsg = URLEncoder.encode(respmsg, "UTF-8")
                            hashMap["TXN_RESPMSG"] = respmsg

                            val value1 = "onTransactionResponse from other payment mode : $hashMap"
                            println(value1)
                            SendNewPaymentDetails(hashMap)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            val value1 = "onTransactionResponse error : ${e.message}"
                            println(value1)
                        }
                    }


                }

                // These SDK callbacks only log the event; no payment details are sent for them.
                override fun networkNotAvailable() {
                    Log.e("TAG UPI PAYMENT", "Response network not available ")
                }

                override fun onErrorProceed(s: String) {
                    Log.e("TAG UPI PAYMENT", "Response onErrorProcess $s")
                }

                override fun clientAuthenticationFailed(s: String) {
                    Log.e("TAG UPI PAYMENT", "Response Clientauth $s")
                }

                override fun someUIErrorOccurred(s: String) {
                    Log.e("TAG UPI PAYMENT", "Response  UI error $s")
                }

                override fun onErrorLoadingWebPage(i: Int, s: String, s1: String) {
                    Log.e("TAG UPI PAYMENT", "Response error loading web $s--$s1")
                }

                override fun onBackPressedCancelTransaction() {
                    Log.e("TAG UPI PAYMENT", "Response backPress ")
                }

                override fun onTransactionCancel(s: String, bundle: Bundle) {
                    Log.e("TAG UPI PAYMENT", "Response transaction cancel $s")
                }
            })

        // With app invoke off, the transaction runs through the payment page URL set on the next
        // line.
        transactionManager.setAppInvokeEnabled(false)
        transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
        // The result of this transaction is tied to request code 100.
        transactionManager.startTransaction(this, 100)

    }

    /**
     * Builds the payment result as form data and opens it in Payment_Webview.
     *
     * @param hashMap - Response Data
     */
    private fun SendNewPaymentDetails(hashMap: java.util.HashMap<String, Any?>) {
        var response: String? = null
        try {
            var status = hashMap["TXN_STATUS"]
            // Callers pass values that are already URL-encoded, so this adds a second layer. For
            // example, a space becomes "+" in the caller and then "%2B" here.
            status = URLEncoder.encode("" + status, "UTF-8")

            var chksum = hashMap["TXN_CHECKSUMHASH"]
            chksum = URLEncoder.encode("" + chksum, "UTF-8")

            var orderId = hashMap["TXN_ORDERID"]
            orderId = URLEncoder.encode("" + orderId, "UTF-8")

            var txnamount = hashMap["TXN_AMOUNT"]
            txnamount = URLEncoder.encode("" + txnamount, "UTF-8")

            var mid = hashMap["TXN_MID"]
            mid = URLEncoder.encode("" + mid, "UTF-8")

            var txnid = hashMap["TXN_ID"]
            txnid = URLEncoder.encode("" + txnid, "UTF-8")

            var respcode = hashMap["TXN_RESPCODE"]
            respcode = URLEncoder.encode("" + respcode, "UTF-8")

            var banktxnid = hashMap["TXN_BANKTXNID"]
            banktxnid = URLEncoder.encode("" + banktxnid, "UTF-8")

            var currency = hashMap["TXN_CURRENCY"]
            currency = URLEncoder.encode("" + currency, "UTF-8")
            var respmsg = hashMap["TXN_RESPMSG"]
            respmsg = URLEncoder.encode("" + respmsg, "UTF-8")

            var paymentmode = "UPI"
            paymentmode = URLEncoder.encode("" + paymentmode, "UTF-8")
            // The body is a form-encoded string in a fixed key order, ending with PAYMENTMODE=UPI.
            // For example: "STATUS=TXN_SUCCESS&CHECKSUMHASH=...&PAYMENTMODE=UPI".
            response = "STATUS=" + status + "&CHECKSUMHASH=" + chksum + "&ORDERID=" + orderId + "&TXNAMOUNT=" + txnamount +
                    "&MID=" + mid + "&TXNID=" + txnid + "&RESPCODE=" + respcode + "&BANKTXNID=" + banktxnid + "&CURRENCY=" + currency +
                    "&RESPMSG=" + respmsg + "&PAYMENTMODE=" + paymentmode
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }


        // TXN_FROM is cleared before the result page opens.
        sharedPreference.putString(this, "TXN_FROM", "")
        val intent = Intent(this, Payment_Webview::class.java)
        intent.putExtra("url", "" + CALLBACK_URL)
        // If encoding failed, response is still null, and the extra carries the text "null".
        intent.putExtra("post", "" + response)
        intent.putExtra("product_id", "" + product_id)
        startActivity(intent)

    }

    override fun networkError() {
        // This requires BrinoriaPdfUtils.mProgress to be set. The same dismiss-then-toast pattern is
        // used in every listener callback below.
        if (BrinoriaPdfUtils.mProgress!!.isShowing)
            BrinoriaPdfUtils.mProgress!!.dismiss()
        BrinoriaPdfUtils.toast_normal(this, "Payment network error")
    }

    override fun onBackPressedCancelTransaction() {
        if (BrinoriaPdfUtils.mProgress!!.isShowing)
            BrinoriaPdfUtils.mProgress!!.dismiss()
        BrinoriaPdfUtils.toast_normal(this, "Payment on back pressed cancel transaction")
    }

    override fun onCardProcessTransactionResponse(processTransactionInfo: ProcessTransactionInfo?) {
        if (BrinoriaPdfUtils.mProgress!!.isShowing)
            BrinoriaPdfUtils.mProgress!!.dismiss()
        BrinoriaPdfUtils.toast_normal(this, "Payment on Card Process Transaction Response")
    }

    override fun onGenericError(errorCode: Int, errorMessage: String?) {
        if (BrinoriaPdfUtils.mProgress!!.isShowing)
            BrinoriaPdfUtils.mProgress!!.dismiss()
        BrinoriaPdfUtils.toast_normal(this, "Payment on generic error")
    }

    override fun onTransactionResponse(transactionInfo: TransactionInfo?) {
        System.out.print("onTransactionResponse called")
        countDownTimer!!.start()
        // When transactionInfo or its txnInfo is null, nothing is sent and the timer started above
        // keeps running.
        if (transactionInfo != null && transactionInfo!!.txnInfo != null) {
            try {
                // The timer is cancelled right after being started once a usable response is
                // present.
                countDownTimer!!.cancel()
                if (BrinoriaPdfUtils.mProgress!!.isShowing)
                    BrinoriaPdfUtils.mProgress!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var valueFromResponse = ""
            // Gson serializes the JSONObject's internal map, so the JSON arrives wrapped in
            // "nameValuePairs" objects.
            valueFromResponse = Gson().toJson(transactionInfo.txnInfo)
            val `val` = "onTransactionResponse from UPI APPS: $valueFromResponse"
            println(`val`)
            // Strip the doubled "nameValuePairs" wrapping that Gson adds around the JSONObject
            valueFromResponse = valueFromResponse.replace(
                "{\"nameValuePairs\":{\"nameValuePairs\":",
                "",
                false
            )
            // Every "}}}}" in the text is shortened, not only the closing one. The result must
            // still parse as an object with a "nameValuePairs" key, or getJSONObject throws a
            // JSONException that nothing here catches.
            valueFromResponse = valueFromResponse.replace("}}}}", "}}", false)
            val response = JSONObject(valueFromResponse).getJSONObject("nameValuePairs")
            val value = "value: $response"
            println(value)
            val hashMap = HashMap<String, Any?>()
            try {
                var status = response["STATUS"].toString()
                status = URLEncoder.encode(status, "UTF-8")
                hashMap["TXN_STATUS"] = status

                var chksum = response["CHECKSUMHASH"].toString()
                chksum = URLEncoder.encode(chksum, "UTF-8")
                hashMap["TXN_CHECKSUMHASH"] = chksum

                var orderId = response["ORDERID"].toString()
                orderId = URLEncoder.encode(orderId, "UTF-8")
                hashMap["TXN_ORDERID"] = orderId

                var txnamount = response["TXNAMOUNT"].toString()
                txnamount = URLEncoder.encode(txnamount, "UTF-8")
                hashMap["TXN_AMOUNT"] = txnamount

                var mid = response["MID"].toString()
                mid = URLEncoder.encode(mid, "UTF-8")
                hashMap["TXN_MID"] = mid

                var txnid = response["TXNID"].toString()
                txnid = URLEncoder.encode(txnid, "UTF-8")
                hashMap["TXN_ID"] = txnid

                var respcode = response["RESPCODE"].toString()
                respcode = URLEncoder.encode(respcode, "UTF-8")
                hashMap["TXN_RESPCODE"] = respcode

                var banktxnid = response["BANKTXNID"].toString()
                banktxnid = URLEncoder.encode(banktxnid, "UTF-8")
                hashMap["TXN_BANKTXNID"] = banktxnid

                var currency = response["CURRENCY"].toString()
                currency = URLEncoder.encode(currency, "UTF-8")
                hashMap["TXN_CURRENCY"] = currency

                var respmsg = response["RESPMSG"].toString()
                respmsg = URLEncoder.encode(respmsg, "UTF-8")
                hashMap["TXN_RESPMSG"] = respmsg

                val value1 = "onTransactionResponse from UPI APPS: $hashMap"
                println(value1)
                SendNewPaymentDetails(hashMap)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                val value1 = "onTransactionResponse error : ${e.message}"
                println(value1)
            }
        }
    }


}
