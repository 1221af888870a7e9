package brinoria.pdf.store.library

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import org.json.JSONArray
import org.json.JSONException

class WebDetailsSingle : AppCompatActivity() , CardProcessTransactionListener {

    var b_dialog: Dialog? = null
    var txt_buybook: TextView? = null
    var txt_buybook1: TextView? = null
    var txt_viewbook: TextView? = null
    var txt_viewbook1: TextView? = null
    private var title:String = ""
    var discount_amount:String = ""
    var sharedPreference = SharedPref()

    var order_id:String ="" // The order id for payment

    fun upi_process(pay_pac: String) {
        var result = arrayOf<String?>("")
        Utils.mProgress(this@WebDetailsSingle, resources.getString(R.string.loading_page_pdf), false).show()
        val handler: Handler = object : Handler(Objects.requireNonNull(Looper.myLooper())!!) {
            override fun handleMessage(msg: Message) {
                runOnUiThread(Runnable {
                    println("onPostExecute")
                    if (result[0] != null) {
                        try {
                            val jsonArray = JSONArray(result[0])
                            val jsonObj = jsonArray.getJSONObject(0)
                            order_id = jsonObj.getString("ORDER_ID")
                            last_id = jsonObj.getString("last_id")
                            Amount_pay_fun_old(pay_pac)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        Utils.mProgress.dismiss()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                })
            }
        }
        val feedback_update_thread: Thread = object : Thread() {
            override fun run() {
                try {
                    println("feedback_update_thread starts")
                    val sh = HttpHandler()
                    val urls = ArrayList<HashMap<String, String>>()
                    val url: HashMap<String, String> = HashMap<String, String>()
                    url["action"] = "payment"
                    url["campaign"] = campaign
                    url["productid"] = product_id + ""
                    url["phonenumber"] = sharedPreference.getString(this@WebDetailsSingle, "mobile_no") + ""
                    urls.add(url)
                    result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/pgRedirect_gpay.php", urls)
                    println("feedback_update_thread ends ${result[0]}")
                } catch (e: java.lang.Exception) {
                }
                handler.sendEmptyMessage(0)
            }
        }
        feedback_update_thread.start()
    }

    fun payment_web(postdetails: String, product_id: String) {
        val i = Intent(this, Payment_Webview::class.java)
        i.putExtra("url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
        i.putExtra("post", postdetails + "")
        i.putExtra("product_id", product_id + "")
        startActivity(i)
    }

    fun Amount_pay_fun_old(pay_pac: String) {
        println("pac name : $pay_pac")

        val uri: Uri = Uri.Builder()
            .scheme("upi")
            .authority("pay")
            .appendQueryParameter("pa", "merchant@examplebank")
            .appendQueryParameter("pn", "ExampleStore")
            .appendQueryParameter("tr", order_id + "")
            .appendQueryParameter("tn", Utils.getUPIReferrer(this@WebDetailsSingle) + "" + title)
            .appendQueryParameter("am", discount_amount + "")
            .appendQueryParameter("cu", "INR")
            .build()

        var intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri


        if (pay_pac.equals("other_upi")) {
            intent = Intent.createChooser(intent, "Pay with")
            if (intent.resolveActivity(packageManager) != null) {
                startActivityForResult(
                    intent,
                    1000
                )
                if (b_dialog != null && b_dialog!!.isShowing) {
                    b_dialog!!.dismiss()
                }
            } else {
                Toast.makeText(
                    this@WebDetailsSingle,
                    "No UPI app found, please install one to continue",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            try {
                intent.setPackage(pay_pac)
                startActivityForResult(intent, 1000)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this@WebDetailsSingle,
                    "Something went wrong... Please try again...",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (data != null) {
                val paymentStatus = data.getStringExtra("Status")
                val transactionID = data.getStringExtra("txnId")
                val orderID = data.getStringExtra("txnRef")
                val paymentID = data.getStringExtra("responseCode")


                println("dddd onActivityResult paymentStatus--$paymentStatus")
                println("dddd onActivityResult transactionID--$transactionID")
                println("dddd onActivityResult orderID--$orderID")
                println("dddd onActivityResult paymentID--$paymentID")
                if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                    var result= arrayOf("")
                    Utils.mProgress(this@WebDetailsSingle,resources.getString(R.string.loading_page_pdf),false).show()
                    val handler: Handler = object :
                        Handler(Objects.requireNonNull(Looper.myLooper())!!) {
                        override fun handleMessage(msg: Message) {
                            runOnUiThread(Runnable {
                                println("onPostExecute")
                                try{
                                    Utils.mProgress.dismiss()
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                                if (b_dialog != null && b_dialog!!.isShowing) {
                                    b_dialog!!.dismiss()
                                }
                                if (sharedPreference.getString(this@WebDetailsSingle, "purchased_book")== ""){
                                    sharedPreference.putString(this@WebDetailsSingle, "purchased_book",product_id)
                                }else{
                                    sharedPreference.putString(this@WebDetailsSingle, "purchased_book", sharedPreference.getString(this@WebDetailsSingle,   "purchased_book")  + "," + product_id)
                                }
                                if(sharedPreference.getString(this@WebDetailsSingle, "purchased_book")!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().indexOf(product_id) > -1){
                                    if(filename1 == null){
                                        txt_buybook!!.text = "View PDF"
                                        txt_viewbook!!.visibility = View.GONE
                                        txt_viewbook1!!.visibility = View.GONE
                                    }else{
                                        if(filename1 == ""){
                                            txt_buybook!!.text = "View PDF"
                                            txt_viewbook!!.visibility = View.GONE
                                            txt_viewbook1!!.visibility = View.GONE
                                        }else {
                                            txt_buybook!!.text = "View PDF1"
                                            txt_buybook1!!.text = "View PDF2"
                                            txt_buybook1!!.visibility = View.VISIBLE
                                            txt_viewbook!!.visibility = View.GONE
                                            txt_viewbook1!!.visibility = View.GONE
                                        }
                                    }
                                }
                            })

                        }
                    }
                    val feedback_update_thread: Thread= object : Thread(){
                        override fun run() {
                            try {
                                println("feedback_update_thread starts")
                                val sh= HttpHandler()
                                val urls= ArrayList<HashMap<String,String>>()
                                var url: HashMap<String, String> = HashMap()
                                url["ORDERID"]= "$order_id"
                                url["productid"]= "$product_id"
                                url["last_id"]= "$last_id"
                                url["TXNID"]= "" + transactionID
                                url["TXNAMOUNT"]= "" + discount_amount
                                url["PAYMENTMODE"] = "UPI"
                                url["CURRENCY"] = "INR"
                                url["STATUS"] = "TXN_SUCCESS"
                                url["RESPMSG"] = "Txn Success"

                                urls.add(url)

                                result[0] = sh.makeServiceCall("https://www.bookstore.example/pdf_store/paytm/response_gpay.php", urls)
                                println("feedback_update_thread ends")
                            } catch (e: Exception) {
                            }
                            handler.sendEmptyMessage(0)
                        }
                    }
                    feedback_update_thread.start()

                } else if (paymentStatus.equals("FAILURE", ignoreCase = true) || paymentStatus.equals("FAILED", ignoreCase = true)) {
                    var result= arrayOf("")
                    Utils.mProgress(this@WebDetailsSingle,resources.getString(R.string.loading_page_pdf),false).show()
                    val handler: Handler = object :
                        Handler(Objects.requireNonNull(Looper.myLooper())!!) {
                        override fun handleMessage(msg: Message) {
                            runOnUiThread(Runnable {
                                println("onPostExecute")
                                try{
                                    Utils.mProgress.dismiss()
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                                Toast.makeText(this@WebDetailsSingle, "Your transaction is failure... Please try again",Toast.LENGTH_SHORT)
                                    .show()
                            })


                        }
                    }

                    val feedback_update_thread: Thread= object : Thread(){
                        override fun run() {
                            try {
                                println("feedback_update_thread starts")
                                val sh = HttpHandler()
                                val urls = ArrayList<HashMap<String, String>>()
                                var url: HashMap<String, String> = HashMap()
                                url["ORDERID"] = "$order_id"
                                url["productid"] = "$product_id"
                                url["last_id"] = "$last_id"
                                url["TXNID"] = "" + transactionID
                                url["TXNAMOUNT"] = "" + discount_amount
                                url["PAYMENTMODE"] = "UPI"
                                url["CURRENCY"] = "INR"
                                url["STATUS"] = "TXN_FAILURE"
                                url["RESPMSG"] = "Txn Failure"

                                urls.add(url)
                                result[0] = sh.makeServiceCall(
                                    "https://www.bookstore.example/pdf_store/paytm/response_gpay.php",
                                    urls
                                )
                                println("feedback_update_thread ends")
                            } catch (e: Exception) {
                            }
                            handler.sendEmptyMessage(0)
                        }
                    }
                    feedback_update_thread.start()
                }
            }
        }
    }

}
