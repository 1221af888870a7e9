/*
 * Shows a paged, category-filtered list of PDF products and runs their purchase. load_spinner
 * fetches the categories and selects the saved one. The spinner listener then calls load_products
 * for the first page, and setAdapterList installs an adapter whose load-more hook calls
 * load_products_below for later pages. A purchase starts in onMethodCallback: getPaymentToken
 * stores the order fields in hashMap, and NewPaymentDialog lists UPI apps plus card and
 * net-banking entries. The chosen entry goes to the native PaytmSDK or to PaytmGateWay, and each
 * result path builds a TXN_* map that SendNewPaymentDetails posts through Payment_Webview.
 */
package brinoria.pdf.store.library

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import net.calnero.paytm.nativesdk.PaytmSDK
import net.calnero.paytm.nativesdk.Utils.Server
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.dataSource.models.UpiIntentRequestModel
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo

import brinoria.pdf.store.library.adapters.ProductRecycler_Adapter
import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentToken
import brinoria.pdf.store.library.retrofit.APIService
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Acts as the product adapter's AdapterCallback, so a row can start a purchase. It is also a
 * CardProcessTransactionListener, and most of its handlers dismiss the shared
 * BrinoriaPdfUtils.mProgress and show a fixed toast.
 */
@Suppress("DEPRECATION")
class FragmentAllView : Fragment(), AdapterCallback, CardProcessTransactionListener {
    /**
     * Retrofit service for the category and product requests. It is assigned in onCreateView, so
     * the load methods cannot run before that.
     */
    var apiService: APIService? = null
    var cat_text: TextView? = null
    var category_spinner: AppCompatSpinner? = null
    /**
     * Index into category_spinner_array_map and category_spinner_array. It is restored from the
     * "category_value" preference by matching ids, and then follows the user's choice.
     */
    var category_spinner_selected_value = 0
    /**
     * Shown while a first page loads and hidden once setAdapterList fills the list.
     */
    var circularProgressIndicator: CircularProgressIndicator? = null
    /**
     * Used only by the transaction callback built in getPaymentToken. It is started on each UPI
     * result and cancelled when that result carries txnInfo. Without such a result, onFinish runs
     * after 10 s, dismisses the progress dialog and toasts "Transaction failed"; the 1 s ticks do
     * nothing.
     */
    var countDownTimer: CountDownTimer? = null
    var empty_imgg: ImageView? = null
    var empty_lay: RelativeLayout? = null
    var empty_txttt: TextView? = null
    /**
     * Options shown by NewPaymentDialog: the installed UPI apps followed by three entries whose
     * resolveInfo is null. Its indices match the dialog's check_list, and a null resolveInfo sends
     * the choice to PaytmGateWay.
     */
    private var installedUpiAppsList: ArrayList<UpiOptionsModel>? = null
    var lan_text: TextView? = null
    /**
     * Sent as the "language" parameter of every category and product request. It is read from the
     * "Language_id" preference in onCreateView and read again when onResume reloads.
     */
    var lang_id: String? = null
    var lang_img: TextView? = null
    var mProgress: ProgressDialog? = null
    /**
     * Same 10 s fallback as countDownTimer, but driven by the fragment's own onTransactionResponse
     * rather than the callback inside getPaymentToken.
     */
    var paymentCounter: CountDownTimer? = null
    /**
     * Built in getPaymentToken once a token arrives. NewPaymentDialog starts a UPI app transaction
     * on it only when it is not null.
     */
    private var paytmSDK: PaytmSDK? = null
    var pref: SharedPref? = null
    var rc_view: RecyclerView? = null
    var swipe_refresh_layout: SwipeRefreshLayout? = null

    /**
     * Rows of the product adapter, which holds this same list. A trailing null entry is the
     * loading row: the load-more hook adds it and load_products_below removes it.
     */
    var product_listaray: ArrayList<HashMap<String, Any>?>? = ArrayList()
    /**
     * Category rows from the server, with a local "ALL CATEGORY" row of id "0" at index 0.
     * load_spinner fills this list and category_spinner_array in the same loop, and load_products
     * reads the id at the spinner's position here.
     */
    var category_spinner_array_map: ArrayList<HashMap<String, Any>> = ArrayList()
    var category_spinner_array: ArrayList<String> = ArrayList()
    /**
     * Callback URL taken from the token reply. SendNewPaymentDetails passes it to Payment_Webview
     * as "url".
     */
    var CALLBACK_URL : String = ""
    /**
     * Product being bought. getPaymentToken sets it and SendNewPaymentDetails forwards it to
     * Payment_Webview.
     */
    var product_id : String =""
    /**
     * Order fields from the latest token reply, stored under upi_mid, upi_order_id, upi_token and
     * upi_amount. PaytmGateWay and its failure record read them, so each new token reply
     * overwrites the previous order's values.
     */
    val hashMap: HashMap<String, Any> = HashMap()
    /** The latest first-page request of load_products; replies to earlier ones are dropped. */
    var productsCall: Call<ArrayList<HashMap<String, Any>>?>? = null

