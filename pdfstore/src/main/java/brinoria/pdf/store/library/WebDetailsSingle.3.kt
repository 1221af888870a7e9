package brinoria.pdf.store.library

import android.os.Build
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.webkit.WebSettingsCompat
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Arrays
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import brinoria.pdf.store.library.retrofit.APIService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {

    /**
     * Holds the rows from the latest product_list response only.
     */
    var product_listaray = ArrayList<HashMap<String, Any>>()
    lateinit var progress_lay: LinearLayout
    lateinit var txt_buybook: TextView
    lateinit var txt_buybook1: TextView
    lateinit var txt_viewbook: TextView
    lateinit var txt_viewbook1: TextView
    lateinit var txt_detailbook: TextView
    var content_view: WebView? = null
    lateinit var line: LinearLayout
    lateinit var line1: LinearLayout

    var progress_text: TextView? = null

    private var apiService: APIService? = null

    /**
     * Requests the product list for the given book ids and fills the detail screen from the first
     * row returned. Retrofit on Android delivers these callbacks on the main thread, so the views
     * are touched directly. If the body is null, nothing changes: the progress layout stays
     * visible and the lines stay hidden.
     */
    private fun load_products(position: String) {
        val params: MutableMap<String, Any> = HashMap()
        params["action"] = "product_list"
        params["book_ids"] = position + ""
        params["v_code"] = "1"
        // Clearing here, before the call, means a failed request leaves no stale rows behind.
        product_listaray.clear()
        apiService!!.Get_product(params).enqueue(object : Callback<ArrayList<HashMap<String, Any>>> {
            override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>>, response: Response<ArrayList<HashMap<String, Any>>>) {

                if (response.body() != null) {
                    product_listaray.addAll(response.body()!!)
                    progress_lay.visibility = View.GONE
                    val response_1 = "response  " + response.body().toString()
                    println(response_1)
                    if (product_listaray.size == 0) {
                        if (!Utils.isNetworkAvailable(this@WebDetailsSingle)) {
                            progress_text!!.text = "No Internet Connection"
                            progress_text!!.visibility = View.VISIBLE
                        } else {
                            progress_text!!.text = "No PDF Found"
                            progress_text!!.visibility = View.VISIBLE
                        }
                    } else {
                        // Only the first row is used, even if several ids were sent. toString() on
                        // a missing key yields the text "null", not an empty string.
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
                        try {
                            // This builds a form-encoded body such as
                            // "action=payment&productid=42". If encoding fails, postdetails keeps
                            // its previous value.
                            postdetails = "action=" + URLEncoder.encode(
                                "payment",
                                "UTF-8"
                            ) + "&productid=" + URLEncoder.encode(
                                product_listaray[0]["id"].toString() + "", "UTF-8"
                            )
                        } catch (e1: UnsupportedEncodingException) {
                            e1.printStackTrace()
                        }

                        txt_detailbook.text = title_2

                        // Consuming long clicks stops the WebView's text-selection menu from
                        // appearing.
                        content_view!!.setOnLongClickListener { true }
                        content_view!!.settings.javaScriptEnabled = true

                        var headerValue = "<!DOCTYPE html> <html><head>"


                            headerValue += """<style> """ +
                                    """ table { <font face='bamini' > }""" +
                                    """</style>"""
                            headerValue += """<style> @font-face { font-family:'bamini'; """ +
                                    """src: url('file:///android_asset/baamini.ttf') } """ +
                                    """</style>"""


                        /*dark support*/

                        headerValue += """<meta name='color-scheme' content='dark light'> </head> <body><br>"""

                        // The description is inserted into the body as raw HTML, without escaping.
                        headerValue += details + "</body></html>"
                        if (details != null) {
                            // The base URL is empty and the data is declared UTF-8, so non-ASCII
                            // description text renders as sent.
                            content_view!!.loadDataWithBaseURL("", headerValue, "text/html", "utf-8", null)

                        } else {

                            content_view!!.loadDataWithBaseURL("", headerValue, "text/html", "utf-8", null)

                        }

                                if (Utils.isDarkModeOn(this@WebDetailsSingle)) {

                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                        // setAlgorithmicDarkeningAllowed throws when the WebView
                                        // does not support that feature. The catch falls back to
                                        // the older force-dark setting.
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


                                    // The light branch mirrors the dark one, so a reused WebView
                                    // does not keep darkening from a previous setting.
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

                            // Hides the progress layout again once rendering ends. It was already
                            // hidden when the response arrived.
                            override fun onPageFinished(view: WebView?, url: String?) {
                                super.onPageFinished(view, url)
                                progress_lay.visibility = View.GONE
                            }
                        }

                        if (product_id != "") {
                            // The pending-buy marker is cleared each time details load for a known
                            // product id. This happens before the purchased check.
                            sharedPreference.putString(this@WebDetailsSingle, "PDR_STORE_BUY", "")
                            // purchased_book is a comma-separated id list. dropLastWhile strips
                            // trailing empty entries, so "12,34," becomes ["12","34"]. Ids must
                            // match exactly as text.
                            val data = sharedPreference.getString(this@WebDetailsSingle, "purchased_book").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            val mylist = ArrayList(Arrays.asList(*data))
                            // The book is already bought: the buy button becomes a viewer, with a
                            // second button when a second file exists. Sample buttons are hidden.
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
                                // This is a text comparison, so only exactly "0" counts as free;
                                // "0.00" takes the paid branch.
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
                                    // The book is paid and not bought: a Buy button is shown, plus
                                    // one sample button, or two when a second file exists.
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
                            // An empty product id skips the purchase lookup. Pricing alone then
                            // decides between view and buy.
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


                    // The lines are shown for any non-null body, including an empty list.
                    line.visibility = View.VISIBLE
                    line1.visibility = View.VISIBLE
                }
            }

            // Network or parse failure: the spinner is replaced with a retry message.
            // product_listaray stays empty because it was cleared before the request.
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>>, t: Throwable) {
                progress_text!!.text = "Please Try Again"
                progress_text!!.visibility = View.VISIBLE
                progress_lay.visibility = View.GONE
                val test = "error===" + t.message
                println(test)
            }
        })
    }


}
