/*
 * Shows a paged list of PDF products in a RecyclerView and wires each row's buttons to viewing
 * samples, downloading bought files, sharing and buying. Rows come from product_listaray, a list
 * of string-keyed maps in which a null entry stands for a loading footer. onBindViewHolder reads
 * the "purchased_book" preference, via_from and the row's price to decide which buttons appear and
 * what they say, and the click handlers later branch on those same labels. Downloads run on a
 * worker thread that writes into app-private storage and posts back through a Handler to open the
 * PDF. Buying hands off to MainActivity through preference keys, to a Retrofit payment-type
 * request, or to a chooser dialog that ends in a web payment page or MainProductView.load.
 */
package brinoria.pdf.store.library.adapters

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink

import java.io.File
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.Objects
import java.util.Random

import brinoria.pdf.store.library.AdapterCallback
import brinoria.pdf.store.library.MainActivity
import brinoria.pdf.store.library.MainProductView
import brinoria.pdf.store.library.OnLoadMoreListener
import brinoria.pdf.store.library.PDFDownloader
import brinoria.pdf.store.library.Payment_Webview
import brinoria.pdf.store.library.R
import brinoria.pdf.store.library.SharedPref
import brinoria.pdf.store.library.Utils
import brinoria.pdf.store.library.Utils.appInstalledOrNot
import brinoria.pdf.store.library.Utils.getContentFromMetaData
import brinoria.pdf.store.library.Utils.getUPIReferrer
import brinoria.pdf.store.library.Utils.get_app_name
import brinoria.pdf.store.library.Utils.isNetworkAvailable
import brinoria.pdf.store.library.Utils.toast_center
import brinoria.pdf.store.library.WebDetails
import brinoria.pdf.store.library.imageslider.TouchImageView
import brinoria.pdf.store.library.permissioncheck
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Takes the activity used for dialogs and intents, the product list shared with the caller, the
 * RecyclerView whose scrolling drives paging, a via_from tag and a callback object. The
 * RecyclerView must already have a LinearLayoutManager, because the scroll listener dereferences
 * it with !! on the first scroll.
 */
