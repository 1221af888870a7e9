/*
 * Receives the product list from a Retrofit call and turns it into the state and widgets of a
 * WebDetailsSingle screen. On success the entries are appended to the activity's product_listaray,
 * and only the first entry is used. Its fields are copied into the activity's string fields, its
 * description is rendered in content_view with light or dark styling, and the buy and sample
 * button labels are chosen from the saved purchase list, the price and whether a second file
 * exists. A failed call, a null body or an empty list each hides the progress layout and shows a
 * message in progress_text. Every view is reached with !!, so the activity must have bound its
 * views before the response arrives.
 */
package brinoria.pdf.store.library

import android.os.Build
import android.view.View
import android.webkit.WebSettings
import androidx.webkit.WebSettingsCompat
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ProductsCallback(private val activity: WebDetailsSingle) : Callback<ArrayList<HashMap<String, Any>>> {
    /**
     * A network or conversion failure shows the same retry message as a null body, and the cause
     * is only printed to standard output.
     */
    override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>?>, t: Throwable) {
        activity.progress_text!!.text = "Please Try Again"
        activity.progress_text!!.visibility = View.VISIBLE
        activity.progress_lay!!.visibility = View.GONE
        println("error===" + t.message)
    }

    override fun onResponse(
        call: Call<ArrayList<HashMap<String, Any>>?>,
        response: Response<ArrayList<HashMap<String, Any>>?>
    ) {
        // A null body hides the progress layout and shows a retry message in its place.
        if (response.body() != null) {
            // Entries are appended rather than replacing the list, so if this callback runs twice
            // the list holds both batches and index 0 is still the first entry ever received.
            activity.product_listaray.addAll(response.body()!!)
            activity.progress_lay!!.visibility = View.GONE
            println("response  " + response.body())
            // The size is checked after appending, so this branch is taken only when the list was
            // empty before and the response was also empty; the message then tells an offline
            // device apart from an online query with no results.
            if (activity.product_listaray.size == 0) {
                if (!Utils.isNetworkAvailable(activity)) {
                    activity.progress_text!!.text = "No Internet Connection"
                    activity.progress_text!!.visibility = View.VISIBLE
                } else {
                    activity.progress_text!!.text = "No PDF Found"
                    activity.progress_text!!.visibility = View.VISIBLE
                }
            } else {
                // Concatenating with "" turns a missing key or a JSON null into the text "null"
                // rather than a Kotlin null, so these fields are always non-null strings.
                activity.details = "" + activity.product_listaray[0]["description"]
                activity.sample1 = "" + activity.product_listaray[0]["spdf_filename"]
                activity.sample2 = "" + activity.product_listaray[0]["spdf_filename1"]
                activity.product_id = "" + activity.product_listaray[0]["id"]
                activity.title = "" + activity.product_listaray[0]["title"]
                activity.filename = "" + activity.product_listaray[0]["filename"]
                // Only filename1 maps a missing value to an empty string, which the button logic
                // below treats as "no second file".
                activity.filename1 = "" + (activity.product_listaray[0]["filename1"] ?: "")
                activity.filename_size = "" + activity.product_listaray[0]["filename_size"]
                activity.spdf_filename_size = "" + activity.product_listaray[0]["spdf_filename_size"]
                activity.filename1_size = "" + activity.product_listaray[0]["filename1_size"]
                activity.spdf_filename1_size = "" + activity.product_listaray[0]["spdf_filename1_size"]
                activity.amount = "" + activity.product_listaray[0]["amount"]
                activity.discount_amount = "" + activity.product_listaray[0]["discount_amount"]
                try {
                    // Builds a form-encoded body, for example an id of 42 gives
                    // "action=payment&productid=42"; if encoding throws, postdetails keeps
                    // whatever value it had before.
                    activity.postdetails = "action=" +
                            URLEncoder.encode("payment", "UTF-8") + "&productid=" +
                            URLEncoder.encode("" + activity.product_listaray[0]["id"], "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }

                activity.txt_detailbook!!.text = activity.title_2
                // Returning true consumes the long press, so the WebView shows no text-selection
                // or context menu.
                activity.content_view!!.setOnLongClickListener { true }

                val webSettings: WebSettings = activity.content_view!!.getSettings()
                webSettings.javaScriptEnabled = true
                // The description is wrapped in a page that loads the baamini font from the app's
                // assets and declares both dark and light colour schemes; the description is
                // inserted as raw HTML without escaping.
                val details =
                    "<!DOCTYPE html> <html><head><style>  table { <font face='bamini' > }" +
                            "</style><style> @font-face { font-family:'bamini'; src: url('file:///android_asset/baamini.ttf') } </style>" +
                            "<meta name='color-scheme' content='dark light'> " +
                            "</head> <body>" +
                            "<br>" + activity.details +
                            "</body></html>"
                if (activity.details != null) {
                    activity.content_view!!.loadDataWithBaseURL("", details, "text/html", "utf-8", null)
                } else {
                    activity.content_view!!.loadDataWithBaseURL("", details, "text/html", "utf-8", null)
                }
                val isDarkModeOn: Boolean = Utils.isDarkModeOn(activity)

                // Dark styling follows the system mode: on Android Q and later algorithmic
                // darkening is tried first and force dark is the fallback if it throws, while
                // older versions use force dark directly.
                if (isDarkModeOn) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                activity.content_view!!.settings,
                                true
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            WebSettingsCompat.setForceDark(
                                activity.content_view!!.settings,
                                WebSettingsCompat.FORCE_DARK_ON
                            )
                        }
                    } else {
                        WebSettingsCompat.setForceDark(
                            activity.content_view!!.settings,
                            WebSettingsCompat.FORCE_DARK_ON
                        )
                    }
                } else {
                    // The light branch mirrors the dark one, switching algorithmic darkening or
                    // force dark off so a reused WebView does not keep an earlier dark setting.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        try {
                            WebSettingsCompat.setAlgorithmicDarkeningAllowed(
                                activity.content_view!!.settings,
                                false
                            )
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            WebSettingsCompat.setForceDark(
                                activity.content_view!!.settings,
                                WebSettingsCompat.FORCE_DARK_OFF
                            )
                        }
                    } else {
                        WebSettingsCompat.setForceDark(
                            activity.content_view!!.settings,
                            WebSettingsCompat.FORCE_DARK_OFF
                        )
                    }
                }

                // The client is attached after loadDataWithBaseURL has been called, so
                // DetailsWebViewClient handles navigation from this point on.
                activity.content_view!!.setWebViewClient(DetailsWebViewClient(activity))


                if (activity.product_id != "") {
                    // The PDR_STORE_BUY preference is cleared every time a product with an id is
                    // shown.
                    activity.sharedPreference.putString(activity, "PDR_STORE_BUY", "")

                    // Purchased book ids are stored as a comma-separated list
                    val userList =
                        activity.sharedPreference.getString(
                            activity,
                            "purchased_book"
                        ).split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                    val result = userList.indexOf(activity.product_id)
                    // A purchased book shows viewing buttons only: one "View PDF" button when
                    // there is no second file, or "View PDF1" and "View PDF2" when filename1 is
                    // set, with both sample buttons hidden.
                    if (result > -1) {
                        if (activity.filename1 == null) {
                            activity.txt_buybook!!.text = "View PDF"
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else if (activity.filename1 == "") {
                            activity.txt_buybook!!.text = "View PDF"
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else {
                            activity.txt_buybook!!.text = "View PDF1"
                            activity.txt_buybook1!!.text = "View PDF2"
                            activity.txt_buybook1!!.visibility = View.VISIBLE
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        }
                    } else {
                        // A price counts as free only when amount is exactly the string "0"; any
                        // other text, including "0.00" or "null", takes the paid branch.
                        if (activity.amount == "0") {
                            if (activity.filename1 == null) {
                                activity.txt_buybook!!.text = "View PDF"
                                activity.txt_viewbook!!.visibility = View.GONE
                                activity.txt_viewbook1!!.visibility = View.GONE
                            } else if (activity.filename1 == "") {
                                activity.txt_buybook!!.text = "View PDF"
                                activity.txt_viewbook!!.visibility = View.GONE
                                activity.txt_viewbook1!!.visibility = View.GONE
                            } else {
                                activity.txt_buybook!!.text = "View PDF1"
                                activity.txt_buybook1!!.text = "View PDF2"
                                activity.txt_buybook1!!.visibility = View.VISIBLE
                                activity.txt_viewbook!!.visibility = View.GONE
                                activity.txt_viewbook1!!.visibility = View.GONE
                            }
                        } else {
                            // An unpurchased paid book offers "Buy PDF" plus one sample button, or
                            // two labelled sample buttons when a second file exists.
                            activity.txt_buybook!!.text = "Buy PDF"
                            if (activity.filename1 == null) {
                                activity.txt_viewbook!!.visibility = View.VISIBLE
                                activity.txt_viewbook1!!.visibility = View.GONE
                            } else if (activity.filename1 == "") {
                                activity.txt_viewbook!!.visibility = View.VISIBLE
                                activity.txt_viewbook1!!.visibility = View.GONE
                            } else {
                                activity.txt_viewbook!!.visibility = View.VISIBLE
                                activity.txt_viewbook1!!.visibility = View.VISIBLE
                                activity.txt_viewbook!!.text = "View Sample1"
                                activity.txt_viewbook1!!.text = "View Sample2"
                            }
                        }
                    }
                } else {
                    // Without a product id the purchase list is not consulted, so the buttons
                    // depend only on price and on whether filename1 is set, exactly as for an
                    // unpurchased book.
                    if (activity.amount == "0") {
                        if (activity.filename1 == null) {
                            activity.txt_buybook!!.text = "View PDF"
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else if (activity.filename1 == "") {
                            activity.txt_buybook!!.text = "View PDF"
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else {
                            activity.txt_buybook!!.text = "View PDF1"
                            activity.txt_buybook1!!.text = "View PDF2"
                            activity.txt_buybook1!!.visibility = View.VISIBLE
                            activity.txt_viewbook!!.visibility = View.GONE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        }
                    } else {
                        activity.txt_buybook!!.text = "Buy PDF"
                        if (activity.filename1 == null) {
                            activity.txt_viewbook!!.visibility = View.VISIBLE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else if (activity.filename1 == "") {
                            activity.txt_viewbook!!.visibility = View.VISIBLE
                            activity.txt_viewbook1!!.visibility = View.GONE
                        } else {
                            activity.txt_viewbook!!.visibility = View.VISIBLE
                            activity.txt_viewbook1!!.visibility = View.VISIBLE
                            activity.txt_viewbook!!.text = "View Sample1"
                            activity.txt_viewbook1!!.text = "View Sample2"
                        }
                    }
                }
            }
            // The separator lines are shown for any non-null body, including an empty list where
            // only the "No PDF Found" or "No Internet Connection" message appears.
            activity.line!!.visibility = View.VISIBLE
            activity.line1!!.visibility = View.VISIBLE
        } else {
            // A response with no body, such as one where the server returned an error status, is
            // handled like a failed call.
            activity.progress_text!!.text = "Please Try Again"
            activity.progress_text!!.visibility = View.VISIBLE
            activity.progress_lay!!.visibility = View.GONE
        }
    }
}
