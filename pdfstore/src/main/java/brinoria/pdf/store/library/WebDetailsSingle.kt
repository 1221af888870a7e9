package brinoria.pdf.store.library

import android.app.Dialog
import android.os.CountDownTimer
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList
import java.util.HashMap
import net.calnero.paytm.nativesdk.PaytmSDK
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import brinoria.pdf.store.library.retrofit.APIService

/**
 * Implements the Paytm native SDK card transaction listener, so this activity itself receives the
 * SDK's card payment callbacks.
 */
class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    /**
     * Lateinit fields must be assigned before their first read; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var progress_lay: LinearLayout
    lateinit var line: LinearLayout
    lateinit var line1: LinearLayout
    private var progress_text: TextView? = null
    private var content_view: WebView? = null
    /**
     * These text fields start as empty strings, never null, so an unset value shows up as "" and
     * not as null.
     */
    private var details = ""
    private var postdetails = ""
    private var sample1 = ""
    private var sample2 = ""
    private var product_id = ""
    private var title = ""
    private var filename = ""
    private var filename1 = ""
    private var amount = ""
    private var discount_amount = ""
    private var filename_size = ""
    private var spdf_filename_size = ""
    private var filename1_size = ""
    private var spdf_filename1_size = ""
    lateinit var txt_detailbook: TextView
    lateinit var txt_viewbook: TextView
    lateinit var txt_viewbook1: TextView
    lateinit var txt_buybook: TextView
    lateinit var txt_buybook1: TextView
    lateinit var b_dialog: Dialog
    private var sharedPreference = SharedPref()
    private var order_id = ""
    private var last_id = ""
    private var product_listaray = ArrayList<HashMap<String, Any>>()
    private var countDownTimer: CountDownTimer? = null
    private var campaign = ""
    private var CALLBACK_URL = ""
    private val hashMap = HashMap<String, Any>()
    private var apiService: APIService? = null
    private var deep_value = 0
    /**
     * Null here is a separate state from an empty list.
     */
    private var installedUpiAppsList: ArrayList<UpiOptionsModel>? = null
    private var paytmSDK: PaytmSDK? = null
}