    /**
     * Inflates the layout and wires the refresh, spinner and language handlers. It then starts the
     * category request and creates both payment fallback timers. Every handler reads the views
     * with !!, so each lookup here must find its view in this layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.content_main1_pdf, container, false)
        pref = SharedPref()
        // This is the fragment's loading dialog, separate from BrinoriaPdfUtils.mProgress, which the
        // payment flow shows and dismisses.
        mProgress = Utils.mProgress(getActivity(), requireActivity().getResources().getString(R.string.loading_page_pdf), false)


        rc_view = view.findViewById(R.id.rc_view)
        circularProgressIndicator = view.findViewById(R.id.circularProgressIndicator)
        category_spinner = view.findViewById(R.id.category_spinner)
        apiService = ApiUtils.getAPIService()

        lang_img = view.findViewById(R.id.lang_img)
        lan_text = view.findViewById(R.id.lan_text)
        cat_text = view.findViewById(R.id.cat_text)
        lang_id = pref!!.getString(getActivity(), "Language_id")


        empty_lay = view.findViewById(R.id.empty_lay)
        empty_imgg = view.findViewById(R.id.empty_imgg)
        empty_txttt = view.findViewById(R.id.empty_txttt)


        swipe_refresh_layout = view.findViewById(R.id.swipe_refresh_layout)
        swipe_refresh_layout!!.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light)
        // A pull fetches the current category's first page again when categories are known, and
        // otherwise fetches the categories again. Offline, it shows the no-internet state and
        // hides the filter controls.
        swipe_refresh_layout!!.setOnRefreshListener {
            if (Utils.isNetworkAvailable(getActivity())) {
                circularProgressIndicator!!.setVisibility(View.VISIBLE)
                rc_view!!.setVisibility(View.GONE)
                empty_lay!!.setVisibility(View.GONE)
                category_spinner!!.setVisibility(View.VISIBLE)
                lang_img!!.setVisibility(View.VISIBLE)
                cat_text!!.setVisibility(View.VISIBLE)
                lan_text!!.setVisibility(View.VISIBLE)
                // Refreshing stays on until setAdapterList or a failure handler turns it off.
                // While it is on, the spinner listener does not load, so the explicit
                // load_products call below is the only request.
                swipe_refresh_layout!!.setRefreshing(true)
                if (category_spinner_array.size != 0) {
                    category_spinner!!.setSelection(category_spinner_selected_value)
                    empty_lay!!.setVisibility(View.GONE)
                    rc_view!!.setVisibility(View.VISIBLE)
                    // The load-more listener reads the last element, which would throw on the list
                    // emptied below. It is detached before the clear, and setAdapterList installs
                    // a new one. No adapter exists yet when the first product request failed.
                    ProductRecycler_Adapter?.setOnLoadMoreListener(null)
                    ProductRecycler_Adapter?.setLoaded()
                    product_listaray!!.clear()
                    load_products(category_spinner!!.getSelectedItemPosition())
                } else {
                    load_spinner()
                }
            } else {
                // Ends the pull at once, because no request is made offline.
                swipe_refresh_layout!!.setRefreshing(false)
                rc_view!!.setVisibility(View.GONE)
                empty_lay!!.setVisibility(View.VISIBLE)
                category_spinner!!.setVisibility(View.GONE)
                lang_img!!.setVisibility(View.GONE)
                cat_text!!.setVisibility(View.GONE)
                lan_text!!.setVisibility(View.GONE)
                empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                empty_txttt!!.setText(requireActivity().getResources().getString(R.string.no_network_text_pdf))
            }
        }

        category_spinner!!.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View, i: Int, j: Long) {
                // the pull-to-refresh re-selects this choice
                category_spinner_selected_value = i
                // While a pull is in progress, the refresh handler does the loading instead.
                if (!swipe_refresh_layout!!.isRefreshing()) {
                    // as on a pull: no load-more on the emptied list (no adapter before the first page)
                    ProductRecycler_Adapter?.setOnLoadMoreListener(null)
                    ProductRecycler_Adapter?.setLoaded()
                    product_listaray!!.clear()
                    load_products(i)
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        })

        // Opening the language screen needs a network, and "click_lang" is set to "yes" before the
        // screen starts.
        lang_img!!.setOnClickListener {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.toast_center(getActivity(), requireActivity().getResources().getString(R.string.no_network_pdf))
                return@setOnClickListener
            }
            pref!!.putString(getActivity(), "click_lang", "yes")
            startActivity(Intent(getActivity(), Language_Activity::class.java).putExtra("from", "home"))
        }

        // First category request. Its reply selects a category, which leads to the first product
        // request.
        load_spinner()

        // 10000 ms in total, and only onFinish acts. The try catches the exception requireActivity
        // throws when the fragment no longer has an activity.
        countDownTimer = object : CountDownTimer(10000, 1000) {
            override fun onTick(j: Long) {
            }

            override fun onFinish() {
                try {
                    if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                        BrinoriaPdfUtils.mProgress.dismiss()
                    }
                    BrinoriaPdfUtils.toast_normal(requireActivity(), "Transaction failed")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Fallback for the fragment-level onTransactionResponse, with the same timing and effect
        // as countDownTimer.
        paymentCounter = object : CountDownTimer(10000, 1000) {
            override fun onTick(j: Long) {
            }

            override fun onFinish() {
                try {
                    if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                        BrinoriaPdfUtils.mProgress.dismiss()
                    }
                    BrinoriaPdfUtils.toast_normal(requireActivity(), "Transaction failed")
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }

        return view
    }

    /**
     * Fetches the categories for lang_id, puts "ALL CATEGORY" first and selects the entry whose id
     * equals the saved "category_value" preference. The selection is reset to 0 first, so if the
     * saved id is missing from this language's list, "ALL CATEGORY" is chosen.
     */
    private fun load_spinner() {
        category_spinner_selected_value = 0
        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map.put("action", "category")
        map.put("language", lang_id)

        mProgress!!.show()
        apiService!!.Get_product(map).enqueue(object : Callback<ArrayList<HashMap<String, Any>>?> {
            override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>?>, response: Response<ArrayList<HashMap<String, Any>>?>) {
                // the user left the screen before the reply
                if (getActivity() == null) return
                // A null body and a failure show the same empty state. That is the no-internet
                // image when offline, and otherwise a not-found text that names the selected
                // category when the spinner has entries.
                if (response.body() != null) {
                    // Refreshing goes off before setSelection below. The spinner listener skips
                    // loading while it is on, and after a category reload that listener's load is
                    // the only product request.
                    swipe_refresh_layout!!.setRefreshing(false)
                    if (mProgress != null) {
                        if (mProgress!!.isShowing()) {
                            mProgress!!.dismiss()
                        }
                    }
                    category_spinner_array_map.clear()
                    category_spinner_array.clear()
                    val map1: HashMap<String, Any> = HashMap<String, Any>()

                    map1.put("id", "0")
                    map1.put("category", "ALL CATEGORY")
                    category_spinner_array_map.add(0, map1)

                    category_spinner_array_map.addAll(response.body()!!)
                    // Spinner position i therefore maps to category_spinner_array_map[i]. If
                    // several rows share the saved id, the last match wins.
                    for (i in 0 until category_spinner_array_map.size) {
                        category_spinner_array.add(category_spinner_array_map.get(i).get("category").toString())
                        if (pref!!.getString(getActivity(), "category_value") == category_spinner_array_map.get(i).get("id").toString()) {
                            category_spinner_selected_value = i
                        }
                    }

                    // A new adapter is built each time, so the spinner shows the freshly built
                    // names.
                    category_spinner!!.setAdapter(ArrayAdapter<String?>(getActivity()!!, R.layout.spinner_pdf, category_spinner_array))
                    category_spinner!!.setSelection(category_spinner_selected_value)
                } else {
                    swipe_refresh_layout!!.setRefreshing(false)
                    rc_view!!.setVisibility(View.GONE)
                    empty_lay!!.setVisibility(View.VISIBLE)
                    if (mProgress != null) {
                        if (mProgress!!.isShowing()) {
                            mProgress!!.dismiss()
                        }
                    }

                    if (Utils.isNetworkAvailable(getActivity())) {
                        category_spinner!!.setVisibility(View.VISIBLE)
                        lang_img!!.setVisibility(View.VISIBLE)
                        cat_text!!.setVisibility(View.VISIBLE)
                        lan_text!!.setVisibility(View.VISIBLE)
                        empty_imgg!!.setImageResource(R.drawable.search_empty_state_pdf)
                        // category_spinner_array is the spinner's backing list. It is empty on a
                        // first load that failed or after onResume cleared it, and then
                        // getSelectedItem is not used.
                        if (category_spinner_array.size != 0) {
                            empty_txttt!!.setText(category_spinner!!.getSelectedItem().toString() + " PDF Books Not Found.")
                        } else {
                            empty_txttt!!.setText("PDF Books Not Found.")
                        }
                    } else {
                        category_spinner!!.setVisibility(View.GONE)
                        lang_img!!.setVisibility(View.GONE)
                        cat_text!!.setVisibility(View.GONE)
                        lan_text!!.setVisibility(View.GONE)
                        empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                        empty_txttt!!.setText(getActivity()!!.getResources().getString(R.string.no_network_text_pdf))
                    }
                }
            }

            // Same empty-state handling as a null body, plus a log of the error message.
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>?>, t: Throwable) {
                if (getActivity() == null) return
                swipe_refresh_layout!!.setRefreshing(false)
                if (mProgress != null) {
                    if (mProgress!!.isShowing()) {
                        mProgress!!.dismiss()
                    }
                }
                rc_view!!.setVisibility(View.GONE)
                empty_lay!!.setVisibility(View.VISIBLE)
                if (Utils.isNetworkAvailable(getActivity())) {
                    category_spinner!!.setVisibility(View.VISIBLE)
                    lang_img!!.setVisibility(View.VISIBLE)
                    cat_text!!.setVisibility(View.VISIBLE)
                    lan_text!!.setVisibility(View.VISIBLE)
                    empty_imgg!!.setImageResource(R.drawable.search_empty_state_pdf)
                    if (category_spinner_array.size != 0) {
                        empty_txttt!!.setText(category_spinner!!.getSelectedItem().toString() + " PDF Books Not Found.")
                    } else {
                        empty_txttt!!.setText("PDF Books Not Found.")
                    }
                } else {
                    category_spinner!!.setVisibility(View.GONE)
                    lang_img!!.setVisibility(View.GONE)
                    cat_text!!.setVisibility(View.GONE)
                    lan_text!!.setVisibility(View.GONE)
                    empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                    empty_txttt!!.setText(getActivity()!!.getResources().getString(R.string.no_network_text_pdf))
                }
                println("error===" + t.message)
            }
        })
    }

    /**
     * Requests the first page for the category at spinner position i. "count" is the list size
     * before the clear below. Every caller shown empties the list first, so it is "0" and the
     * server starts from the first row.
     */
    private fun load_products(i: Int) {
        circularProgressIndicator!!.setVisibility(View.VISIBLE)
        rc_view!!.setVisibility(View.GONE)
        // The id is turned into a string, so the ALL CATEGORY row sends "0".
        var category_id = "" + category_spinner_array_map[i]["id"]


        val map: HashMap<String, Any?> = HashMap<String, Any?>()
        map.put("action", "get_product_list")
        map.put("count", "" + product_listaray!!.size)
        map.put("language", lang_id)
        map.put("category", "" + category_id)
        map.put("v_code", "1")
        product_listaray!!.clear()
        rc_view!!.setLayoutManager(LinearLayoutManager(getActivity()))
        // Stored before enqueue, so each callback can tell whether it belongs to the newest
        // request.
        productsCall = apiService!!.Get_product(map)
        productsCall!!.enqueue(object : Callback<ArrayList<HashMap<String, Any>>?> {
            override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>?>, response: Response<ArrayList<HashMap<String, Any>>?>) {
                // a later request (another category or a pull) replaced this one, or the user left
                if (call !== productsCall || getActivity() == null) return
                // A non-null body, even an empty list, goes to setAdapterList, which shows its own
                // not-found state for zero rows.
                if (response.body() != null) {
                    setAdapterList(response.body()!!)
                } else {
                    swipe_refresh_layout!!.setRefreshing(false)
                    circularProgressIndicator!!.setVisibility(View.GONE)
                    rc_view!!.setVisibility(View.GONE)
                    empty_lay!!.setVisibility(View.VISIBLE)
                    if (mProgress != null) {
                        if (mProgress!!.isShowing()) {
                            mProgress!!.dismiss()
                        }
                    }

                    if (Utils.isNetworkAvailable(getActivity())) {
                        category_spinner!!.setVisibility(View.VISIBLE)
                        lang_img!!.setVisibility(View.VISIBLE)
                        cat_text!!.setVisibility(View.VISIBLE)
                        lan_text!!.setVisibility(View.VISIBLE)
                        empty_imgg!!.setImageResource(R.drawable.search_empty_state_pdf)
                        if (category_spinner_array.size != 0) {
                            empty_txttt!!.setText(category_spinner!!.getSelectedItem().toString() + " PDF Books Not Found.")
                        } else {
                            empty_txttt!!.setText("PDF Books Not Found.")
                        }
                    } else {
                        category_spinner!!.setVisibility(View.GONE)
                        lang_img!!.setVisibility(View.GONE)
                        cat_text!!.setVisibility(View.GONE)
                        lan_text!!.setVisibility(View.GONE)
                        empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                        empty_txttt!!.setText(getActivity()!!.getResources().getString(R.string.no_network_text_pdf))
                    }
                }
            }

            // Stale failures are dropped like stale replies, so only the newest request can change
            // the screen.
            override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>?>, t: Throwable) {
                if (call !== productsCall || getActivity() == null) return
                swipe_refresh_layout!!.setRefreshing(false)
                rc_view!!.setVisibility(View.GONE)
                empty_lay!!.setVisibility(View.VISIBLE)
                if (mProgress != null) {
                    if (mProgress!!.isShowing()) {
                        mProgress!!.dismiss()
                    }
                }

                if (Utils.isNetworkAvailable(getActivity())) {
                    category_spinner!!.setVisibility(View.VISIBLE)
                    lang_img!!.setVisibility(View.VISIBLE)
                    cat_text!!.setVisibility(View.VISIBLE)
                    lan_text!!.setVisibility(View.VISIBLE)
                    empty_imgg!!.setImageResource(R.drawable.search_empty_state_pdf)
                    if (category_spinner_array.size != 0) {
                        empty_txttt!!.setText(category_spinner!!.getSelectedItem().toString() + " PDF Books Not Found.")
                    } else {
                        empty_txttt!!.setText("PDF Books Not Found.")
                    }
                } else {
                    category_spinner!!.setVisibility(View.GONE)
                    lang_img!!.setVisibility(View.GONE)
                    cat_text!!.setVisibility(View.GONE)
                    lan_text!!.setVisibility(View.GONE)
                    empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                    empty_txttt!!.setText(getActivity()!!.getResources().getString(R.string.no_network_text_pdf))
                }
                println("error===" + t.message)
            }
        })
    }

    /**
     * Shows the first page. It appends the page to product_listaray, builds a new adapter over
     * that same list, stores it in the static ProductRecycler_Adapter and installs the load-more
     * hook. It then clears the refresh indicator and the loading dialog, and an empty page
     * switches to the not-found state.
     */
    private fun setAdapterList(body: ArrayList<HashMap<String, Any>>) {
        rc_view!!.setVisibility(View.VISIBLE)
        circularProgressIndicator!!.setVisibility(View.GONE)
        empty_lay!!.setVisibility(View.GONE)

        product_listaray!!.addAll(body)
        println("response  " + body)
        rc_view!!.setLayoutManager(LinearLayoutManager(getActivity()))
        // The adapter holds product_listaray itself, so each later addAll or removeAt on the list
        // is followed by one of its notify calls.
        ProductRecycler_Adapter = ProductRecycler_Adapter(
                requireActivity(), product_listaray, rc_view!!,
                "allpdf",
                this
        )

        rc_view!!.setAdapter(ProductRecycler_Adapter)
        // Each trigger appends at most one loading row, because a trailing null blocks a second
        // one, and then requests the next page if online. Offline, the loading row stays, and a
        // later trigger reuses it.
        ProductRecycler_Adapter!!.setOnLoadMoreListener {
            // a null entry marks the loading row at the end of the list
            if (product_listaray!![product_listaray!!.size - 1] != null) {
                product_listaray!!.add(null)
                ProductRecycler_Adapter!!.notifyItemInserted(product_listaray!!.size - 1)
            }
            if (Utils.isNetworkAvailable(getActivity())) {
                load_products_below(category_spinner!!.getSelectedItemPosition())
            }
        }
        swipe_refresh_layout!!.setRefreshing(false)
        if (mProgress != null) {
            if (mProgress!!.isShowing()) {
                mProgress!!.dismiss()
            }
        }


        // An empty first page leaves the adapter installed but hides the list. The text here, "My
        // PDF Books Not Found.", differs from the one the failure paths show.
        if (product_listaray!!.size == 0) {
            rc_view!!.setVisibility(View.GONE)
            empty_lay!!.setVisibility(View.VISIBLE)
            if (mProgress != null) {
                if (mProgress!!.isShowing()) {
                    mProgress!!.dismiss()
                }
            }

            if (Utils.isNetworkAvailable(getActivity())) {
                category_spinner!!.setVisibility(View.VISIBLE)
                lang_img!!.setVisibility(View.VISIBLE)
                cat_text!!.setVisibility(View.VISIBLE)
                lan_text!!.setVisibility(View.VISIBLE)
                empty_imgg!!.setImageResource(R.drawable.search_empty_state_pdf)
                empty_txttt!!.setText("My PDF Books Not Found.")
            } else {
                category_spinner!!.setVisibility(View.GONE)
                lang_img!!.setVisibility(View.GONE)
                cat_text!!.setVisibility(View.GONE)
                lan_text!!.setVisibility(View.GONE)
                empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                empty_txttt!!.setText(requireActivity().getResources().getString(R.string.no_network_text_pdf))
            }
        }
    }

    /**
     * Fetches the page after the rows already shown. The list ends with the null loading row at
     * this point, so "count" is size - 1: 20 products plus the loading row give size 21 and count
     * "20". Nothing is sent when the list is empty.
     */
    private fun load_products_below(i: Int) {
        if (product_listaray!!.size > 0) {

            var category_id = "" + category_spinner_array_map[i]["id"]

            val map: HashMap<String, Any?> = HashMap<String, Any?>()
            map.put("action", "get_product_list")
            map.put("count", "" + (product_listaray!!.size - 1))
            map.put("language", lang_id)
            map.put("category", "" + category_id)
            map.put("v_code", "1")

            apiService!!.Get_product(map).enqueue(object : Callback<ArrayList<HashMap<String, Any>>?> {
                override fun onResponse(call: Call<ArrayList<HashMap<String, Any>>?>, response: Response<ArrayList<HashMap<String, Any>>?>) {
                    // an error reply (null body) only removes the loading row, as a failure does
                    if (product_listaray != null) {
                        if (product_listaray!!.size > 0) {
                            // The loading row is removed first. After removeAt, the size equals
                            // the row's old index: size 21 drops to 20, and notifyItemRemoved(20)
                            // names the slot that was removed.
                            if (product_listaray!![product_listaray!!.size - 1] == null) {
                                product_listaray!!.removeAt(product_listaray!!.size - 1)
                                ProductRecycler_Adapter!!.notifyItemRemoved(product_listaray!!.size)
                            }
                            // setLoaded and a full redraw run only when the page has rows; an
                            // empty page only loses its loading row.
                            if (response.body() != null && response.body()!!.size > 0) {
                                product_listaray!!.addAll(response.body()!!)
                                ProductRecycler_Adapter!!.setLoaded()
                                ProductRecycler_Adapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }

                // A failed next-page request only removes the loading row, and the rows already
                // shown stay.
                override fun onFailure(call: Call<ArrayList<HashMap<String, Any>>?>, t: Throwable) {
                    println("error===" + t.message)
                    if (product_listaray != null) {
                        if (product_listaray!!.size > 0) {
                            if (product_listaray!![product_listaray!!.size - 1] == null) {
                                product_listaray!!.removeAt(product_listaray!!.size - 1)
                                ProductRecycler_Adapter!!.notifyItemRemoved(product_listaray!!.size)
                            }
                        }
                    }
                }
            })
        }
    }

    /**
     * Updates the language label on every resume. When the "lang_set_load" preference is "onload",
     * it clears the preference so the reload runs once, reads the language id again and reloads
     * the categories, which in turn reload the products.
     */
    override fun onResume() {
        super.onResume()
        lan_text!!.setText(pref!!.getString(getActivity(), "Language"))
        if (pref!!.getString(getActivity(), "lang_set_load") == "onload") {
            pref!!.putString(getActivity(), "lang_set_load", "")

            if (Utils.isNetworkAvailable(getActivity())) {
                rc_view!!.setVisibility(View.VISIBLE)
                empty_lay!!.setVisibility(View.GONE)
                category_spinner!!.setVisibility(View.VISIBLE)
                lang_img!!.setVisibility(View.VISIBLE)
                cat_text!!.setVisibility(View.VISIBLE)
                lan_text!!.setVisibility(View.VISIBLE)
                swipe_refresh_layout!!.setRefreshing(true)
                // With the names cleared, a failed reload uses the generic not-found text, and a
                // later pull calls load_spinner instead of load_products.
                category_spinner_array.clear()
                lang_id = pref!!.getString(getActivity(), "Language_id")
                load_spinner()
            } else {
                swipe_refresh_layout!!.setRefreshing(false)
                rc_view!!.setVisibility(View.GONE)
                empty_lay!!.setVisibility(View.VISIBLE)
                category_spinner!!.setVisibility(View.GONE)
                lang_img!!.setVisibility(View.GONE)
                cat_text!!.setVisibility(View.GONE)
                lan_text!!.setVisibility(View.GONE)
                empty_imgg!!.setImageResource(R.drawable.pdfstore_no_internet_pdf)
                empty_txttt!!.setText(requireActivity().getResources().getString(R.string.no_network_text_pdf))
            }
        }
    }

    /**
     * Static holder of the newest product adapter, which Java code can reach as a field. Each
     * setAdapterList replaces it, and it lives beyond the fragment's view. The refresh and
     * selection handlers use ?. because it stays null until a first page loads.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var ProductRecycler_Adapter: ProductRecycler_Adapter? = null
    }

    /**
     * Called by the product adapter when a row starts a purchase. type is not used; only the
     * product id is passed on.
     */
    override fun onMethodCallback(type: String, product_id: String) {
        getPaymentToken(requireActivity(), product_id)
    }

    /**
     * Asks the server for a payment token, sending the product id and the URL-encoded mobile
     * number and campaign from preferences. If the first element of the reply has a non-empty
     * token, the method fills hashMap and CALLBACK_URL, builds the native SDK on the production
     * server and opens the payment dialog. The body must be non-null and non-empty and the token
     * non-null, or !! and [0] throw.
     */
    fun getPaymentToken(context: Context, _product_id: String) {

        // Kept in the field, so SendNewPaymentDetails can pass it on after the payment returns.
        product_id = _product_id
        val pref = SharedPref()
        val map: HashMap<String, String> = HashMap()
        map["action"] = "payment"
        map["payment_type"] = "upi_payment"
        map["productid"] = "" + product_id
        map["phonenumber"] = "" + URLEncoder.encode(
                        "" + pref.getString(context, "mobile_no"),
                        "UTF-8"
                )
        map["campaign"] = "" + pref.getString(context, "campaign")
        println("==== map input : " + map)
        // Its payment handlers match the fragment's own listener methods, but this one uses
        // countDownTimer rather than paymentCounter.
        ApiUtils.getAPIService().getPaymentToken(map)!!.enqueue(object : Callback<List<BrinoriaPdfGetPaymentToken>>, CardProcessTransactionListener {
            override fun onResponse(
                    call: Call<List<BrinoriaPdfGetPaymentToken>>,
                    response: Response<List<BrinoriaPdfGetPaymentToken>>
            ) {
                println("==== map output : " + response.code())
                if (response.body()!![0].token!!.length > 0) {
                    // Only the token is checked before the other fields are read, and a null
                    // CALLBACK_URL throws at !!.
                    CALLBACK_URL = response.body()!![0].CALLBACK_URL!!
                    hashMap["upi_mid"] = response.body()!![0].mid.toString()
                    hashMap["upi_order_id"] = response.body()!![0].ORDER_ID.toString()
                    hashMap["upi_token"] = response.body()!![0].token.toString()
                    hashMap["upi_amount"] = response.body()!![0].TXN_AMOUNT.toString()
                    println("upi_status : " + hashMap.filterKeys { it != "upi_token" })

                    // this callback object also receives the UPI transaction result
                    val builder = PaytmSDK.Builder(
                            context,
                            hashMap["upi_mid"].toString(),
                            hashMap["upi_order_id"].toString(),
                            hashMap["upi_token"].toString(),
                            hashMap["upi_amount"].toString().toDouble(),
                            this
                    )
                    PaytmSDK.setServer(Server.PRODUCTION);
                    paytmSDK = builder.build()
                    // The dialog shows the amount string exactly as the reply gave it.
                    NewPaymentDialog(requireActivity(), hashMap["upi_amount"].toString())
                }
                if (BrinoriaPdfUtils.mProgress!!.isShowing())
                    BrinoriaPdfUtils.mProgress.dismiss()
            }

            override fun onFailure(
                    call: Call<List<BrinoriaPdfGetPaymentToken>>,
                    t: Throwable
            ) {
                // On failure no dialog opens, and hashMap keeps any earlier order's fields.
                if (BrinoriaPdfUtils.mProgress!!.isShowing())
                    BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                println("==== map error : " + t.message)
            }

            // Each of these SDK error handlers dismisses the progress dialog and shows a fixed
            // toast; none of them reports the order to the server.
            override fun networkError() {
                if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                    BrinoriaPdfUtils.mProgress.dismiss()
                }
                BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment network error")
            }

            override fun onBackPressedCancelTransaction() {
                if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                    BrinoriaPdfUtils.mProgress.dismiss()
                }
                BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on back pressed cancel transaction")
            }

            override fun onCardProcessTransactionResponse(transactionResponse: ProcessTransactionInfo?) {
                if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                    BrinoriaPdfUtils.mProgress.dismiss()
                }
                BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on Card Process Transaction Response")
            }

            override fun onGenericError(errorCode: Int, errorMessage: String?) {
                if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                    BrinoriaPdfUtils.mProgress.dismiss()
                }
                BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on generic error")
            }

            // Starts countDownTimer and cancels it at once when the result has txnInfo. With a
            // null result or a null txnInfo, the timer runs out after 10 s, dismisses the progress
            // dialog and toasts "Transaction failed".
            override fun onTransactionResponse(txnResponse: TransactionInfo?) {
                print("onTransactionResponse called")
                countDownTimer!!.start()
                if (txnResponse != null && txnResponse.txnInfo != null) {
                    try {
                        countDownTimer!!.cancel()
                        if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                            BrinoriaPdfUtils.mProgress.dismiss()
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    var gson = Gson().toJson(txnResponse.txnInfo)
                    println("onTransactionResponse from UPI APPS: $gson")
                    // The two replacements remove one nested pair of "nameValuePairs" wrapper keys
                    // and two closing braces, leaving a top-level "nameValuePairs" object that
                    // holds the keys read below. Any other shape makes JSONObject throw
                    // JSONException, which no catch here handles.
                    gson = gson.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
                    gson = gson.replace("}}}}", "}}")
                    val jsonObject = JSONObject(gson).getJSONObject("nameValuePairs")
                    println("value: $jsonObject")
                    val map: HashMap<String, String?> = HashMap<String, String?>()
                    try {
                        // Each reply key is copied to a TXN_* key with URL encoding.
                        // JSONObject.get throws for a missing key, so all ten keys must be
                        // present.
                        map["TXN_STATUS"] = URLEncoder.encode(jsonObject["STATUS"].toString(), "UTF-8")
                        map["TXN_CHECKSUMHASH"] = URLEncoder.encode(jsonObject["CHECKSUMHASH"].toString(), "UTF-8")
                        map["TXN_ORDERID"] = URLEncoder.encode(jsonObject["ORDERID"].toString(), "UTF-8")
                        map["TXN_AMOUNT"] = URLEncoder.encode(jsonObject["TXNAMOUNT"].toString(), "UTF-8")
                        map["TXN_MID"] = URLEncoder.encode(jsonObject["MID"].toString(), "UTF-8")
                        map["TXN_ID"] = URLEncoder.encode(jsonObject["TXNID"].toString(), "UTF-8")
                        map["TXN_RESPCODE"] = URLEncoder.encode(jsonObject["RESPCODE"].toString(), "UTF-8")
                        map["TXN_BANKTXNID"] = URLEncoder.encode(jsonObject["BANKTXNID"].toString(), "UTF-8")
                        map["TXN_CURRENCY"] = URLEncoder.encode(jsonObject["CURRENCY"].toString(), "UTF-8")
                        map["TXN_RESPMSG"] = URLEncoder.encode(jsonObject["RESPMSG"].toString(), "UTF-8")
                        println("onTransactionResponse from UPI APPS: $map")
                        SendNewPaymentDetails(map)
                    } catch (e: UnsupportedEncodingException) {
                        e.printStackTrace()
                        println("onTransactionResponse error : ${e.message}")
                    }
                }
            }
        })
    }

    /**
     * Builds and shows the payment choice dialog for the given amount. It lists the installed UPI
     * apps and then fixed Debit Card, Credit Card and Net Banking entries in a single-choice list,
     * with a pay button that starts the chosen route.
     */
    @SuppressLint("InflateParams")
    fun NewPaymentDialog(context: Activity, amount: String) {
        try {
            Uri.Builder().scheme("upi").authority("pay")
            // If the SDK helper throws, the exception is only printed and installedUpiAppsList
            // keeps its previous value.
            installedUpiAppsList = PaytmSDK.getPaymentsHelper().getUpiAppsInstalled(context)
            if (installedUpiAppsList != null) println("upiAppsInstalled.size  : " + installedUpiAppsList!!.size)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        var gpayItem: UpiOptionsModel? = null
        val cardDrawable = ContextCompat.getDrawable(context, R.drawable.brinoria_pdf_image_credit_card)
        val debitCardapp = UpiOptionsModel(
                null,
                "Debit Card",
                cardDrawable
        )
        val creditCardApp = UpiOptionsModel(
                null,
                "Credit Card",
                ContextCompat.getDrawable(context, R.drawable.brinoria_pdf_image_credit_card)
        )
        val netBankingApp = UpiOptionsModel(
                null,
                "Net Banking",
                ContextCompat.getDrawable(context, R.drawable.brinoria_pdf_image_cashless_payment)
        )

        // These three entries carry no resolveInfo, which is what routes a choice of them to
        // PaytmGateWay instead of a UPI app.
        installedUpiAppsList?.add(debitCardapp)
        installedUpiAppsList?.add(creditCardApp)
        installedUpiAppsList?.add(netBankingApp)

        // GPay goes first, PhonePe right after it
        for (i in 0 until installedUpiAppsList!!.size) {
            println("upi app name " + installedUpiAppsList!![i].appName)
            if (installedUpiAppsList!![i].appName == "GPay") {
                gpayItem = UpiOptionsModel(
                        installedUpiAppsList!![i].resolveInfo,
                        installedUpiAppsList!![i].appName, installedUpiAppsList!![i].drawable
                )
                // The matched entry is removed at i and a copy is inserted at 0, or at 1 when the
                // first app's copy is already in the list. The entries before i shift by one.
                installedUpiAppsList?.removeAt(i)
                installedUpiAppsList?.add(0, gpayItem)
            }

            if (installedUpiAppsList!![i].appName == "PhonePe") {
                val newAistItem = UpiOptionsModel(
                        installedUpiAppsList!![i].resolveInfo,
                        installedUpiAppsList!![i].appName, installedUpiAppsList!![i].drawable
                )
                installedUpiAppsList?.removeAt(i)
                if (installedUpiAppsList!!.contains(gpayItem)) {
                    installedUpiAppsList?.add(1, newAistItem)
                } else {
                    installedUpiAppsList?.add(0, newAistItem)
                }
            }
        }

        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.brinoria_pdf_layout_payment_choose_dialog)
        val back = ColorDrawable(Color.TRANSPARENT)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(back)
        }

        val pay_crd = dialog.findViewById<CardView>(R.id.pay_crd)
        val amount_txt = dialog.findViewById<TextView>(R.id.amount_txt)
        val intimate_text = dialog.findViewById<TextView>(R.id.intimate_text)
        val payment_list = dialog.findViewById<ListView>(R.id.payment_list)
        amount_txt.text = "PAY NOW ₹ $amount"
        intimate_text.text = "₹ $amount"

        // check_list runs parallel to installedUpiAppsList. The adapter holds this same list
        // object, so its row clicks set the values pay_crd reads.
        val check_list: MutableList<Boolean> = ArrayList()
        for (i in installedUpiAppsList!!.indices) {
            //SETTING ALL CHECKBOXES TO UNCHECKED LIST
            check_list.add(i, false)
        }
        val newPaymentAdapter: NewPaymentAdapter =
                NewPaymentAdapter(context, installedUpiAppsList!!, check_list)
        payment_list.setAdapter(newPaymentAdapter)
        // Requires one checked entry and a network. The adapter keeps at most one entry checked,
        // so the loop acts on a single index. A null resolveInfo starts the web gateway; otherwise
        // a progress dialog is shown and the native SDK opens the chosen UPI app. The dialog
        // closes after either start.
        pay_crd.setOnClickListener {
            if (!check_list.contains(true)) {
                BrinoriaPdfUtils.toast_normal(context, "Select any one of the Payment method")
                return@setOnClickListener
            }
            if (!BrinoriaPdfUtils.isNetworkAvailable(context)) {
                BrinoriaPdfUtils.toast_normal(context, BrinoriaPdfUtils.noInternet)
                return@setOnClickListener
            }

            for (i in check_list.indices) {
                if (check_list[i] == true) {
                    if (installedUpiAppsList!![i].resolveInfo == null) {
                        PaytmGateWay()
                    } else {
                        BrinoriaPdfUtils.mProgress(
                                requireActivity(),
                                "Processing...",
                                false
                        ).show()
                        val model = UpiIntentRequestModel(
                                "NONE",
                                installedUpiAppsList!![i].appName,
                                installedUpiAppsList!![i].resolveInfo.activityInfo
                        )
                        if (paytmSDK != null) {
                            paytmSDK!!.startTransaction(requireActivity(), model);
                        }
                    }
                    try{
                        dialog.dismiss()
                    }catch (e:java.lang.Exception){
                        BrinoriaPdfUtils.toast_normal(context,"Please verify, if account added / registered in that app")
                        e.printStackTrace()

                    }

                }
            }
        }
        // Back closes the dialog; a touch outside does not.
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * List adapter for the payment options. Each row shows the option's name and icon, a check
     * mark when its check_list entry is true, and a section header: "UPI Apps" above position 0
     * and "Other Payment Mode" above Debit Card. With no UPI apps installed, Debit Card sits at
     * position 0 and only the second header shows.
     */
    class NewPaymentAdapter(
            var context: Context,
            var listApp: List<UpiOptionsModel>,
            check_list: MutableList<Boolean>
    ) :
            BaseAdapter() {
        var check_list: MutableList<Boolean> = ArrayList()
        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(i: Int): Any {
            return listApp[i]
        }

        /**
         * Every row reports id 0.
         */
        override fun getItemId(i: Int): Long {
            return 0
        }

        override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup?): View {
            val viewHolder: Payment_ViewHolder
            // Rows are recycled. A new view is inflated only when none is given, and its child
            // views are cached in a Payment_ViewHolder tag.
            val view: View = if (convertView == null) {
                viewHolder = Payment_ViewHolder()
                val inflater = LayoutInflater.from(context)
                inflater.inflate(R.layout.brinoria_pdf_layout_payment_list_item, viewGroup, false).also {
                    viewHolder.item_crd = it.findViewById(R.id.item_crd)
                    viewHolder.item_text = it.findViewById(R.id.item_text)
                    viewHolder.item_title = it.findViewById(R.id.item_title)
                    viewHolder.item_img = it.findViewById(R.id.item_img)
                    viewHolder.item_check = it.findViewById(R.id.item_check)
                    it.setTag(viewHolder)
                }
            } else {
                viewHolder = convertView.getTag() as Payment_ViewHolder
                convertView
            }
            viewHolder.item_text!!.setText(listApp[position].appName)
            // The header is set on every bind, because a recycled row keeps the header visibility
            // of the row it showed before.
            if (listApp[position].appName == "Debit Card") {
                viewHolder.item_title!!.setText("Other Payment Mode")
                viewHolder.item_title!!.setVisibility(View.VISIBLE)
            } else {
                viewHolder.item_title!!.setVisibility(View.GONE)
                if (position == 0) {
                    viewHolder.item_title!!.setText("UPI Apps")
                    viewHolder.item_title!!.setVisibility(View.VISIBLE)
                } else {
                    viewHolder.item_title!!.setVisibility(View.GONE)
                }
            }

            if (check_list[position]) viewHolder.item_check!!.setVisibility(View.VISIBLE) else viewHolder.item_check!!.setVisibility(
                    View.GONE
            )

            viewHolder.item_img!!.setImageDrawable(listApp[position].drawable)
            // A click unchecks all entries and checks this one, which keeps the choice single;
            // notifyDataSetChanged then redraws the marks.
            viewHolder.item_crd!!.setOnClickListener {
                for (i in 0 until check_list.size) {
                    check_list[i] = false
                }
                check_list[position] = true
                notifyDataSetChanged()
            }
            return view
        }

        /**
         * Keeps the caller's list object rather than a copy, so NewPaymentDialog sees the choices.
         */
        init {
            this.check_list = check_list
        }
    }

    /**
     * Views of one payment row, found once per inflated row and kept in its tag.
     */
    class Payment_ViewHolder {
        var item_text: TextView? = null
        var item_img: ImageView? = null
        var item_check: ImageView? = null
        var item_crd: CardView? = null
        var item_title: TextView? = null
    }

    /**
     * Starts the web-page payment for the card and net-banking choices, using the order fields in
     * hashMap. Its callback turns the returned bundle into the same TXN_* map the UPI path builds
     * and passes it to SendNewPaymentDetails. A null bundle is reported as a failed order.
     */
    private fun PaytmGateWay() {
        // The order id is appended as the ORDER_ID value. If no token reply has filled hashMap,
        // the map has no id and the string ends in "null".
        val callbackURL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + hashMap["upi_order_id"]
        val paytmOrder = PaytmOrder(
                hashMap["upi_order_id"].toString(),
                hashMap["upi_mid"].toString(),
                hashMap["upi_token"].toString(),
                hashMap["upi_amount"].toString(),
                callbackURL
        )
        val transactionManager = TransactionManager(
                paytmOrder,
                object : PaytmPaymentTransactionCallback {
                    override fun onTransactionResponse(bundle: Bundle?) {
                        if (bundle != null) {
                            Log.e("TAG", "Response (onTransactionResponse) : $bundle")
                            var converter = JSONObject()
                            // Each bundle value is wrapped for JSON, and a value that put rejects
                            // is skipped by the empty catch.
                            for (k in bundle.keySet()) {
                                try {
                                    converter.put(
                                            k,
                                            JSONObject.wrap(bundle[k])
                                    )
                                } catch (_: JSONException) {
                                }
                            }
                            println("value: $converter")
                            val map: HashMap<String, String?> = HashMap<String, String?>()
                            try {
                                // All ten keys must be present. JSONObject.get throws
                                // JSONException for a missing one, and this try catches only
                                // UnsupportedEncodingException.
                                map["TXN_STATUS"] = URLEncoder.encode(converter["STATUS"].toString(), "UTF-8")
                                map["TXN_CHECKSUMHASH"] = URLEncoder.encode(converter["CHECKSUMHASH"].toString(), "UTF-8")
                                map["TXN_ORDERID"] = URLEncoder.encode(converter["ORDERID"].toString(), "UTF-8")
                                map["TXN_AMOUNT"] = URLEncoder.encode(converter["TXNAMOUNT"].toString(), "UTF-8")
                                map["TXN_MID"] = URLEncoder.encode(converter["MID"].toString(), "UTF-8")
                                map["TXN_ID"] = URLEncoder.encode(converter["TXNID"].toString(), "UTF-8")
                                map["TXN_RESPCODE"] = URLEncoder.encode(converter["RESPCODE"].toString(), "UTF-8")
                                map["TXN_BANKTXNID"] = URLEncoder.encode(converter["BANKTXNID"].toString(), "UTF-8")
                                map["TXN_CURRENCY"] = URLEncoder.encode(converter["CURRENCY"].toString(), "UTF-8")
                                map["TXN_RESPMSG"] = URLEncoder.encode(converter["RESPMSG"].toString(), "UTF-8")
                                println("onTransactionResponse from other payment mode : $map")
                                SendNewPaymentDetails(map)
                            } catch (e1: UnsupportedEncodingException) {
                                e1.printStackTrace()
                                println("onTransactionResponse error : " + e1.message)
                            }
                        } else {
                            // no response: report the order as failed
                            val map: HashMap<String, String?> = HashMap<String, String?>()
                            try {
                                val order_id = hashMap["upi_order_id"].toString()
                                val upi_mid = hashMap["upi_mid"].toString()
                                val upi_amount = hashMap["upi_amount"].toString()

                                // Status is fixed to TXN_FAILURE, and the order id, amount and mid
                                // come from hashMap. The remaining fields are sent empty, and the
                                // message says the transaction was not completed.
                                map["TXN_STATUS"] = URLEncoder.encode("TXN_FAILURE", "UTF-8")
                                map["TXN_CHECKSUMHASH"] = URLEncoder.encode("", "UTF-8")
                                map["TXN_ORDERID"] = URLEncoder.encode("" + order_id, "UTF-8")
                                map["TXN_AMOUNT"] = URLEncoder.encode("" + upi_amount, "UTF-8")
                                map["TXN_MID"] = URLEncoder.encode("" + upi_mid, "UTF-8")
                                map["TXN_ID"] = URLEncoder.encode("", "UTF-8")
                                map["TXN_RESPCODE"] = URLEncoder.encode("", "UTF-8")
                                map["TXN_BANKTXNID"] = URLEncoder.encode("", "UTF-8")
                                map["TXN_CURRENCY"] = URLEncoder.encode("", "UTF-8")
                                map["TXN_RESPMSG"] = URLEncoder.encode("User has not completed transaction", "UTF-8")
                                println("onTransactionResponse from other payment mode : $map")
                                SendNewPaymentDetails(map)
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                                println("onTransactionResponse error : " + e.message)
                            }
                        }
                    }

                    // The remaining callbacks only log; they neither report the order nor dismiss
                    // any dialog.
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
                }
        )
        // App invoke is turned off and the payment-page URL is set before startTransaction, which
        // receives the activity and request code 100.
        transactionManager.setAppInvokeEnabled(false)
        transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
        transactionManager.startTransaction(
                requireActivity(),
                100
        )
    }

    /**
     * Turns a TXN_* map into a form body and opens Payment_Webview with CALLBACK_URL as "url", the
     * body as "post" and the product id. Each value is URL-encoded and PAYMENTMODE is fixed to
     * UPI: status TXN_SUCCESS and order id 42 give
     * "STATUS=TXN_SUCCESS&CHECKSUMHASH=...&ORDERID=42&...&PAYMENTMODE=UPI". A missing key is
     * written as "null".
     */
    private fun SendNewPaymentDetails(hashMap: HashMap<String, String?>) {
        var post: String? = null
        try {
            val key1 = hashMap["TXN_STATUS"]
            val key2 = hashMap["TXN_CHECKSUMHASH"]
            val key3 = hashMap["TXN_ORDERID"]
            val key4 = hashMap["TXN_AMOUNT"]
            val key5 = hashMap["TXN_MID"]
            val key6 = hashMap["TXN_ID"]
            val key7 = hashMap["TXN_RESPCODE"]
            val key8 = hashMap["TXN_BANKTXNID"]
            val key9 = hashMap["TXN_CURRENCY"]
            val key10 = hashMap["TXN_RESPMSG"]
            post = "STATUS=" + URLEncoder.encode("" + key1, "UTF-8") +
                    "&CHECKSUMHASH=" + URLEncoder.encode("" + key2, "UTF-8") +
                    "&ORDERID=" + URLEncoder.encode("" + key3, "UTF-8") +
                    "&TXNAMOUNT=" + URLEncoder.encode("" + key4, "UTF-8") +
                    "&MID=" + URLEncoder.encode("" + key5, "UTF-8") +
                    "&TXNID=" + URLEncoder.encode("" + key6, "UTF-8") +
                    "&RESPCODE=" + URLEncoder.encode("" + key7, "UTF-8") +
                    "&BANKTXNID=" + URLEncoder.encode("" + key8, "UTF-8") +
                    "&CURRENCY=" + URLEncoder.encode("" + key9, "UTF-8") +
                    "&RESPMSG=" + URLEncoder.encode("" + key10, "UTF-8") +
                    "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        pref!!.putString(requireActivity(), "TXN_FROM", "")
        val intent = Intent(requireActivity(), Payment_Webview::class.java)
        intent.putExtra("url", "" + CALLBACK_URL)
        intent.putExtra("post", "" + post)
        intent.putExtra("product_id",""+product_id)
        startActivity(intent)
    }

    /**
     * The fragment's own listener handlers match those in getPaymentToken's callback. Each
     * dismisses the progress dialog if it is showing and toasts a fixed message.
     */
    override fun networkError() {
        if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment network error")
    }

    override fun onBackPressedCancelTransaction() {
        if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on back pressed cancel transaction")
    }

    override fun onCardProcessTransactionResponse(transactionResponse: ProcessTransactionInfo?) {
        if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on Card Process Transaction Response")
    }

    override fun onGenericError(errorCode: Int, errorMessage: String?) {
        if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(requireActivity(), "Payment on generic error")
    }


    /**
     * Same parsing as the callback in getPaymentToken, with paymentCounter as the 10 s fallback
     * when the result or its txnInfo is null.
     */
    override fun onTransactionResponse(txnResponse: TransactionInfo?) {
        print("onTransactionResponse called")
        paymentCounter!!.start()
        if (txnResponse != null) {
            if (txnResponse.txnInfo != null) {
                try {
                    paymentCounter!!.cancel()
                    if (BrinoriaPdfUtils.mProgress!!.isShowing()) {
                        BrinoriaPdfUtils.mProgress.dismiss()
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                var gson = Gson().toJson(txnResponse.txnInfo)
                println("onTransactionResponse from UPI APPS: $gson")
                gson = gson.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
                gson = gson.replace("}}}}", "}}")
                val jsonObject = JSONObject(gson).getJSONObject("nameValuePairs")
                println("value: $jsonObject")
                val hashMap: HashMap<String, String?> = HashMap<String, String?>()
                try {
                    hashMap["TXN_STATUS"] =
                            URLEncoder.encode(jsonObject["STATUS"].toString(), "UTF-8")
                    hashMap["TXN_CHECKSUMHASH"] =
                            URLEncoder.encode(jsonObject["CHECKSUMHASH"].toString(), "UTF-8")
                    hashMap["TXN_ORDERID"] =
                            URLEncoder.encode(jsonObject["ORDERID"].toString(), "UTF-8")
                    hashMap["TXN_AMOUNT"] =
                            URLEncoder.encode(jsonObject["TXNAMOUNT"].toString(), "UTF-8")
                    hashMap["TXN_MID"] = URLEncoder.encode(jsonObject["MID"].toString(), "UTF-8")
                    hashMap["TXN_ID"] = URLEncoder.encode(jsonObject["TXNID"].toString(), "UTF-8")
                    hashMap["TXN_RESPCODE"] =
                            URLEncoder.encode(jsonObject["RESPCODE"].toString(), "UTF-8")
                    hashMap["TXN_BANKTXNID"] =
                            URLEncoder.encode(jsonObject["BANKTXNID"].toString(), "UTF-8")
                    hashMap["TXN_CURRENCY"] =
                            URLEncoder.encode(jsonObject["CURRENCY"].toString(), "UTF-8")
                    hashMap["TXN_RESPMSG"] =
                            URLEncoder.encode(jsonObject["RESPMSG"].toString(), "UTF-8")
                    println("onTransactionResponse from UPI APPS: $hashMap")
                    SendNewPaymentDetails(hashMap)
                } catch (e1: UnsupportedEncodingException) {
                    e1.printStackTrace()
                    println("onTransactionResponse error : ${e1.message}")
                }
            }
        }
    }
}
