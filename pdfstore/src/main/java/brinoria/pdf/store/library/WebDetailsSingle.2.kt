package brinoria.pdf.store.library

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import brinoria.pdf.store.library.retrofit.APIService
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

/**
 * Activity opened with a link in the "url" extra. It reads a product id, an optional campaign and
 * an optional close value from that link, and falls back to MainProductView when no product can be
 * found.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {

    private var apiService: APIService? = null
    private var content_view: WebView? = null
    private var countDownTimer: CountDownTimer? = null
    var deep_value: Int = 0
    lateinit var line: LinearLayout
    lateinit var line1: LinearLayout
    lateinit var progress_lay: LinearLayout
    private var progress_text: TextView? = null
    lateinit var txt_buybook: TextView
    lateinit var txt_buybook1: TextView
    lateinit var txt_detailbook: TextView
    lateinit var txt_viewbook: TextView
    lateinit var txt_viewbook1: TextView
    private var sample1: String? = ""
    private var sample2: String? = ""
    private var product_id = ""
    private var title: String? = ""
    private var filename = ""
    private var filename1: String? = ""
    private var amount = ""
    private var discount_amount = ""
    private var filename_size: String? = ""
    private var spdf_filename_size: String? = ""
    private var filename1_size: String? = ""
    private var spdf_filename1_size: String? = ""
    private var sharedPreference = SharedPref()
    private var campaign = ""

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
        // Starts with the progress layout visible and both button rows invisible. Nothing in
        // onCreate makes the rows visible again.
        progress_lay!!.visibility = View.VISIBLE
        line!!.visibility = View.INVISIBLE
        line1!!.visibility = View.INVISIBLE
        apiService = ApiUtils.getAPIService()
        val bundle = intent.extras

        // A missing or empty "url" extra goes to the fallback branch below, with deep_value still
        // 0.
        if (bundle != null && bundle.getString("url") != null && bundle.getString("url") != "") {

            var data = bundle.getString("url")

            try {
                // The first six characters are dropped before decoding, so the link must be at
                // least six characters long. The rest is percent-decoded as UTF-8.
                data = URLDecoder.decode(data!!.substring(6), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }

            // The product id is the text after the first "id=" up to the next "&". For example,
            // "a?x=1&id=42&c=fb" gives "42", and the campaign is "fb".
            if (data!!.contains("&id=")) {
                var res = data.split("id=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                println("url result : ${res[1]}")
                res = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                load_products(res[0])
                if (data.contains("&c=")) {
                    res = data.split("c=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    res = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    campaign = res[0]
                }
            }
            else if (data.contains("&c=")) {
                // Without "&id=", the id is the second "-" token of the last path segment before
                // "&c=", with "?" removed. For example, ".../pdf_store/book-17?&c=fb" gives
                // "book-17" and then "17".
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

                    // This is the same last-segment rule as above, applied to the part of the link
                    // before "&close=".
                    val resp = """&close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray()

                    var res = resp[0].split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    res = res[res.size - 1].replace("?", "").split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    load_products(res[1])
                }else{

                    // This is not a product link. The close value must be an integer; it is stored
                    // under "deeb_link_via" before MainProductView opens.
                    val res = ("""close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray())
                    if (res.size > 1) {

                        var res1 = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        deep_value = Integer.parseInt(res1[0])
                    }
                    SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
                    val intent = Intent(this@WebDetailsSingle, MainProductView::class.java)
                    startActivity(intent)
                    // finish() does not return from onCreate, so the close parsing, the click
                    // listeners and the timer below still run.
                    finish()
                }
            }
            // The close value is parsed again for every link, so product links also set
            // deep_value.
            val res = ("""close=""".toRegex().split(data).dropLastWhile { it.isEmpty() }.toTypedArray())
            if (res.size > 1) {

                var res1 = res[1].split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                deep_value = Integer.parseInt(res1[0])
            }
        }
        else {
            SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
            val intent = Intent(this@WebDetailsSingle, MainProductView::class.java)
            startActivity(intent)
            finish()
        }

        txt_viewbook!!.setOnClickListener {
            val context = this@WebDetailsSingle
            var res: Array<String>
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                if (sample1 != null && !sample1!!.equals("", ignoreCase = true)) {
                    res = sample1!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    // The local file name is the last segment of the relative sample path. The
                    // download URL is that path appended to the admin base.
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

        txt_buybook!!.setOnClickListener {
            val context = this@WebDetailsSingle
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                // The button label doubles as state. "View PDF" or "View PDF1" means the file is
                // downloaded instead of bought. res[1] is the second path segment, so
                // "uploads/book.pdf" gives "book.pdf".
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
                    // Concatenating with "" turns a null title into the text "null".
                    sharedPreference.putString(context, "PDR_STORE_BUY_title", "" + title)
                    sharedPreference.putString(context, "account_click", "no")
                    val returnIntent = Intent(context, MainActivity::class.java)
                    startActivity(returnIntent)
                } else {
                    getPaymentType(context)
                }
            }
        }
        txt_buybook1!!.setOnClickListener {
            val context = this@WebDetailsSingle
            if (!Utils.isNetworkAvailable(context)) {
                Utils.toast_center(context, context.resources.getString(R.string.no_network_pdf))
            } else {
                // Only "View PDF2" triggers the download for the second file. The same
                // second-segment rule applies to filename1.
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


        // This is a 10-second timer with 1-second ticks that does nothing per tick. It is created
        // here but not started in onCreate.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(millisUntilFinished: Long) {

            }
            override fun onFinish() {
                try {
                    // If mProgress is null, the exception is caught and no toast is shown.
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

}
