/*
 * Shows one PDF product reached through a link, lets the user open its sample or full PDFs, and
 * runs several payment flows to buy it. onCreate pulls a product id, a campaign and a close value
 * out of the "url" extra and calls load_products. Its Retrofit callback fills the product fields,
 * renders the description in a WebView and labels the buttons from the "purchased_book" preference
 * and the price; onResume repeats that labelling. The buy button either hands off to MainActivity
 * through preference keys or calls getPaymentType. That picks the token flow (getPaymentToken,
 * NewPaymentDialog, then the SDK listener callbacks or PaytmGateWay) or the older dialog flow
 * (old_payment_method, upi_process, Amount_pay_fun_old and onActivityResult, or payment_web). Both
 * flows read fields such as product_id, discount_amount, order_id, last_id, hashMap and
 * CALLBACK_URL, so a payment only carries correct data after load_products has answered.
 */
package brinoria.pdf.store.library

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.webkit.WebSettingsCompat

import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager

import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Objects

import net.calnero.paytm.nativesdk.PaytmSDK
import net.calnero.paytm.nativesdk.Utils.Server
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.dataSource.models.UpiIntentRequestModel
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo

import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentStatus
import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentToken
import brinoria.pdf.store.library.retrofit.APIService
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Activity opened with a link in the "url" extra. It reads a product id, an optional campaign and
 * an optional close value from that link, and falls back to MainProductView when no product can be
 * found.
 *
 * Implements the Paytm native SDK card transaction listener, so this activity itself receives the
 * SDK's card payment callbacks.
 *
 * Activity holding one product's purchase state; postdetails, product_id, discount_amount and
 * campaign feed the payment dialog below.
 *
 * Activity that starts a Paytm payment and handles its callbacks.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    /**
     * Bound with findViewById in onCreate; as lateinit properties they throw if read before that.
     * txt_buybook and txt_buybook1 keep their state in their label text, which the click handlers
     * compare against "View PDF", "View PDF1" and "View PDF2".
     */
    lateinit var txt_buybook: TextView
    lateinit var txt_buybook1: TextView
    lateinit var txt_viewbook1: TextView
    lateinit var txt_viewbook: TextView
    lateinit var txt_detailbook: TextView
    /**
     * line and line1 start INVISIBLE in onCreate and become VISIBLE once load_products receives a
     * non-null response body.
     */
    lateinit var line: LinearLayout
    lateinit var line1: LinearLayout

    /**
     * Relative paths of the two sample PDFs from the product response. The view-sample handlers
     * join them to a fixed download base and use the last "/" segment as the local file name. They
     * stay "" until the response arrives, so taps before that do nothing.
     */
    var sample1: String? = ""
    var sample2: String? = ""
    /**
     * Empty until load_products fills it. onResume treats "" as no product loaded and otherwise
     * compares the value against the comma list in "purchased_book".
     */
    var product_id: String = ""

    // Activity already has getTitle(), so the getter is renamed on the JVM.
    @get:JvmName("getTitle_2")
    var title: String = ""
    /**
     * Paths of the first and second full PDF. A filename1 of "" (its value before the response) or
     * null selects the single-PDF layout. Any other value shows two view buttons once the product
     * counts as owned or free.
     */
    var filename: String = ""
    var filename1: String? = ""
    var amount: String = ""
    var discount_amount: String = ""
    /**
     * Size strings from the response, handed unchanged to DownloadFile together with the matching
     * file; the spdf_ values belong to the samples.
     */
    var filename_size: String = ""
    var spdf_filename_size: String = ""
    var filename1_size: String = ""
    var spdf_filename1_size: String = ""

    /**
     * Preference wrapper used for the purchase list ("purchased_book"), the hand-off keys read by
     * MainActivity, the "status" check on the buy buttons, the mobile number and the "campaign"
     * value read by getPaymentToken.
     */
    var sharedPreference: SharedPref = SharedPref()

    /**
     * Filled from the ORDER_ID field of the upi_process reply. It becomes the tr parameter of the
     * UPI link and the ORDERID field reported in onActivityResult.
     */
    var order_id: String = "" // The order id for payment
    var apiService: APIService? = null

    /**
     * Holds the decoded product list. load_products clears it before each request, and only
     * element 0 is read.
     */
    var product_listaray = ArrayList<HashMap<String, Any>>()

    /**
     * Set from the c= parameter of the link in onCreate and sent by upi_process and by the web
     * payment post. getPaymentToken reads a "campaign" preference instead of this field.
     */
    var campaign: String = ""

    /**
     * The older full-screen payment dialog built by old_payment_method. It is dismissed after a
     * chooser launch in Amount_pay_fun_old, after a UPI success, and by the close and web-payment
     * buttons.
     */
    var b_dialog: Dialog? = null

    var content_view: WebView? = null
    var details: String? = ""
    /**
     * Form body "action=payment&productid=<id>" built in load_products. old_payment_method appends
     * the phone number and campaign before passing it to payment_web.
     */
    var postdetails: String = ""
    /**
     * The last_id value from the upi_process reply, echoed back in both payment reports in
     * onActivityResult.
     */
    var last_id: String = ""
    /**
     * Taken from the token response in getPaymentToken. SendNewPaymentDetails opens
     * Payment_Webview at this address, so it must be set before any token-flow result arrives.
     */
    var CALLBACK_URL: String = ""

    lateinit var progress_lay: LinearLayout
    var progress_text: TextView? = null
    /**
     * Integer read from the close= parameter of the link, 0 when absent. It is written to the
     * "deeb_link_via" preference whenever the activity hands off to MainProductView.
     */
    var deep_value: Int = 0
    /**
     * Ten-second timer created in onCreate and started only in onTransactionResponse. Its onFinish
     * dismisses the shared progress dialog and shows a failure toast.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Holds upi_mid, upi_order_id, upi_token and upi_amount from the token response as strings.
     * The SDK builder and PaytmGateWay read these keys, and PaytmGateWay's null-bundle branch
     * builds its failure report from them.
     */
    val hashMap = HashMap<String, Any>()

    /**
     * Built in getPaymentToken. Until then it is null, and the safe call in NewPaymentDialog skips
     * startTransaction.
     */
    private var paytmSDK: PaytmSDK? = null

    /**
     * Options shown by NewPaymentDialog: installed UPI apps from the SDK helper plus three card
     * and net-banking entries whose resolveInfo is null.
     */
    private var installedUpiAppsList: ArrayList<UpiOptionsModel>? = null

    /**
     * Binds views, parses the link, starts the product request, then wires the buttons and builds
     * the timer. The listeners are attached even when a branch has called finish(), because
     * finish() does not return early from onCreate.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_details_pdf)
        content_view = findViewById(R.id.web)
        txt_viewbook = findViewById(R.id.txt_viewbook)
        txt_viewbook1 = findViewById(R.id.txt_viewbook1)
        txt_buybook1 = findViewById(R.id.txt_buybook1)
        txt_buybook = findViewById(R.id.txt_buybook)
        txt_detailbook = findViewById(R.id.txt_detailbook)
        progress_lay = findViewById(R.id.progress_lay)
        progress_text = findViewById(R.id.progress_text)
        line = findViewById(R.id.line)
        line1 = findViewById(R.id.line1)
        // The loading layout stays up until load_products answers or the WebView finishes loading;
        // the two action rows stay hidden until a response body arrives.
        progress_lay!!.visibility = View.VISIBLE
        line!!.visibility = View.INVISIBLE
        line1!!.visibility = View.INVISIBLE
        // Only load_products uses this instance; the payment requests fetch the service again from
        // ApiUtils.
        apiService = ApiUtils.getAPIService()
        val bundle = intent.extras

        // A missing or empty "url" extra skips all parsing and goes straight to MainProductView
        // with deep_value still 0.
        if (bundle != null && bundle.getString("url") != null && bundle.getString("url") != "") {

            var data = bundle.getString("url")

            // The first six characters are dropped before URL-decoding, so the link must be at
            // least six characters long. Decoding turns %26 into & and %3D into =, which the
            // splits below rely on.
            try {
                data = URLDecoder.decode(data!!.substring(6), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // Id form: the text after the first "id=" up to the next "&" is the product id. For
            // "...&id=42&c=spring&close=3" the split leaves "42&c=spring&close=3", and "42" is
            // loaded.
            if (data!!.contains("&id=")) {
                var res = data.split("id=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                println("url result : ${res[1]}")
                res = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                load_products(res[0])
                // The campaign is the text after the first "c=" up to the next "&"; in the example
                // above that is "spring".
                if (data.contains("&c=")) {
                    res = data.split("c=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    res = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    campaign = res[0]
                }
            }
            else if (data.contains("&c=")) {
                var res = data.split("&c=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                println("url result : ${res[1]}")
                res = res[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                res = res[res.size - 1].replace("?", "").split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                load_products(res[1])
                res = data.split("c=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                res = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                campaign = res[0]
            }
            else{

                //for pdfstore link
                if(("""&close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray())[0].split("pdf_store/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size>1){

                    val resp = """&close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray()

                    var res = resp[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    res = res[res.size - 1].replace("?", "").split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    load_products(res[1])
                }else{

                    // The close value is the text after the first "close=" up to the next "&"; for
                    // "...close=3&x=1" deep_value becomes 3.
                    val res = ("""close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray())
                    if (res.size > 1) {

                        var params = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // The close value must be a decimal integer. parseInt is not guarded here,
                        // so a NumberFormatException would propagate out of onCreate.
                        deep_value = Integer.parseInt(params[0])
                    }
                    // Stores the close value, or 0 when none was found, before leaving for
                    // MainProductView.
                    SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
                    val intent = Intent(this@WebDetailsSingle, MainProductView::class.java)
                    startActivity(intent)
                    finish()
                }
            }
            // Runs after every branch above, including the redirect one, so deep_value holds the
            // close value for onBackPressed. Without "close=" it keeps its earlier value.
            val res = ("""close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray())
            if (res.size > 1) {

                var params = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                deep_value = Integer.parseInt(params[0])
            }
        }
        else {
            SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
            val intent = Intent(this@WebDetailsSingle, MainProductView::class.java)
            startActivity(intent)
            finish()
        }

        // Sample buttons: with a network connection and a non-empty path, the sample is fetched
        // from the fixed base plus the stored path. For sample1 "files/s/abc.pdf" the local name
        // is "abc.pdf" in the "sample_pdf" subfolder; the second button uses sample2 and
        // "sample_pdf1".
        txt_viewbook!!.setOnClickListener {
            val context = this@WebDetailsSingle
            var res: Array<String>
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                if (sample1 != null && !sample1!!.equals("", ignoreCase = true)) {
                    res = sample1!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + sample1, res[res.size - 1],"sample_pdf",spdf_filename_size)
                }
            }
        }
        txt_viewbook1!!.setOnClickListener {
            val context = this@WebDetailsSingle
            var res: Array<String>
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                if (sample2 != null && !sample2!!.equals("", ignoreCase = true)) {
                    res = sample2!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + sample2, res[res.size - 1],"sample_pdf1",spdf_filename1_size)
                }
            }
        }

        // The first buy button acts on its own label: "View PDF" and "View PDF1" download
        // filename, and any other label starts a purchase. The local name is the second "/"
        // segment, so filename is expected as "folder/name.pdf"; for "files/abc.pdf" it is
        // "abc.pdf".
        txt_buybook!!.setOnClickListener {
            val context = this@WebDetailsSingle
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                if (txt_buybook!!.text.toString() == "View PDF") {
                    val res: Array<String> = filename!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + filename, res[1],"download_pdf",filename_size)
                } else if (txt_buybook!!.text.toString() == "View PDF1") {
                    val res: Array<String> = filename!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + filename, res[1],"download_pdf",filename_size)
                } else if (sharedPreference.getString(context, "status") == "") {
                    sharedPreference.putString(context, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php")
                    sharedPreference.putString(context, "PDR_STORE_BUY_product_id", product_id)
                    sharedPreference.putString(context, "PDR_STORE_BUY", "yes")
                    sharedPreference.putString(context, "view_pdf", "yes")
                    sharedPreference.putString(context, "PDR_STORE_BUY_amount", "" + amount)
                    sharedPreference.putString(context, "PDR_STORE_BUY_dis_amount", "" + discount_amount)
                    sharedPreference.putString(context, "PDR_STORE_BUY_title", "" + title)
                    sharedPreference.putString(context, "account_click", "no")
                    val returnIntent = Intent(context, MainActivity::class.java)
                    startActivity(returnIntent)
                } else {
                    getPaymentType(context)
                }
            }
        }
        // The second buy button only downloads when labelled "View PDF2", fetching filename1 into
        // "download_pdf1". Any other label follows the same purchase paths as the first button.
        txt_buybook1!!.setOnClickListener {
            val context = this@WebDetailsSingle
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                if (txt_buybook1!!.text.toString() == "View PDF2") {
                    val res: Array<String> = filename1!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    DownloadFile("https://www.pdfshop.example/pdf_store/admin/" + filename1, res[1],"download_pdf1",filename1_size)
                } else if (sharedPreference.getString(context, "status") == "") {
                    sharedPreference.putString(context, "PDR_STORE_BUY_url", "https://pdfshop.example/pdf_store/paytm/pgRedirect_app.php")
                    sharedPreference.putString(context, "PDR_STORE_BUY_product_id", product_id)
                    sharedPreference.putString(context, "PDR_STORE_BUY", "yes")
                    sharedPreference.putString(context, "view_pdf", "yes")
                    sharedPreference.putString(context, "PDR_STORE_BUY_amount", "" + amount)
                    sharedPreference.putString(context, "PDR_STORE_BUY_dis_amount", "" + discount_amount)
                    sharedPreference.putString(context, "PDR_STORE_BUY_title", "" + title)
                    sharedPreference.putString(context, "account_click", "no")
                    val returnIntent = Intent(context, MainActivity::class.java)
                    startActivity(returnIntent)
                } else {
                    getPaymentType(context)
                }
            }
        }


        // Built here but not started. onTransactionResponse starts it and cancels it at once when
        // transaction details are present, so onFinish only fires ten seconds after a response
        // without details. onTick is empty, so the one-second interval has no visible effect.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            // mProgress is force-unwrapped, so a progress dialog must already exist. Any
            // exception, including a null there, is caught and printed, and the failure toast is
            // then skipped.
            override fun onFinish() {
                try {
                    if (BrinoriaPdfUtils.mProgress!!.isShowing) {
                        BrinoriaPdfUtils.mProgress!!.dismiss()
                    }
                    BrinoriaPdfUtils.toast_normal(this@WebDetailsSingle,"Transaction failed")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Requests the product list for one id (action product_list, book_ids, v_code "1"). In the
     * callback, which Retrofit delivers on the main thread, it copies element 0 into the fields,
     * renders its description and sets the button labels. The payment methods read the fields it
     * sets, so they only carry correct data after this callback.
     */
    private fun load_products(position: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = "product_list"
        params["book_ids"] = position + ""
        params["v_code"] = "1"
        // Cleared before enqueueing, so a second call does not append to an earlier result.
        product_listaray.clear()
        apiService!!.Get_product(params).enqueue(object : Callback<ArrayList<HashMap<String, Any>>> {
            override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>>, response: Response<ArrayList<HashMap<String, Any>>>) {

                // A null body, as Retrofit gives for an unsuccessful status, shows "Please Try
                // Again". A body that decodes to an empty list shows "No Internet Connection" or
                // "No PDF Found" depending on the current network state.
                if (response.body() != null) {
                    product_listaray.addAll(response.body()!!)
                    progress_lay.visibility = View.GONE
                    println("response  " + response.body().toString())
                    if (product_listaray.size == 0) {
                        if (!Utils.isNetworkAvailable(this@WebDetailsSingle)) {
                            progress_text!!.text = "No Internet Connection"
                            progress_text!!.visibility = View.VISIBLE
                        } else {
                            progress_text!!.text = "No PDF Found"
                            progress_text!!.visibility = View.VISIBLE
                        }
                    } else {
                        // Each value goes through toString() on a nullable map read, so a missing
                        // key becomes the text "null" rather than Kotlin null. This means
                        // filename1 is never null after this assignment.
                        details = product_listaray[0]["description"].toString() + ""
                        sample1 = product_listaray[0]["spdf_filename"].toString() + ""
                        sample2 = product_listaray[0]["spdf_filename1"].toString() + ""
                        product_id = product_listaray[0]["id"].toString() + ""
                        title = product_listaray[0]["title"].toString() + ""
                        filename = product_listaray[0]["filename"].toString() + ""
                        filename1 = product_listaray[0]["filename1"].toString() + ""
                        filename_size = product_listaray[0]["filename_size"].toString() + ""
                        spdf_filename_size = product_listaray[0]["spdf_filename_size"].toString() + ""
                        filename1_size = product_listaray[0]["filename1_size"].toString() + ""
                        spdf_filename1_size =
                            product_listaray[0]["spdf_filename1_size"].toString() + ""
                        amount = product_listaray[0]["amount"].toString() + ""
                        discount_amount =
                            product_listaray[0]["discount_amount"].toString() + ""
                        // postdetails carries the product id URL-encoded; for id 42 it is
                        // "action=payment&productid=42".
                        try {
                            postdetails = "action=" + URLEncoder.encode(
                                "payment",
                                "UTF-8"
                            ) + "&productid=" + URLEncoder.encode(
                                product_listaray[0]["id"].toString() + "", "UTF-8"
                            )
                        } catch (e1: UnsupportedEncodingException) {
                            e1.printStackTrace()
                        }

                        // The title shown above the description; the same title is stored for
                        // MainActivity and used in the UPI note.
                        txt_detailbook.text = title

                        // Returning true consumes the long press, so the WebView shows no text
                        // selection or context menu for it. JavaScript is enabled before the page
                        // is loaded.
                        content_view!!.setOnLongClickListener { true }
                        content_view!!.settings.javaScriptEnabled = true

                        // The page is built as one string: a style block, an @font-face rule
                        // loading baamini.ttf from the app assets, a color-scheme meta tag
                        // allowing dark and light, and then the raw description as the body.
                        var headerValue = "<!DOCTYPE html> <html><head>"


                            headerValue += """<style> """ +
                                    """ table { <font face='bamini' > }""" +
                                    """</style>"""
                            headerValue += """<style> @font-face { font-family:'bamini'; """ +
                                    """src: url('file:///android_asset/baamini.ttf') } """ +
                                    """</style>"""


                        /*dark support*/

                        headerValue += """<meta name='color-scheme' content='dark light'> </head> <body><br>"""

                        headerValue += details + "</body></html>"
                        // Both branches make the same call: the HTML is loaded with an empty base
                        // URL, mime type text/html, utf-8 and no history URL.
                        if (details != null) {
                            content_view!!.loadDataWithBaseURL("", headerValue, "text/html", "utf-8", null)

                        } else {

                            content_view!!.loadDataWithBaseURL("", headerValue, "text/html", "utf-8", null)

                        }

                                // Darkening follows Utils.isDarkModeOn. On Android Q and later,
                                // algorithmic darkening is switched on or off, falling back to the
                                // older force-dark setting if that call throws. Below Q, only
                                // force dark is set.
                                if (Utils.isDarkModeOn(this@WebDetailsSingle)) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                        try {
                                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                                content_view!!.settings, true
                                            )


                                        }catch (e:Exception){
                                            e.printStackTrace()
                                            WebSettingsCompat.setForceDark(content_view!!.settings, WebSettingsCompat.FORCE_DARK_ON)

                                        }

                                    } else {
                                        WebSettingsCompat.setForceDark(content_view!!.settings, WebSettingsCompat.FORCE_DARK_ON)

                                    }
                                } else {


                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                        try {

                                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                                content_view!!.settings, false
                                            )
                                        }catch (e:Exception){
                                            e.printStackTrace()

                                            WebSettingsCompat.setForceDark(content_view!!.settings, WebSettingsCompat.FORCE_DARK_OFF)

                                        }

                                    } else {
                                        WebSettingsCompat.setForceDark(content_view!!.settings, WebSettingsCompat.FORCE_DARK_OFF)

                                    }
                                }



                        /*end dark support*/




                        content_view!!.webViewClient = object : WebViewClient() {

                            // Hides the loading layout once the description page has rendered.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                progress_lay.visibility = View.GONE
                            }
                        }

                        // An owned product (its id in "purchased_book") or a free one (amount
                        // exactly "0") gets view buttons; anything else gets "Buy PDF" plus sample
                        // buttons. The same rules are repeated in onResume, and for owned products
                        // in the UPI success handler, so a change here must be made in all three
                        // places.
                        if (product_id != "") {
                            // Clears the hand-off flag set by the buy buttons whenever a loaded
                            // product is shown.
                            sharedPreference.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                            // For "12,42,7" the list is [12, 42, 7], so product 42 counts as
                            // owned. The match is on whole entries, so "142" does not match "42".
                            val data = sharedPreference.getString(this@WebDetailsSingle, "purchased_book").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val mylist = ArrayList(Arrays.asList(*data))
                            if (mylist.indexOf(product_id) > -1) {
                                if (filename1 == null) {
                                    txt_buybook.text = "View PDF"

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                } else if (filename1 == "") {
                                    txt_buybook.text = "View PDF"

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                } else {
                                    txt_buybook.text = "View PDF1"
                                    txt_buybook1.text = "View PDF2"

                                    txt_buybook1.visibility = View.VISIBLE

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                }

                            } else {
                                // The price is compared as text, so only the exact string "0"
                                // counts as free; "0.00" or "0.0" shows "Buy PDF".
                                if (amount == "0") {

                                    if (filename1 == null) {
                                        txt_buybook.text = "View PDF"

                                        txt_viewbook.visibility = View.GONE
                                        txt_viewbook1.visibility = View.GONE
                                    } else if (filename1 == "") {
                                        txt_buybook.text = "View PDF"

                                        txt_viewbook.visibility = View.GONE
                                        txt_viewbook1.visibility = View.GONE
                                    } else {
                                        txt_buybook.text = "View PDF1"
                                        txt_buybook1.text = "View PDF2"

                                        txt_buybook1.visibility = View.VISIBLE

                                        txt_viewbook.visibility = View.GONE
                                        txt_viewbook1.visibility = View.GONE
                                    }

                                } else {
                                    // For an unowned paid product there is one sample button for a
                                    // single-file product, or two relabelled sample buttons when
                                    // filename1 is set.
                                    txt_buybook.text = "Buy PDF"

                                    if (filename1 == null) {
                                        txt_viewbook.visibility = View.VISIBLE
                                        txt_viewbook1.visibility = View.GONE
                                    } else if (filename1 == "") {
                                        txt_viewbook.visibility = View.VISIBLE
                                        txt_viewbook1.visibility = View.GONE
                                    } else {
                                        txt_viewbook.visibility = View.VISIBLE
                                        txt_viewbook1.visibility = View.VISIBLE
                                        txt_viewbook.text = "View Sample1"
                                        txt_viewbook1.text = "View Sample2"
                                    }
                                }
                            }

                        } else {
                            if (amount == "0") {

                                if (filename1 == null) {
                                    txt_buybook.text = "View PDF"

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                } else if (filename1 == "") {
                                    txt_buybook.text = "View PDF"

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                } else {
                                    txt_buybook.text = "View PDF1"
                                    txt_buybook1.text = "View PDF2"

                                    txt_buybook1.visibility = View.VISIBLE

                                    txt_viewbook.visibility = View.GONE
                                    txt_viewbook1.visibility = View.GONE
                                }

                            } else {
                                txt_buybook.text = "Buy PDF"

                                if (filename1 == null) {
                                    txt_viewbook.visibility = View.VISIBLE
                                    txt_viewbook1.visibility = View.GONE
                                } else if (filename1 == "") {
                                    txt_viewbook.visibility = View.VISIBLE
                                    txt_viewbook1.visibility = View.GONE
                                } else {
                                    txt_viewbook.visibility = View.VISIBLE
                                    txt_viewbook1.visibility = View.VISIBLE
                                    txt_viewbook.text = "View Sample1"
                                    txt_viewbook1.text = "View Sample2"
                                }
                            }
                        }
                    }


                    // Both rows are shown for any non-null body, including an empty list.
                    line.visibility = View.VISIBLE
                    line1.visibility = View.VISIBLE
                } else {
                    // With a null body product_id stays "", so the buttons keep the labels that
                    // onResume set.
                    progress_text!!.text = "Please Try Again"
                    progress_text!!.visibility = View.VISIBLE
                    progress_lay.visibility = View.GONE
                }
            }

            // Network or conversion failures show the same retry text. The fields keep their
            // defaults, so product_id stays "".
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>>, t: Throwable) {
                progress_text!!.text = "Please Try Again"
                progress_text!!.visibility = View.VISIBLE
                progress_lay.visibility = View.GONE
                println("error===" + t.message)
            }
        })
    }

    /**
     * Asks the server for an order on a background thread. On the handler's thread it then reads
     * ORDER_ID and last_id from the first object of the JSON array reply and launches the UPI app
     * named by pay_pac. The order id must exist before Amount_pay_fun_old runs, which is why that
     * call sits inside the handler.
     */
    fun upi_process(pay_pac: String) {
        // A one-element array, so the thread body can write the reply and the handler can read it;
        // it starts as "".
        var result = arrayOf<String?>("")
        Utils.mProgress(this@WebDetailsSingle, resources.getString(R.string.loading_page_pdf), false).show()
        // The handler is bound to the calling thread's looper, so this method must be called from
        // a thread that has one, such as the main thread from a click listener; requireNonNull
        // throws otherwise.
        val handler: Handler = object : Handler(Objects.requireNonNull(Looper.myLooper())!!) {
            override fun handleMessage(msg: Message) {
                runOnUiThread(Runnable {
                    println("onPostExecute")
                    // A null reply skips parsing and only dismisses the progress. An empty or
                    // malformed reply throws JSONException, which shows the retry toast and leaves
                    // order_id unchanged.
                    if (result[0] != null) {
                        try {
                            val jsonArray = JSONArray(result[0])
                            val jsonObj = jsonArray.getJSONObject(0)
                            order_id = jsonObj.getString("ORDER_ID")
                            last_id = jsonObj.getString("last_id")
                            Amount_pay_fun_old(pay_pac)
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            Toast.makeText(this@WebDetailsSingle, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show()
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
        // The request carries action, campaign, product id and the stored mobile number as a
        // single map passed to HttpHandler.makeServiceCall. Any exception is swallowed, so the
        // handler is still signalled.
        val orderRequestThread: Thread = object : Thread() {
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
                // Sent after success or failure, so the progress dialog opened above is always
                // dismissed.
                handler.sendEmptyMessage(0)
            }
        }
        orderRequestThread.start()
    }

    /**
     * Opens Payment_Webview with a fixed payment address, the form body and the product id as
     * extras.
     */
    fun payment_web(postdetails: String, product_id: String) {
        val i = Intent(this, Payment_Webview::class.java)
        i.putExtra("url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
        i.putExtra("post", postdetails + "")
        i.putExtra("product_id", product_id + "")
        startActivity(i)
    }

    /**
     * Builds a UPI payment link and starts it for result with request code 1000, which
     * onActivityResult matches. pay_pac is either "other_upi", which gives a system chooser, or a
     * package name that pins the intent to one app.
     */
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


        // Only the chooser path checks resolveActivity first and dismisses b_dialog. The pinned
        // path catches ActivityNotFoundException when the package has no matching activity.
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

    /**
     * Handles the UPI app result for request code 1000 only. The Status extra, compared ignoring
     * case, picks the branch: SUCCESS, or FAILURE/FAILED, each reports the outcome to the server
     * on a background thread. A missing result intent, a null status or any other status does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (data != null) {
                // Extras are read by fixed names; only Status and txnId are used beyond logging.
                val paymentStatus = data.getStringExtra("Status")
                val transactionID = data.getStringExtra("txnId")
                val orderID = data.getStringExtra("txnRef")
                val paymentID = data.getStringExtra("responseCode")


                println("dddd onActivityResult paymentStatus--$paymentStatus")
                println("dddd onActivityResult transactionID--$transactionID")
                println("dddd onActivityResult orderID--$orderID")
                println("dddd onActivityResult paymentID--$paymentID")
                if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                    // Same thread-plus-handler pattern as upi_process. The handler runs the local
                    // update once the report thread signals, whatever the server replied.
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
                                // Appends the product to the comma list: "" becomes "42", and "12"
                                // becomes "12,42". Buying the same product again adds the id a
                                // second time.
                                if (sharedPreference.getString(this@WebDetailsSingle, "purchased_book")== ""){
                                    sharedPreference.putString(this@WebDetailsSingle, "purchased_book",product_id)
                                }else{
                                    sharedPreference.putString(this@WebDetailsSingle, "purchased_book", sharedPreference.getString(this@WebDetailsSingle,   "purchased_book")  + "," + product_id)
                                }
                                // Relabels the buttons for an owned product with the same
                                // filename1 rules as load_products and hides the samples.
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
                    // Report fields: ORDERID and last_id from upi_process, TXNID from the UPI app,
                    // TXNAMOUNT from discount_amount, the fixed mode UPI, currency INR and status
                    // TXN_SUCCESS. The reply is stored in result but never read.
                    val paymentReportThread: Thread= object : Thread(){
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
                    paymentReportThread.start()

                } else if (paymentStatus.equals("FAILURE", ignoreCase = true) || paymentStatus.equals("FAILED", ignoreCase = true)) {
                    // The failure report mirrors the success one with status TXN_FAILURE.
                    // Afterwards only a toast is shown, and the purchase list is untouched.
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

                    val paymentReportThread: Thread= object : Thread(){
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
                    paymentReportThread.start()
                }
            }
        }
    }

    /**
     * Reapplies the button labels whenever the activity comes back, so a purchase recorded in
     * "purchased_book" elsewhere shows up. On first start it runs before the product response,
     * with product_id and amount still "", which gives "Buy PDF" and one sample button until
     * load_products relabels them.
     */
    override fun onResume() {
        super.onResume()
        // Clears the hand-off flag and, as in load_products, matches whole entries of the comma
        // list; this split takes a plain string, not a regex.
        if (product_id != "") {
            sharedPreference.putString(this, "PDR_STORE_BUY", "")
            val oldbooks = sharedPreference.getString(this, "purchased_book")
            val oldbook = oldbooks.split(",").dropLastWhile { it.isEmpty() }
            if (oldbook.indexOf(product_id) > -1) {
                when (filename1) {
                    null -> {
                        txt_buybook!!.text = "View PDF"
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    "" -> {
                        txt_buybook!!.text = "View PDF"
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    else -> {
                        txt_buybook!!.text = "View PDF1"
                        txt_buybook1!!.text = "View PDF2"
                        txt_buybook1!!.visibility = View.VISIBLE
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                }
            } else {
                if (amount == "0") {
                    when (filename1) {
                        null -> {
                            txt_buybook!!.text = "View PDF"
                            txt_viewbook!!.visibility = View.GONE
                            txt_viewbook1!!.visibility = View.GONE
                        }
                        "" -> {
                            txt_buybook!!.text = "View PDF"
                            txt_viewbook!!.visibility = View.GONE
                            txt_viewbook1!!.visibility = View.GONE
                        }
                        else -> {
                            txt_buybook!!.text = "View PDF1"
                            txt_buybook1!!.text = "View PDF2"
                            txt_buybook1!!.visibility = View.VISIBLE
                            txt_viewbook!!.visibility = View.GONE
                            txt_viewbook1!!.visibility = View.GONE
                        }
                    }
                } else {
                    txt_buybook!!.text = "Buy PDF"
                    when (filename1) {
                        null -> {
                            txt_viewbook!!.visibility = View.VISIBLE
                            txt_viewbook1!!.visibility = View.GONE
                        }
                        "" -> {
                            txt_viewbook!!.visibility = View.VISIBLE
                            txt_viewbook1!!.visibility = View.GONE
                        }
                        else -> {
                            txt_viewbook!!.visibility = View.VISIBLE
                            txt_viewbook1!!.visibility = View.VISIBLE
                            txt_viewbook!!.text = "View Sample1"
                            txt_viewbook1!!.text = "View Sample2"
                        }
                    }
                }
            }
        } else {
            if (amount == "0") {
                when (filename1) {
                    null -> {
                        txt_buybook!!.text = "View PDF"
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    "" -> {
                        txt_buybook!!.text = "View PDF"
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    else -> {
                        txt_buybook!!.text = "View PDF1"
                        txt_buybook1!!.text = "View PDF2"
                        txt_buybook1!!.visibility = View.VISIBLE
                        txt_viewbook!!.visibility = View.GONE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                }
            } else {
                txt_buybook!!.text = "Buy PDF"
                when (filename1) {
                    null -> {
                        txt_viewbook!!.visibility = View.VISIBLE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    "" -> {
                        txt_viewbook!!.visibility = View.VISIBLE
                        txt_viewbook1!!.visibility = View.GONE
                    }
                    else -> {
                        txt_viewbook!!.visibility = View.VISIBLE
                        txt_viewbook1!!.visibility = View.VISIBLE
                        txt_viewbook!!.text = "View Sample1"
                        txt_viewbook1!!.text = "View Sample2"
                    }
                }
            }
        }
        // The locale is applied after the labels are set; the labels themselves are fixed English
        // strings.
        Utils.setLocale(this, Utils.lang_code)
    }

    /**
     * Back never returns to the previous screen. It stores deep_value under "deeb_link_via", opens
     * MainProductView and finishes, without calling super.
     */
    override fun onBackPressed() {
        SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
        val i = Intent(this@WebDetailsSingle, MainProductView::class.java)
        startActivity(i)
        finish()
    }

    /**
     * Shows a blocking progress dialog and starts WebDetailsDownloadFileCheckUpdateThread with the
     * name, subfolder, address, size, result holder and handler. When the handler is signalled it
     * opens the path in result[0]. An empty path, or a file of length zero, gives the retry toast
     * instead.
     */
    fun DownloadFile(fileurl1: String, filename1: String, subfile1: String, filesize1: String?) {
        val dialog: ProgressDialog


        // Neither back nor an outside touch dismisses this dialog; only the handler does, so the
        // thread must always send a message.
        dialog = ProgressDialog(this@WebDetailsSingle)
        dialog.setMessage(resources.getString(R.string.loading_page_pdf))
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


        // Path of the downloaded file, filled in by the download thread
        val result = arrayOf("")


        // Bound to the calling thread's looper, normally the main thread. Any message, whatever
        // its what value, runs the same body.
        val handler1 = object : Handler(Looper.myLooper()!!) {

            override fun handleMessage(msg: Message) {

                runOnUiThread {
                    println("onPostExecute")
                    val resulttt = result[0]

                    if (resulttt != "" && File(resulttt).length() > 0) {
                        val filetarget1 = File(resulttt)

                        // The FileProvider authority passed is the package name itself. The PDF is
                        // handed to an app that handles application/pdf, with read access granted
                        // through the URI flag; if none exists, the no-activity toast is shown.
                        val uri = FileProvider.getUriForFile(this@WebDetailsSingle, "$packageName", filetarget1)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/pdf")
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            val toast = Toast.makeText(this@WebDetailsSingle, """${resources.getString(R.string.no_activity_pdf)}""", Toast.LENGTH_SHORT)
                            toast.show()

                        }
                    } else {
                        Toast.makeText(this@WebDetailsSingle, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show()
                    }
                    dialog.dismiss()
                }
            }
        }



        // The method returns right after starting the thread; everything else happens in handler1.
        val LongOperation = WebDetailsDownloadFileCheckUpdateThread(
                filename1,
                this@WebDetailsSingle, subfile1, result, fileurl1,
                filesize1,
                handler1)


        LongOperation.start()

    }


    /**
     * Shows the shared progress dialog and asks the server which payment flow to use. Only the
     * first list element is read: status "success" with type "new" goes to getPaymentToken, status
     * "success" with any other type opens old_payment_method, and other statuses do nothing.
     */
    fun getPaymentType(context: Context) {
        BrinoriaPdfUtils.mProgress(context, "Loading...", false).show()
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "get_payment_type"
        println("==== map input : $map")
        ApiUtils.getAPIService().getPaymentType(map).enqueue(object : Callback<List<BrinoriaPdfGetPaymentStatus>> {
            override fun onResponse(call: Call<List<BrinoriaPdfGetPaymentStatus>>, response: Response<List<BrinoriaPdfGetPaymentStatus>>) {
                println("==== map output : " + Gson().toJson(response.body()))
                if (response.body() != null) {
                    if (response.body()!![0].status == "success") {
                        if (response.body()!![0].type == "new") {
                            getPaymentToken(context)
                        } else {
                          old_payment_method()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentStatus>>, t: Throwable) {
                // On failure the progress is dismissed, the call cancelled and the message
                // printed; no toast is shown.
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                println("==== map error : " + t.message)
            }

        })
    }

    /**
     * Builds the older full-screen payment dialog with five method rows. The selection is kept in
     * one-element arrays that every row listener captures. The pay button dispatches on the
     * selected row's tag: "other_payment" starts the web payment, and any other tag is passed to
     * upi_process as the pay_pac value.
     */
    @SuppressLint("WrongConstant", "SetTextI18n")
    private fun old_payment_method() {
        // A new dialog is created on each call and stored in b_dialog, replacing any earlier
        // reference.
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

        txt_pay_amount.text  = "₹ " + discount_amount
        btn_ok.text = "PAY ₹ " + discount_amount

        val animShake = AnimationUtils.loadAnimation(this@WebDetailsSingle, R.anim.zoom_out)

        // The two app rows are hidden when their package is not installed, so a pinned UPI intent
        // is only offered for installed apps.
        if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", this@WebDetailsSingle)) {
            g_pay.visibility=View.GONE
        }
        if (!Utils.appInstalledOrNot("com.phonepe.app", this@WebDetailsSingle)) {
            p_pay.visibility=View.GONE
        }

        // Each row listener resets the previous row's background and animation and the previous
        // check image, records this row as the previous one, then highlights it and animates the
        // row and the pay button. On a first tap of g_pay there is nothing to reset and g_pay
        // becomes previous; a tap on p_pay next resets g_pay. Tapping the same row twice resets
        // and then reselects it, so it ends up selected.
        g_pay.setOnClickListener {
            view_1[0] = g_pay
            if (pre_selected_view[0] != null) {
                pre_selected_view[0]!!.setBackground(resources.getDrawable(R.drawable.deselect_payment))
                pre_selected_view[0]!!.clearAnimation();
                pre_selected_view[0] = view_1[0]
            } else pre_selected_view[0] = view_1[0]
            selected_img[0] = checked_g_pay
            if (pre_selected_img[0] != null) {
                pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check);
                pre_selected_img[0] = selected_img[0]
            } else pre_selected_img[0] = checked_g_pay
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
        // Closes the dialog without any selection or payment.
        img_close.setOnClickListener { v -> b_dialog!!.dismiss() }
        // Without a selected row this asks for a selection; with one it checks the network and
        // dispatches on the row's tag.
        btn_ok.setOnClickListener {
            if (view_1[0] != null) {
                // Web payment path: postdetails plus the phone number and campaign go to
                // payment_web, and the dialog closes straight away.
                if (view_1[0]!!.tag.toString() == "other_payment") {
                    if (Utils.isNetworkAvailable(this@WebDetailsSingle)) {
                        // The phone number is URL-encoded as UTF-8 before being joined onto a
                        // copy of the query-style postdetails; campaign is joined as it stands.
                        var post_data = postdetails
                        try {
                            post_data =
                                postdetails + "&phonenumber=" + URLEncoder.encode(
                                    sharedPreference.getString(
                                        this@WebDetailsSingle,
                                        "mobile_no"
                                    ).toString() + "", "UTF-8"
                                ) + "&campaign=" + campaign;
                        } catch (e: Exception) {
                        }
                        // If building the suffix throws, post_data stays postdetails and the web
                        // payment still starts.
                        payment_web(post_data, product_id)
                        b_dialog!!.dismiss()
                    } else {
                        Toast.makeText(
                            this@WebDetailsSingle,
                            "Sorry, You have no internet access",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                } else {
                    // UPI path: the dialog stays open while upi_process fetches the order. It is
                    // closed later by the chooser path in Amount_pay_fun_old or by a UPI success.
                    if (Utils.isNetworkAvailable(this@WebDetailsSingle)) {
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
                // Reached when no row has been tapped yet, since view_1 is only set by the row
                // listeners.
                Toast.makeText(
                    this@WebDetailsSingle,
                    "Please select Any One Payment Method",
                    Toast.LENGTH_SHORT
                ).show()
            }


        }

        b_dialog!!.show()
    }

    /**
     * Requests a payment token for the product and stores the returned merchant id, order id,
     * token, amount and callback address. It then builds the SDK object and opens
     * NewPaymentDialog. The progress dialog shown by getPaymentType is dismissed in both
     * callbacks.
     */
    fun getPaymentToken(context: Context) {

        val map = HashMap<String, String>()
        map["action"] = "payment"
        map["payment_type"] = "upi_payment"
        map["productid"] = "" + product_id
        // The phone number is URL-encoded before it goes into the map. The campaign comes from the
        // "campaign" preference, not from the field parsed out of the link.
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
                // Only the first element is used, and its token must be non-empty for the flow to
                // continue; an empty token only dismisses the progress, with no message.
                if (response.body()!![0].token!!.length > 0
                ) {

                    CALLBACK_URL = response.body()!![0].CALLBACK_URL!!

                    // Values are stored as strings. upi_amount must parse as a Double for the
                    // builder below; for example "49.00" becomes 49.0.
                    hashMap["upi_mid"] = "" + response.body()!![0].mid
                    hashMap["upi_order_id"] = "" + response.body()!![0].ORDER_ID
                    hashMap["upi_token"] = "" + response.body()!![0].token
                    hashMap["upi_amount"] = "" + response.body()!![0].TXN_AMOUNT

                    // The token is filtered out of this log line; the other three values are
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
                    // PaytmSDK.setServer selects the production server before the SDK object is
                    // built. The activity is passed as the listener, so its callback methods
                    // further down receive the UPI-intent results.
                    PaytmSDK.setServer(Server.PRODUCTION)
                    paytmSDK = builder.build()
                    NewPaymentDialog(this@WebDetailsSingle, hashMap["upi_amount"].toString())


                }
                // Dismissed whether or not a token came back.
                BrinoriaPdfUtils.mProgress.dismiss()
            }

            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentToken>>, t: Throwable) {
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                println("==== map error : ${t.message}")

            }
        })

    }

    /**
     * Shows a dialog listing the installed UPI apps followed by card and net-banking entries, with
     * a single selection kept in checkedItems. The pay button starts an SDK UPI-intent transaction
     * for an app entry, or the web gateway for a card or net-banking entry. The amount argument is
     * only displayed; the charged amount comes from hashMap.
     */
    fun NewPaymentDialog(context: Activity, amount: String) {
        try {
            Uri.Builder()
                .scheme("upi")
                .authority("pay")
            // The field is replaced by a fresh list from the SDK helper on each call. If the
            // helper throws, the exception is printed and the previous value stays.
            installedUpiAppsList = PaytmSDK.getPaymentsHelper().getUpiAppsInstalled(this)

            if (installedUpiAppsList != null)
                println("upiAppsInstalled.size  : " + installedUpiAppsList!!.size)

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The three extra entries have a null resolveInfo; that null is what later routes a choice
        // to PaytmGateWay instead of a UPI app.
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

        installedUpiAppsList?.add(paymentLookup1)
        installedUpiAppsList?.add(paymentLookup2)
        installedUpiAppsList?.add(paymentLookup3)
        var tez: UpiOptionsModel? = null
        // Move GPay and PhonePe to the top of the list
        for (i in installedUpiAppsList!!.indices) {

            println("upi app name " + installedUpiAppsList!![i].appName)


            // A GPay match is copied, removed at i and reinserted at index 0. A PhonePe match goes
            // to index 1 when contains reports the GPay copy, and to index 0 otherwise. Both
            // checks read the entry at i after any move made earlier in the same pass.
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

                if (installedUpiAppsList!!.contains(tez)) {
                    installedUpiAppsList?.add(1, phonePe)
                } else {
                    installedUpiAppsList?.add(0, phonePe)
                }

            }
        }


        // A titleless dialog with a transparent window background, so only the layout's own card
        // shows.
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

        // One flag per option, all false at first; the adapter sets exactly one to true on each
        // tap. With five options and the third tapped, it reads [false, false, true, false,
        // false].
        val checkedItems = ArrayList<Boolean>()
        for (i in 0 until installedUpiAppsList!!.size) {
            checkedItems.add(i, false)
        }

        payment_list.adapter =
            NewPaymentAdapter(context, installedUpiAppsList!!, checkedItems)


        payment_btn.setOnClickListener {


            // Nothing starts until an option is chosen and the network is up; each of those cases
            // shows its own toast.
            if (!checkedItems.contains(true)) {
                BrinoriaPdfUtils.toast_normal(context, "Select any one of the Payment method")
            } else {
                if (!BrinoriaPdfUtils.isNetworkAvailable(context)) {
                    BrinoriaPdfUtils.toast_normal(context, BrinoriaPdfUtils.noInternet)
                } else {

                    // Only the tapped option's flag is true, so one option is processed. An app
                    // entry starts a UPI-intent transaction through paytmSDK with the app's
                    // activity info, and the outcome comes back through this activity's listener
                    // methods. An entry without resolveInfo opens the web gateway.
                    checkedItems.forEachIndexed { index, booleans ->
                        if (booleans) {

                            if (installedUpiAppsList!![index].resolveInfo != null) {
                                // This is the progress dialog that the listener callbacks at the
                                // end of the class dismiss.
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
        // Back closes the dialog; a touch outside it does not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Starts the SDK's payment page for the order held in hashMap and turns the result bundle into
     * the TXN_ field map for SendNewPaymentDetails. A null bundle is reported as a failed
     * transaction. The other callback methods only log.
     */
    private fun PaytmGateWay() {
        // The stored order id is appended to the gateway callback address that is passed to
        // PaytmOrder.
        val paytmCallbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + hashMap["upi_order_id"]

        // PaytmOrder takes order id, merchant id, token, amount and callback address, in that
        // order; all of them come from hashMap as filled by getPaymentToken.
        val order = PaytmOrder(
            hashMap["upi_order_id"].toString(),
            hashMap["upi_mid"].toString(),
            hashMap["upi_token"].toString(),
            hashMap["upi_amount"].toString(),
            paytmCallbackUrl
        )
        val transactionManager =
            TransactionManager(order, object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(inResponse: Bundle?) {
                    if(inResponse!=null){
                        Log.e("TAG", "Response (onTransactionResponse) : $inResponse")


                    val response = JSONObject()
                    // Each bundle entry is copied into a JSONObject through JSONObject.wrap, and
                    // entries that fail to convert are skipped silently.
                    for (key in inResponse!!.keySet()) {
                        try {
                            response.put(key, JSONObject.wrap(inResponse!!.get(key)))
                        } catch (e: JSONException) {
                        }

                    }
                    println("value: $response")
                    val hashMap = HashMap<String, Any?>()
                    try {
                        // Ten fields are copied out and URL-encoded under TXN_ keys.
                        // JSONObject.get throws JSONException for a missing key, and only
                        // UnsupportedEncodingException is caught, so the bundle must carry all
                        // ten. The values are encoded again in SendNewPaymentDetails: "Txn
                        // Success" becomes "Txn+Success" here and "Txn%2BSuccess" there.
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

                        println("onTransactionResponse from other payment mode : $hashMap")
                        SendNewPaymentDetails(hashMap)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        println("onTransactionResponse error : ${e.message}")
                    }
                    }else{
                        // These fallback values come from the hashMap field, not from the callback
                        // bundle.
                        var orderi = hashMap["upi_order_id"].toString()
                        var mi = hashMap["upi_mid"].toString()
                        var upiAmount = hashMap["upi_amount"].toString()
                        val hashMap = HashMap<String, Any?>()
                        try {
                            // Failure report: status TXN_FAILURE and the message "User has not
                            // completed transaction", with order id, amount and merchant id from
                            // the stored order and every other field empty. It is sent the same
                            // way as a real response.
                            var status = "TXN_FAILURE"
                            status = URLEncoder.encode(status, "UTF-8")
                            hashMap["TXN_STATUS"] = status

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

                            var respmsg = "User has not completed transaction"
                            respmsg = URLEncoder.encode(respmsg, "UTF-8")
                            hashMap["TXN_RESPMSG"] = respmsg

                            println("onTransactionResponse from other payment mode : $hashMap")
                            SendNewPaymentDetails(hashMap)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            println("onTransactionResponse error : ${e.message}")
                        }
                    }


                }

                // These callbacks only log; none of them dismisses a dialog or reports to the
                // server.
                override fun networkNotAvailable() {
                    Log.e("TAG UPI PAYMENT", "Response network not available ")
                }

                override fun onErrorProceed(errorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response onErrorProcess $errorMessage")
                }

                override fun clientAuthenticationFailed(inErrorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response Clientauth $inErrorMessage")
                }

                override fun someUIErrorOccurred(inErrorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response  UI error $inErrorMessage")
                }

                override fun onErrorLoadingWebPage(iniErrorCode: Int, inErrorMessage: String, inFailingUrl: String) {
                    Log.e("TAG UPI PAYMENT", "Response error loading web $inErrorMessage--$inFailingUrl")
                }

                override fun onBackPressedCancelTransaction() {
                    Log.e("TAG UPI PAYMENT", "Response backPress ")
                }

                override fun onTransactionCancel(inErrorMessage: String, bundle: Bundle) {
                    Log.e("TAG UPI PAYMENT", "Response transaction cancel $inErrorMessage")
                }
            })

        // App invoke is switched off and the payment page address is set before the transaction
        // starts with request code 100.
        transactionManager.setAppInvokeEnabled(false)
        transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
        transactionManager.startTransaction(this, 100)

    }

    /**
     * Builds the payment result as form data and opens it in Payment_Webview.
     *
     * @param hashMap - Response Data
     */
    private fun SendNewPaymentDetails(hashMap: java.util.HashMap<String, Any?>) {
        // Stays null if encoding throws, and then the text "null" is posted as the body.
        var response: String? = null
        try {
            var status = hashMap["TXN_STATUS"]
            // Each value is prefixed with "", so a missing map entry becomes the text "null"
            // before encoding. Values already encoded by the caller are encoded a second time,
            // which turns every % into %25.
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

            // PAYMENTMODE is always UPI here, including for card and net-banking results from
            // PaytmGateWay.
            var paymentmode = "UPI"
            paymentmode = URLEncoder.encode("" + paymentmode, "UTF-8")
            // A query-style body in fixed field order, for example
            // "STATUS=TXN_SUCCESS&CHECKSUMHASH=...&ORDERID=ORD1&...&PAYMENTMODE=UPI".
            response = "STATUS=" + status + "&CHECKSUMHASH=" + chksum + "&ORDERID=" + orderId + "&TXNAMOUNT=" + txnamount +
                    "&MID=" + mid + "&TXNID=" + txnid + "&RESPCODE=" + respcode + "&BANKTXNID=" + banktxnid + "&CURRENCY=" + currency +
                    "&RESPMSG=" + respmsg + "&PAYMENTMODE=" + paymentmode
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }


        // "TXN_FROM" is cleared before Payment_Webview opens with CALLBACK_URL, the body and the
        // product id.
        sharedPreference.putString(this, "TXN_FROM", "")
        val intent = Intent(this, Payment_Webview::class.java)
        intent.putExtra("url", "" + CALLBACK_URL)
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

    /**
     * Receives the SDK's UPI-intent result. The timer starts first and is cancelled at once when
     * details are present. With a null transactionInfo or txnInfo, the progress stays up for ten
     * seconds and then the failure toast appears. With details, the JSON is unwrapped and the same
     * ten TXN_ fields as in PaytmGateWay go to SendNewPaymentDetails.
     */
    override fun onTransactionResponse(transactionInfo: TransactionInfo?) {
        System.out.print("onTransactionResponse called")
        countDownTimer!!.start()
        if (transactionInfo != null && transactionInfo!!.txnInfo != null) {
            try {
                countDownTimer!!.cancel()
                if (BrinoriaPdfUtils.mProgress!!.isShowing)
                    BrinoriaPdfUtils.mProgress!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            var valueFromResponse = ""
            valueFromResponse = Gson().toJson(transactionInfo.txnInfo)
            val `val` = "onTransactionResponse from UPI APPS: $valueFromResponse"
            println(`val`)
            // Strip the doubled "nameValuePairs" wrapping that Gson adds around the JSONObject
            valueFromResponse = valueFromResponse.replace(
                "{\"nameValuePairs\":{\"nameValuePairs\":",
                "",
                false
            )
            // Two opening braces were removed with the prefix, so two of four closing braces are
            // dropped to match. For example
            // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"STATUS":"X"}}}} becomes
            // {"nameValuePairs":{"STATUS":"X"}}, and the next line takes {"STATUS":"X"} from it.
            // Both replaces act on every occurrence in the string.
            valueFromResponse = valueFromResponse.replace("}}}}", "}}", false)
            // The stripped text must parse and contain a nameValuePairs object; JSONException is
            // not caught in this method.
            val response = JSONObject(valueFromResponse).getJSONObject("nameValuePairs")
            println("value: $response")
            val hashMap = HashMap<String, Any?>()
            // Same ten fields and TXN_ keys as in PaytmGateWay, with the same need for every key
            // to be present.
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

                println("onTransactionResponse from UPI APPS: $hashMap")
                SendNewPaymentDetails(hashMap)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                println("onTransactionResponse error : ${e.message}")
            }
        }
    }

    /**
     * List adapter for the payment options. check_list is the caller's own list, changed in place
     * so the pay button in NewPaymentDialog sees the selection. getItemId returns 0 for every row.
     */
    class NewPaymentAdapter(var context: Context, var listApp: List<UpiOptionsModel>, var check_list: MutableList<Boolean>) : BaseAdapter() {

        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(position: Int): Any {
            return listApp[position]
        }

        override fun getItemId(position: Int): Long {
            return 0
        }

        /**
         * Rows are reused through a Payment_ViewHolder stored in the view tag, so every holder
         * field is set again on each bind. The click listener is also replaced each time with one
         * bound to the current position.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View

            val holder: Payment_ViewHolder
            if (convertView == null) {
                holder = Payment_ViewHolder()
                view = LayoutInflater.from(context).inflate(R.layout.brinoria_pdf_layout_payment_list_item, parent, false)
                holder.item_crd = view.findViewById(R.id.item_crd)
                holder.item_text = view.findViewById(R.id.item_text)
                holder.item_title = view.findViewById(R.id.item_title)
                holder.item_img = view.findViewById(R.id.item_img)
                holder.item_check = view.findViewById(R.id.item_check)
                view.tag = holder
            } else {
                view = convertView
                holder = convertView.tag as Payment_ViewHolder
            }
            holder.item_text!!.text = listApp[position].appName

            // Section headers: "Other Payment Mode" above the entry named "Debit Card", and "UPI
            // Apps" above position 0 for any other entry. With no UPI apps installed, position 0
            // is "Debit Card", so only the "Other Payment Mode" header shows.
            if (listApp[position].appName == "Debit Card") {
                holder.item_title!!.text = "Other Payment Mode"
                holder.item_title!!.visibility = View.VISIBLE
            } else {

                holder.item_title!!.visibility = View.GONE
                if (position == 0) {
                    holder.item_title!!.text = "UPI Apps"
                    holder.item_title!!.visibility = View.VISIBLE
                } else {
                    holder.item_title!!.visibility = View.GONE
                }
            }

            // The check mark follows check_list, so after notifyDataSetChanged only the tapped row
            // shows it.
            if (check_list[position]) {
                holder.item_check!!.visibility = View.VISIBLE
            } else {
                holder.item_check!!.visibility = View.GONE
            }
            holder.item_img!!.setImageDrawable(listApp[position].drawable)

            // Single selection: clear every entry, then mark the tapped one.
            holder.item_crd!!.setOnClickListener {
                for (i in check_list.indices) {
                    check_list[i] = false
                }
                check_list[position] = true
                notifyDataSetChanged()
            }
            return view
        }
    }

    /**
     * Caches the five child views of one option row, so getView looks them up only when it
     * inflates a new row.
     */
    class Payment_ViewHolder {
        var item_crd: CardView? = null
        var item_img: ImageView? = null
        var item_title: TextView? = null
        var item_text: TextView? = null
        var item_check: ImageView? = null
    }
}