class ProductRecycler_Adapter(context: Activity, product_listaray: ArrayList<HashMap<String, Any>?>?, list: RecyclerView, via_from: String, _callback: AdapterCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View type for a product row; every non-null list entry gets it.
     */
    private var VIEW_TYPE_ITEM = 0
    /**
     * View type for the footer row shown while the next page loads; it is chosen for null entries.
     */
    private val VIEW_TYPE_LOADING = 1
    /**
     * Called when the list is scrolled near its end; while it is null, reaching the end only
     * touches isLoading.
     */
    private var mOnLoadMoreListener: OnLoadMoreListener? = null
    /**
     * The payment chooser dialog built in the b_puy1 handler; it is a field so that btn_ok can
     * dismiss it or pass it to MainProductView.load.
     */
    var b_dialog: Dialog? = null
    /**
     * Shared with the caller, which appends pages and null loading markers; entries are read by
     * position both at bind time and at click time.
     */
    var product_listaray: ArrayList<HashMap<String, Any>?>? = ArrayList<HashMap<String, Any>?>()
    var mcontext: Context
    /**
     * Stops repeated onLoadMore calls; the scroll listener sets it and only setLoaded clears it.
     */
    private var isLoading = false
    /**
     * Number of rows before the end that trigger a load: with 1, a list of 10 rows asks for more
     * once index 9 is visible.
     */
    private val visibleThreshold = 1
    private var lastVisibleItem = 0
    private var totalItemCount = 0
    /**
     * The value "mypdf" makes every unbought row show as purchased and records its id; any other
     * value uses the price rules in onBindViewHolder.
     */
    var via_from: String = ""
    private var mAdapterCallback: permissioncheck? = null
    var activity: Activity
    /**
     * Holds purchased ids, campaign, login status and the PDR_STORE_BUY keys written before
     * handing a purchase to MainActivity.
     */
    var sharedPreference: SharedPref
    var listApp: List<ResolveInfo>? = null
    val callback: AdapterCallback

    init {
        this.product_listaray = product_listaray
        mcontext = context
        activity = context
        sharedPreference = SharedPref()
        // Cast once here and captured by the listener; a missing manager only fails when
        // onScrolled first runs.
        val linearLayoutManager = list.layoutManager as LinearLayoutManager?
        this.via_from = via_from
        callback = _callback
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll event, so the check below always uses the latest
                // layout.
                totalItemCount = linearLayoutManager!!.itemCount
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                println("total count : " + this@ProductRecycler_Adapter.totalItemCount)
                println("last count : " + this@ProductRecycler_Adapter.lastVisibleItem)
                // Fires when the last visible index plus the threshold reaches the item count. For
                // example, with 20 items and index 19 visible, 20 <= 20 holds, so a load starts
                // unless one is already pending.
                if (!this@ProductRecycler_Adapter.isLoading && this@ProductRecycler_Adapter.totalItemCount <= lastVisibleItem + visibleThreshold) {
                    println("inside count : 1")
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener!!.onLoadMore()
                    }
                    // Offline, isLoading stays false, so each further scroll near the end calls
                    // onLoadMore again. Online, later calls wait until setLoaded is called.
                    if (isNetworkAvailable(mcontext)) {
                        isLoading = true
                    }
                }
            }
        })
    }

    /**
     * A null entry at the position means the loading footer; the list itself is dereferenced with
     * !!, so it must be non-null whenever items are shown.
     */
    override fun getItemViewType(position: Int): Int {
        return if (product_listaray!![position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_TYPE_ITEM) {
            return DataViewHoldernew(LayoutInflater.from(mcontext).inflate(R.layout.productview_layout_pdf, parent, false))
        } else if (viewType == VIEW_TYPE_LOADING) {
            return LoadingViewHolder(LayoutInflater.from(mcontext).inflate(R.layout.progressbar_dialog_pdf, parent, false))
        }
        // Any other view type falls back to a product row.
        return DataViewHoldernew(LayoutInflater.from(mcontext).inflate(R.layout.productview_layout_pdf, parent, false))
    }

    /**
     * Every listener set here captures this bind's position, so the adapter must be notified and
     * rows rebound whenever entries are inserted, removed or moved before existing rows.
     */
    override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
        if (holder1 is DataViewHoldernew) {
            var amount_text = ""
            // Free items show the "free_text" value in bold. Paid items show the list price struck
            // through, then the discounted price in bold: amount 500 and discount_amount 299 give
            // a struck "₹ 500" followed by "- ₹ 299". The test compares the map value with the
            // string "0", so it matches only when the amount is stored as that exact string.
            amount_text = if (product_listaray!![position]!!["amount"] == "0") "<b>" + product_listaray!![position]!!["free_text"] else "<strike>\u20B9 " + product_listaray!![position]!!["amount"] + "</strike> - <b>\u20B9 " + product_listaray!![position]!!["discount_amount"] + "</b>"
            holder1.b_name.text = "" + product_listaray!![position]!!["title"]
            holder1.b_price.setText(Html.fromHtml(amount_text))
            holder1.b_discount.text = "Pages " + product_listaray!![position]!!["pages"]
            Glide.with(mcontext)
                    .load(product_listaray!![position]!!["image_url"])
                    .placeholder(R.drawable.pdf_store_empty_pdf)
                    .error(R.drawable.pdf_store_empty_pdf)
                    .skipMemoryCache(false)
                    .into(holder1.book_image)
            // Tapping the cover opens show_dialog with the same image URL.
            holder1.book_image.setOnClickListener { view: View? -> show_dialog(mcontext, "" + product_listaray!![position]!!["image_url"]) }
            // Sets "view_pdf" before leaving and passes every product field to WebDetails as a
            // string. Because "" + value is used, a missing key arrives as "null".
            holder1.b_details.setOnClickListener { v: View? ->
                sharedPreference.putString(mcontext, "view_pdf", "yes")
                var postdetails = ""
                try {
                    // Builds the form body "action=payment&productid=<id>" that is handed to
                    // WebDetails as "postdetails"; it stays empty if encoding throws.
                    postdetails = URLEncoder.encode("action", "UTF-8") + "=" + URLEncoder.encode("payment", "UTF-8") + "&" +
                            URLEncoder.encode("productid", "UTF-8") + "=" + URLEncoder.encode("" + product_listaray!![position]!!["id"], "UTF-8")
                } catch (e: UnsupportedEncodingException) {
                    e.printStackTrace()
                }
                var sample1 = ""
                var sample2 = ""
                // A sample URL is built only when its relative file name is non-empty; otherwise
                // the extra is an empty string.
                sample1 = if (product_listaray!![position]!!["spdf_filename"].toString() != "") "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["spdf_filename"] else ""
                sample2 = if (product_listaray!![position]!!["spdf_filename1"].toString() != "") "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["spdf_filename1"] else ""
                val i = Intent(mcontext, WebDetails::class.java)
                i.putExtra("details", "" + product_listaray!![position]!!["description"])
                i.putExtra("postdetails", "" + postdetails)
                i.putExtra("sample1", "" + sample1)
                i.putExtra("sample2", "" + sample2)
                i.putExtra("title", "" + product_listaray!![position]!!["title"])
                i.putExtra("product_id", "" + product_listaray!![position]!!["id"])
                i.putExtra("filename", "" + product_listaray!![position]!!["filename"])
                i.putExtra("filename1", "" + product_listaray!![position]!!["filename1"])
                i.putExtra("filename_size", "" + product_listaray!![position]!!["filename_size"])
                i.putExtra("spdf_filename_size", "" + product_listaray!![position]!!["spdf_filename_size"])
                i.putExtra("filename1_size", "" + product_listaray!![position]!!["filename1_size"])
                i.putExtra("spdf_filename1_size", "" + product_listaray!![position]!!["spdf_filename1_size"])
                i.putExtra("amount", "" + product_listaray!![position]!!["amount"])
                i.putExtra("discount_amount", "" + product_listaray!![position]!!["discount_amount"])
                mcontext.startActivity(i)
            }
            // Opens the first sample that exists: spdf_filename goes into the folder "sample_pdf",
            // otherwise spdf_filename1 goes into "sample_pdf1". When both are empty, the tap does
            // nothing.
            holder1.b_view.setOnClickListener { v: View? ->
                if (!isNetworkAvailable(mcontext)) {
                    toast_center(mcontext, mcontext.resources.getString(R.string.no_network_pdf))
                    return@setOnClickListener
                }
                var fileurl = ""
                var filename = ""
                if (product_listaray!![position]!!["spdf_filename"].toString() != "") {
                    fileurl = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["spdf_filename"]
                    // The local file name is the second segment of the relative path, so
                    // "samples/book.pdf" gives "book.pdf". A deeper path such as "a/b/c.pdf" keeps
                    // only "b".
                    filename = product_listaray!![position]!!["spdf_filename"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl, filename, "sample_pdf", product_listaray!![position]!!["spdf_filename_size"].toString())
                } else if (product_listaray!![position]!!["spdf_filename1"].toString() != "") {
                    fileurl = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["spdf_filename1"]
                    filename = product_listaray!![position]!!["spdf_filename1"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl, filename, "sample_pdf1", product_listaray!![position]!!["spdf_filename1_size"].toString())
                }
            }
            // Second sample button; it is only made visible when spdf_filename1 is non-empty.
            holder1.b_view1.setOnClickListener { v: View? ->
                if (!isNetworkAvailable(mcontext)) {
                    toast_center(mcontext, mcontext.resources.getString(R.string.no_network_pdf))
                    return@setOnClickListener
                }
                var fileurl1 = ""
                var filename1 = ""
                if (product_listaray!![position]!!["spdf_filename1"].toString() != "") {
                    fileurl1 = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["spdf_filename1"]
                    filename1 = product_listaray!![position]!!["spdf_filename1"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl1, filename1, "sample_pdf1", product_listaray!![position]!!["spdf_filename1_size"].toString())
                }
            }
            // ids of the books already bought, stored comma separated
            val split_string = ArrayList(listOf(*sharedPreference.getString(mcontext, "purchased_book").split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()))
            // Both sample buttons appear only when a second sample exists; with one sample, b_view
            // alone is shown as "View Sample".
            if (product_listaray!![position]!!["spdf_filename1"].toString() == "") {
                holder1.b_view1.visibility = View.GONE
                holder1.b_view.text = "View Sample"
            } else {
                holder1.b_view1.visibility = View.VISIBLE
                holder1.b_view.text = "View Sample1"
                holder1.b_view1.text = "View Sample2"
            }
            // For example, "purchased_book" = "12,40" splits to ["12","40"], and id 40 is at index
            // 1, so the row counts as bought. An empty preference splits to [""], which
            // dropLastWhile removes, leaving an empty list that matches nothing.
            if (split_string.indexOf(product_listaray!![position]!!["id"].toString()) > -1) {
                if (product_listaray!![position]!!["filename1"].toString() == "") {
                    holder1.b_puy1.visibility = View.GONE
                    holder1.b_puy.text = "View PDF"
                } else {
                    holder1.b_puy.text = "View PDF1"
                    holder1.b_puy1.text = "View PDF2"
                    holder1.b_puy1.visibility = View.VISIBLE
                }
                holder1.b_view.visibility = View.GONE
                holder1.b_view1.visibility = View.GONE
                println("split string : " + split_string.indexOf(product_listaray!![position]!!["id"].toString()))
            } else {
                // In the "mypdf" list, a row not yet in "purchased_book" is appended to it, comma
                // separated. Later binds of that id then find it and take the branch above.
                if (via_from == "mypdf") {
                    if (sharedPreference.getString(mcontext, "purchased_book") == "") {
                        sharedPreference.putString(mcontext, "purchased_book", product_listaray!![position]!!["id"].toString())
                    } else {
                        sharedPreference.putString(mcontext, "purchased_book", sharedPreference.getString(mcontext, "purchased_book") + "," + product_listaray!![position]!!["id"])
                    }
                    if (product_listaray!![position]!!["filename1"].toString() == "") {
                        holder1.b_puy1.visibility = View.GONE
                        holder1.b_puy.text = "View PDF"
                    } else {
                        holder1.b_puy.text = "View PDF1"
                        holder1.b_puy1.text = "View PDF2"
                        holder1.b_puy1.visibility = View.VISIBLE
                    }
                    holder1.b_view.visibility = View.GONE
                    holder1.b_view1.visibility = View.GONE
                } else {
                    // Free items (amount exactly "0") get the same download buttons as bought
                    // ones.
                    if (product_listaray!![position]!!["amount"] == "0") {
                        if (product_listaray!![position]!!["filename1"].toString() == "") {
                            holder1.b_puy1.visibility = View.GONE
                            holder1.b_puy.text = "View PDF"
                        } else {
                            holder1.b_puy.text = "View PDF1"
                            holder1.b_puy1.text = "View PDF2"
                            holder1.b_puy1.visibility = View.VISIBLE
                        }
                        holder1.b_view.visibility = View.GONE
                        holder1.b_view1.visibility = View.GONE
                    } else {
                        // Paid, unbought items show "Buy PDF" and the sample button; b_view1 keeps
                        // the visibility set above from spdf_filename1.
                        holder1.b_puy.text = "Buy PDF"
                        holder1.b_puy1.visibility = View.GONE
                        holder1.b_view.visibility = View.VISIBLE
                    }
                }
            }
            // Shares the product "url" with the campaign, id and close=1 appended. For example,
            // campaign "abc" and id 7 turn ".../book" into ".../book?c=abc&id=7&close=1".
            holder1.txt_share.setOnClickListener { view: View? ->
                val cont_ref = product_listaray!![position]!!["title"].toString().replace("&".toRegex(), "-")
                // The title has '&' replaced with '-', so "A & B" becomes "A - B". trimIndent
                // drops the blank first and last lines and the shared indent, leaving the sentence
                // followed by two line breaks, so the link lands two lines below it.
                val cont = """
     Click below link to purchase PDF $cont_ref
     
     
     """.trimIndent()
                val webref = "" + product_listaray!![position]!!["url"]
                val product_id = "" + product_listaray!![position]!!["id"]
                val ref = "" + sharedPreference.getString(mcontext, "campaign")
                shareLinks(activity, cont, "$webref?c=$ref&id=$product_id&close=1")
            }
            // The action depends on the label set during bind. "View PDF" and "View PDF1" both
            // download "filename" into "download_pdf", and any other label, such as "Buy PDF",
            // starts a purchase. Changing a label in the bind code therefore changes what this
            // button does.
            holder1.b_puy.setOnClickListener { v: View? ->
                if (!isNetworkAvailable(mcontext)) {
                    toast_center(mcontext, mcontext.resources.getString(R.string.no_network_pdf))
                    return@setOnClickListener
                }
                val holdernew = holder1 as DataViewHoldernew
                if (holdernew.b_puy.text.toString() == "View PDF") {
                    val fileurl = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["filename"]
                    val filename = product_listaray!![position]!!["filename"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl, filename, "download_pdf", product_listaray!![position]!!["filename_size"].toString())
                } else if (holdernew.b_puy.text.toString() == "View PDF1") {
                    val fileurl = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["filename"]
                    val filename = product_listaray!![position]!!["filename"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl, filename, "download_pdf", product_listaray!![position]!!["filename_size"].toString())
                } else {
                    // When the "status" preference is empty, the product id, amounts and title are
                    // stored under the PDR_STORE_BUY keys, "account_click" is set to "no", and
                    // MainActivity is opened instead of paying here.
                    if (sharedPreference.getString(mcontext, "status") == "") {
                        sharedPreference.putString(mcontext, "view_pdf", "yes")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray!![position]!!["id"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_amount", "" + product_listaray!![position]!!["amount"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray!![position]!!["discount_amount"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray!![position]!!["title"])
                        sharedPreference.putString(mcontext, "account_click", "no")
                        mcontext.startActivity(Intent(mcontext, MainActivity::class.java))
                        return@setOnClickListener
                    }

                    // When "status" is non-empty, the payment types for this row are requested
                    // from the server.
                    getPaymentType(mcontext, position)
                }
            }
            // "View PDF2" downloads "filename1" into "download_pdf1". Any other label leads to the
            // purchase path, which here uses an in-app chooser dialog instead of getPaymentType.
            holder1.b_puy1.setOnClickListener { v: View? ->
                if (!isNetworkAvailable(mcontext)) {
                    toast_center(mcontext, mcontext.resources.getString(R.string.no_network_pdf))
                    return@setOnClickListener
                }
                val holdernew = holder1 as DataViewHoldernew
                if (holdernew.b_puy1.text.toString() == "View PDF2") {
                    val fileurl = "https://www.bookstore.example/pdf_store/admin/" + product_listaray!![position]!!["filename1"]
                    val filename = product_listaray!![position]!!["filename1"].toString().split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    DownloadFile(fileurl, filename, "download_pdf1", product_listaray!![position]!!["filename1_size"].toString())
                } else {
                    // This is the same hand-off to MainActivity as in b_puy, except that
                    // "account_click" is left unchanged.
                    if (sharedPreference.getString(mcontext, "status") == "") {
                        sharedPreference.putString(mcontext, "view_pdf", "yes")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray!![position]!!["id"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY", "yes")
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_amount", "" + product_listaray!![position]!!["amount"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray!![position]!!["discount_amount"])
                        sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray!![position]!!["title"])
                        mcontext.startActivity(Intent(mcontext, MainActivity::class.java))
                        return@setOnClickListener
                    }
                    sharedPreference.putString(mcontext, "view_pdf", "yes")
                    // payment method chooser
                    b_dialog = Dialog(mcontext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
                    b_dialog!!.setContentView(R.layout.payment_dialog)
                    // Single-element arrays let the option listeners below share the current and
                    // previous selection and replace it.
                    val pre_selected_view = arrayOf<View?>(null)
                    val selected_view = arrayOf<View?>(null)
                    val pre_selected_img = arrayOf<ImageView?>(null)
                    val selected_img = arrayOf<ImageView?>(null)
                    val closeImage = b_dialog!!.findViewById<View>(R.id.img_close) as ImageView
                    val g_pay = b_dialog!!.findViewById<LinearLayout>(R.id.g_pay)
                    val p_pay = b_dialog!!.findViewById<LinearLayout>(R.id.p_pay)
                    val other_pay = b_dialog!!.findViewById<LinearLayout>(R.id.other_pay)
                    val net_pay = b_dialog!!.findViewById<LinearLayout>(R.id.net_pay)
                    val card_pay = b_dialog!!.findViewById<LinearLayout>(R.id.card_pay)
                    val select_gpay_img = b_dialog!!.findViewById<ImageView>(R.id.select_gpay_img)
                    val select_ppay_img = b_dialog!!.findViewById<ImageView>(R.id.select_ppay_img)
                    val select_othpay_img = b_dialog!!.findViewById<ImageView>(R.id.select_othpay_img)
                    val select_netpay_img = b_dialog!!.findViewById<ImageView>(R.id.select_netpay_img)
                    val select_cardpay_img = b_dialog!!.findViewById<ImageView>(R.id.select_cardpay_img)
                    val intimate_text = b_dialog!!.findViewById<TextView>(R.id.intimate_text)
                    val btn_ok = b_dialog!!.findViewById<TextView>(R.id.btn_ok)
                    intimate_text.text = "\u20B9 " + product_listaray!![position]!!["discount_amount"]
                    btn_ok.text = "PAY \u20B9 " + product_listaray!![position]!!["discount_amount"]
                    // The options for two specific payment app packages are hidden when those
                    // packages are not installed.
                    if (!appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext)) {
                        g_pay.visibility = View.GONE
                    }
                    if (!appInstalledOrNot("com.phonepe.app", mcontext)) {
                        p_pay.visibility = View.GONE
                    }
                    // Each option listener repeats the same steps: it clears the background,
                    // animation and check image of the previous choice, stores this row and its
                    // image as the selection, highlights them and pulses btn_ok. Both branches of
                    // the null check leave the previous pointer equal to the new view.
                    g_pay.setOnClickListener { view: View ->
                        selected_view[0] = view
                        if (pre_selected_view[0] != null) {
                            pre_selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.deselect_payment)
                            pre_selected_view[0]!!.clearAnimation()
                            pre_selected_view[0] = selected_view[0]
                        } else {
                            pre_selected_view[0] = view
                        }
                        selected_img[0] = select_gpay_img
                        if (pre_selected_img[0] != null) {
                            pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selected_img[0] = selected_img[0]
                        } else {
                            pre_selected_img[0] = select_gpay_img
                        }
                        selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.select_payment)
                        selected_img[0]!!.setImageResource(R.drawable.select_check)
                        selected_view[0]!!.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time))
                        btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out))
                    }
                    // Same selection steps, using the second app's check image.
                    p_pay.setOnClickListener { view: View ->
                        selected_view[0] = view
                        if (pre_selected_view[0] != null) {
                            pre_selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.deselect_payment)
                            pre_selected_view[0]!!.clearAnimation()
                            pre_selected_view[0] = selected_view[0]
                        } else {
                            pre_selected_view[0] = view
                        }
                        selected_img[0] = select_ppay_img
                        if (pre_selected_img[0] != null) {
                            pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selected_img[0] = selected_img[0]
                        } else {
                            pre_selected_img[0] = select_ppay_img
                        }
                        selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.select_payment)
                        selected_img[0]!!.setImageResource(R.drawable.select_check)
                        selected_view[0]!!.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time))
                        btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out))
                    }
                    // Same selection steps; this row's tag is the one btn_ok tests for
                    // "other_payment".
                    other_pay.setOnClickListener { view: View ->
                        selected_view[0] = view
                        if (pre_selected_view[0] != null) {
                            pre_selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.deselect_payment)
                            pre_selected_view[0]!!.clearAnimation()
                            pre_selected_view[0] = selected_view[0]
                        } else {
                            pre_selected_view[0] = view
                        }
                        selected_img[0] = select_othpay_img
                        if (pre_selected_img[0] != null) {
                            pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selected_img[0] = selected_img[0]
                        } else {
                            pre_selected_img[0] = select_othpay_img
                        }
                        selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.select_payment)
                        selected_img[0]!!.setImageResource(R.drawable.select_check)
                        selected_view[0]!!.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time))
                        btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out))
                    }
                    // Same selection steps, using the net-banking check image.
                    net_pay.setOnClickListener { view: View ->
                        selected_view[0] = view
                        if (pre_selected_view[0] != null) {
                            pre_selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.deselect_payment)
                            pre_selected_view[0]!!.clearAnimation()
                            pre_selected_view[0] = selected_view[0]
                        } else {
                            pre_selected_view[0] = view
                        }
                        selected_img[0] = select_netpay_img
                        if (pre_selected_img[0] != null) {
                            pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selected_img[0] = selected_img[0]
                        } else {
                            pre_selected_img[0] = select_netpay_img
                        }
                        selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.select_payment)
                        selected_img[0]!!.setImageResource(R.drawable.select_check)
                        selected_view[0]!!.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time))
                        btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out))
                    }
                    // Same selection steps, using the card check image.
                    card_pay.setOnClickListener { view: View ->
                        selected_view[0] = view
                        if (pre_selected_view[0] != null) {
                            pre_selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.deselect_payment)
                            pre_selected_view[0]!!.clearAnimation()
                            pre_selected_view[0] = selected_view[0]
                        } else {
                            pre_selected_view[0] = view
                        }
                        selected_img[0] = select_cardpay_img
                        if (pre_selected_img[0] != null) {
                            pre_selected_img[0]!!.setImageResource(R.drawable.deselect_check)
                            pre_selected_img[0] = selected_img[0]
                        } else {
                            pre_selected_img[0] = select_cardpay_img
                        }
                        selected_view[0]!!.background = mcontext.resources.getDrawable(R.drawable.select_payment)
                        selected_img[0]!!.setImageResource(R.drawable.select_check)
                        selected_view[0]!!.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out_one_time))
                        btn_ok.startAnimation(AnimationUtils.loadAnimation(mcontext, R.anim.zoom_out))
                    }
                    closeImage.setOnClickListener { view: View? ->
                        b_dialog!!.dismiss()
                    }
                    // Acts on the tag of the selected option row; with nothing selected, a toast
                    // asks the user to choose.
                    btn_ok.setOnClickListener { view: View? ->
                        if (selected_view[0] != null) {
                            // The "other_payment" tag posts the phone number, action, product id
                            // and campaign to the web payment page. Every other tag stores the
                            // product under the PDR_STORE_BUY keys and passes the tag and the open
                            // dialog to MainProductView.load.
                            if (selected_view[0]!!.tag.toString() == "other_payment") {
                                if (isNetworkAvailable(mcontext)) {
                                    var acc_detailsarray = ""
                                    try {
                                        // Each value is URL-encoded, so a campaign of "a&b" is
                                        // sent as "a%26b" and cannot split the form. If encoding
                                        // throws, an empty body is posted.
                                        acc_detailsarray = "phonenumber=" + URLEncoder.encode("" + sharedPreference.getString(mcontext, "mobile_no"), "UTF-8") +
                                                "&action=" + URLEncoder.encode("payment", "UTF-8") +
                                                "&productid=" + URLEncoder.encode("" + product_listaray!![position]!!["id"], "UTF-8") +
                                                "&campaign=" + URLEncoder.encode("" + sharedPreference.getString(mcontext, "campaign"), "UTF-8")
                                    } catch (e: UnsupportedEncodingException) {
                                        e.printStackTrace()
                                    }
                                    // The dialog is dismissed only after the payment page has been
                                    // started.
                                    payment_web(acc_detailsarray, "" + product_listaray!![position]!!["id"])
                                    b_dialog!!.dismiss()
                                } else {
                                    Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show()
                                }
                            } else {
                                sharedPreference.putString(mcontext, "PDR_STORE_BUY_product_id", "" + product_listaray!![position]!!["id"])
                                sharedPreference.putString(mcontext, "PDR_STORE_BUY_dis_amount", "" + product_listaray!![position]!!["discount_amount"])
                                sharedPreference.putString(mcontext, "PDR_STORE_BUY_title", "" + product_listaray!![position]!!["title"])
                                if (isNetworkAvailable(mcontext)) {
                                    // The dialog is still open when it is handed over.
                                    MainProductView.load(mcontext, b_dialog, "" + selected_view[0]!!.tag)
                                } else {
                                    Toast.makeText(mcontext, "Sorry, You have no internet access", Toast.LENGTH_SHORT).show()
                                }
                            }
                        } else {
                            Toast.makeText(mcontext, "Please select Any One Payment Method", Toast.LENGTH_SHORT).show()
                        }
                    }
                    b_dialog!!.show()
                }
            }
        } else if (holder1 is LoadingViewHolder) {
            // The footer shows a spinner when online and a text message when offline; the check
            // happens only at bind time.
            if (isNetworkAvailable(mcontext)) {
                holder1.rotateloading_txt.visibility = View.GONE
                holder1.progressBar.visibility = View.VISIBLE
            } else {
                holder1.rotateloading_txt.visibility = View.VISIBLE
                holder1.progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Shows a progress dialog and posts action=get_payment_type. PaymentTypeCallback receives this
     * adapter and the row position so that it can act on the reply.
     */
    fun getPaymentType(context: Context, position: Int) {
        BrinoriaPdfUtils.mProgress(context, "Loading...", false).show()

        val map = HashMap<String, String>()
        map["action"] = "get_payment_type"

        println("==== map input : $map")

        ApiUtils.getAPIService().getPaymentType(map).enqueue(PaymentTypeCallback(this, position))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return if (product_listaray == null) 0 else product_listaray!!.size
    }

    /**
     * Online, the link is turned into a short Firebase Dynamic Link before sharing. Offline, it is
     * shared as given. Both paths share plain text made of the app name, a blank line and content
     * followed by the link, with the "campaign" preference as the subject.
     */
    private fun shareLinks(mcontext: Activity, content: String, link: String) {
        if (isNetworkAvailable(mcontext)) {
            Utils.mProgress(mcontext, "Sharing...", false).show()
            // The Dynamic Links domain and the package name come from manifest meta-data entries.
            val apn: String = getContentFromMetaData(mcontext, "apn_for_pdf_store")
            val site = getContentFromMetaData(mcontext, "page_link_for_pdf_store")
            var longLink = ""
            // Percent-encodes the reserved characters so the whole link survives as a single query
            // parameter. For example, "a/b?c=1&id=5" becomes "a%2Fb%3Fc%3D1%26id%3D5".
            val pathPrefix = link.replace(":", "%3A").replace("/", "%2F").replace("?", "%3F").replace("&", "%26").replace("=", "%3D")
            // The long link has the form "<site>?apn=<package>&link=<encoded link>", which the
            // Dynamic Links API then shortens.
            longLink = "$site?apn=$apn&link=$pathPrefix"
            println("---longLink : test 1 $pathPrefix")
            println("---longLink : test 2 $longLink")
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLongLink(Uri.parse(longLink))
                    .buildShortDynamicLink()
                    .addOnCompleteListener(mcontext) { task: Task<ShortDynamicLink> ->
                        if (task.isSuccessful) {
                            val shortLink = task.result.shortLink
                            task.result.previewLink
                            // The chooser opens only when the short link text is non-empty, and
                            // the progress dialog is closed at the same point.
                            if (shortLink.toString().length != 0) {
                                Utils.mProgress.dismiss()
                                val shref = SharedPref()
                                val sharingIntent = Intent(Intent.ACTION_SEND)
                                sharingIntent.type = "text/plain"
                                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "" + shref.getString(mcontext, "campaign"))
                                val cont = """
     ${get_app_name(mcontext)}
     
     $content$shortLink
     
     
     """.trimIndent()
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, cont)
                                mcontext.startActivity(Intent.createChooser(sharingIntent, "Share Via"))
                            }
                        } else {
                            // When the task is unsuccessful, the progress dialog is closed and
                            // nothing is shared.
                            Utils.mProgress.dismiss()
                        }
                    }
                    .addOnFailureListener(
                            mcontext
                    ) { e ->
                        Utils.mProgress.dismiss()
                        println("---Error : " + e.message)
                    }
        } else {
            val shref = SharedPref()
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.type = "text/plain"
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "" + shref.getString(mcontext, "campaign"))
            val cont = """
     ${get_app_name(mcontext)}
     
     $content$link
     
     
     """.trimIndent()
            sharingIntent.putExtra(Intent.EXTRA_TEXT, cont)
            mcontext.startActivity(Intent.createChooser(sharingIntent, "Share Via"))
        }
    }

    /**
     * Downloads fileurl1 into filesDir/subfile1/filename1 on a new thread, then opens the file in
     * a PDF viewer. An existing file whose byte length equals filesize1 is reused without
     * downloading. It must be called on a thread that has a Looper, because the result Handler is
     * bound to the caller's looper and requireNonNull throws otherwise.
     */
    fun DownloadFile(fileurl1: String, filename1: String, subfile1: String, filesize1: String?) {
        // Not cancelable, so the user waits until the handler dismisses it.
        val sh_sample = ProgressDialog(mcontext)
        sh_sample.setMessage(mcontext.resources.getString(R.string.loading_page_pdf))
        sh_sample.setCancelable(false)
        sh_sample.setCanceledOnTouchOutside(false)
        sh_sample.show()
        // A one-element array, so the worker thread can hand the absolute path to the handler.
        val filePath = arrayOf("")
        val looper = Objects.requireNonNull(Looper.myLooper())
        // runs on the calling thread once the download thread is done
        val handler: Handler = object : Handler(looper) {
            // A what of 1 means the worker threw. A what of 0 means it finished, and the file must
            // then exist and be non-empty to be opened.
            override fun handleMessage(msg: Message) {
                sh_sample.dismiss()
                if (msg.what == 1) {
                    Toast.makeText(mcontext, "Unable to download PDF, please try again", Toast.LENGTH_SHORT).show()
                    return
                }
                val pdfFile = File(filePath[0])
                if (pdfFile.exists() && pdfFile.length() > 0) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // The file is shared through FileProvider with the authority
                        // "<package>.provider" and a read grant. Any exception, whether in
                        // building the URI or in finding a viewer, shows the "No app found" toast.
                        intent.setDataAndType(FileProvider.getUriForFile(mcontext, mcontext.packageName + ".provider", pdfFile), "application/pdf")
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        mcontext.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Toast.makeText(mcontext, "No app found to open PDF files", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(mcontext, "Unable to download PDF, please try again", Toast.LENGTH_SHORT).show()
                }
            }
        }
        val downloadThread: Thread = object : Thread() {
            override fun run() {
                try {
                    println("feedback_update_thread starts")
                    // Files go to app-private storage, so only the FileProvider URI below exposes
                    // them.
                    val root = mcontext.filesDir
                    val pdfDirectory = File(root, subfile1)
                    val output: File
                    // Creates only the last folder level; filesDir itself already exists.
                    pdfDirectory.mkdir()
                    output = File(pdfDirectory, filename1)
                    // Set before any download so that the handler has the path on success.
                    filePath[0] = output.absolutePath
                    if (!output.exists()) {
                        try {
                            output.createNewFile()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // PDFDownloader.downloadFile writes into output; any exception it throws
                        // reaches the outer catch, which sends message 1.
                        PDFDownloader.downloadFile(fileurl1, output)
                    } else {
                        // download again when the stored size differs from the expected one
                        if (output.length() != filesize1!!.toFloat().toInt().toLong()) {
                            // A size string such as "1048576.0" goes through toFloat and then
                            // toInt to become 1048576. A size that is not a number throws, and the
                            // outer catch reports it as a failed download.
                            try {
                                output.createNewFile()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            PDFDownloader.downloadFile(fileurl1, output)
                        }
                    }
                    println("feedback_update_thread ends")
                } catch (e: Exception) {
                    e.printStackTrace()
                    handler.sendEmptyMessage(1)
                    return
                }
                // The success message is sent only when nothing was thrown above.
                handler.sendEmptyMessage(0)
            }
        }
        downloadThread.start()
    }

    /**
     * Opens Payment_Webview with the fixed payment URL, the form body to post and the product id.
     */
    fun payment_web(postdetails: String, product_id: String) {
        val i = Intent(mcontext, Payment_Webview::class.java)
        i.putExtra("url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
        i.putExtra("post", "" + postdetails)
        i.putExtra("product_id", "" + product_id)
        mcontext.startActivity(i)
    }


    /**
     * Builds a UPI pay URI with the payee, name, note (the UPI referrer prefix plus the title), a
     * random transaction reference, the amount and INR as currency. It offers the URI through a
     * chooser started for result with request code 1000, and runs only when one specific payment
     * app package is installed.
     */
    fun Amount_pay_fun_old(title: String, discount_amount: String?) {
        println("-----appInstall " + appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext))
        if (appInstalledOrNot("com.google.android.apps.nbu.paisa.user", mcontext)) {
            val rand = Random()
            // nextInt(888886) gives 0..888885, so the reference falls in 111111..999996 and is
            // always six digits.
            val id = rand.nextInt(888886) + 111111
            val uri = Uri.parse("upi://pay").buildUpon()
                    .appendQueryParameter("pa", "payee@examplebank")
                    .appendQueryParameter("pn", "PDF Store")
                    .appendQueryParameter("tn", getUPIReferrer(mcontext) + title)
                    .appendQueryParameter("tr", "" + id)
                    .appendQueryParameter("am", discount_amount)
                    .appendQueryParameter("cu", "INR")
                    .build()
            val upiPayIntent = Intent(Intent.ACTION_VIEW).apply { data = uri }
            val chooser = Intent.createChooser(upiPayIntent, "Pay with")
            // The chooser is started only when some activity can handle it; otherwise a toast asks
            // the user to install a UPI app.
            if (chooser.resolveActivity(mcontext.packageManager) != null) {
                (mcontext as Activity).startActivityForResult(chooser, 1000)
            } else {
                Toast.makeText(mcontext, "No UPI app found, please install one to continue", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(mcontext, "App Not Found Please Select Another Payment Method", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Loads the image URL into a translucent, title-less dialog, using the logo as both
     * placeholder and error image; the context must be non-null.
     */
    fun show_dialog(context: Context?, url: String?) {
        val imagedialog = Dialog(context!!, android.R.style.Theme_Translucent_NoTitleBar)
        imagedialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        imagedialog.setContentView(R.layout.image_view_dialog_pdf)
        val TouchImageView = imagedialog.findViewById<TouchImageView>(R.id.image)
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.brinoria_logo_pdf)
                .error(R.drawable.brinoria_logo_pdf)
                .skipMemoryCache(false)
                .into(TouchImageView)
        imagedialog.show()
    }

    /**
     * Stores the given permission listener in mAdapterCallback.
     */
    fun checkpermissionlistiner(mOnLoadMoreListener: permissioncheck?) {
        mAdapterCallback = mOnLoadMoreListener
    }

    /**
     * The owner calls this after adding a page so that the scroll listener can request the next
     * one.
     */
    fun setLoaded() {
        isLoading = false
    }

    /**
     * Replaces the listener that the scroll listener calls near the end of the list.
     */
    fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener?) {
        this.mOnLoadMoreListener = mOnLoadMoreListener
    }

    /**
     * Holds a product row's views; the texts of b_puy and b_puy1 also serve as state for their
     * click handlers.
     */
    inner class DataViewHoldernew(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var book_image: ImageView = itemView.findViewById(R.id.book_image)
        var b_name: TextView = itemView.findViewById(R.id.txt_bookname)
        var b_price: TextView = itemView.findViewById(R.id.txt_bookprice)
        var b_discount: TextView = itemView.findViewById(R.id.txt_bookdiscount)
        var b_view: TextView = itemView.findViewById(R.id.txt_viewbook)
        var b_view1: TextView = itemView.findViewById(R.id.txt_viewbook1)
        var b_puy: TextView = itemView.findViewById(R.id.txt_buybook)
        var b_puy1: TextView = itemView.findViewById(R.id.txt_buybook1)
        var b_details: TextView = itemView.findViewById(R.id.txt_detailbook)
        var txt_share: TextView = itemView.findViewById(R.id.txt_share)
    }

    /**
     * Footer views: the spinner is shown when online and the text when offline.
     */
    inner class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var progressBar: ProgressBar = itemView.findViewById(R.id.rotateloading)
        var rotateloading_txt: TextView = itemView.findViewById(R.id.rotateloading_txt)
    }
}
