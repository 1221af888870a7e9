/*
 * Runs a mobile-number OTP sign-in and then starts the purchase of a PDF product. The number
 * screen accepts a 10-character entry, confirms it in a dialog and enqueues a "check" request with
 * send_otp set. The OTP screen compares the typed PIN with the otp field, stores the user in
 * SharedPref, and then either opens GroupActivity or asks the server for the payment type. A "new"
 * type runs through getPaymentToken, NewPaymentDialog and the Paytm SDKs to SendNewPaymentDetails;
 * any other type runs through old_payment_method to a UPI intent or payment_web. Fields such as
 * hashMap, CALLBACK_URL, order_id and last_id carry values between these asynchronous steps.
 */
package brinoria.pdf.store.library

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.BaseAdapter
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.google.gson.Gson
import com.paytm.pgsdk.PaytmOrder
import com.paytm.pgsdk.PaytmPaymentTransactionCallback
import com.paytm.pgsdk.TransactionManager

import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

import net.calnero.paytm.nativesdk.PaytmSDK
import net.calnero.paytm.nativesdk.Utils.Server
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.dataSource.models.UpiIntentRequestModel
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import net.calnero.paytm.nativesdk.paymethods.model.processtransaction.ProcessTransactionInfo
import net.calnero.paytm.nativesdk.transcation.model.TransactionInfo

import brinoria.pdf.store.library.pinview.PinView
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
 * Implements CardProcessTransactionListener, so the native PaytmSDK built in getPaymentToken
 * reports its outcomes to the listener methods at the end of this class. networkError,
 * onBackPressedCancelTransaction, onCardProcessTransactionResponse and onGenericError close the
 * shared BrinoriaPdfUtils.mProgress when it is showing. onTransactionResponse closes it only when
 * transaction info arrives.
 */
class MainActivity : AppCompatActivity(), CardProcessTransactionListener {

    lateinit var mobli_num: EditText
    lateinit var send_card: CardView
    /**
     * user_id and purchased_books are lateinit, so both must be assigned before the OTP submit
     * button writes them to preferences. Reading either one unassigned throws
     * UninitializedPropertyAccessException. purchased_books is also split by old_payment_method to
     * detect a repeat purchase.
     */
    lateinit var user_id: String
    lateinit var purchased_books: String
    lateinit var apiService: APIService
    /**
     * order_id and last_id start empty and are filled by upi_process from the first object of its
     * JSON reply. Amount_pay_fun_old sends order_id as the UPI tr parameter, and onActivityResult
     * reports both values to the server.
     */
    var order_id = ""
    var last_id = ""
    /**
     * Null until NewPaymentDialog runs. After that it holds the installed UPI apps followed by
     * three non-UPI entries whose resolveInfo is null. Its order is the order of the rows in the
     * payment list and of the flags in check_list.
     */
    private var installedUpiAppsList: ArrayList<UpiOptionsModel>? = null
    /**
     * Two SharedPref instances, sharedPreference and pref, are used side by side. getPaymentToken
     * reads "mobile_no" and "campaign" through sharedPreference, while the OTP submit writes
     * "mobile_no" through pref.
     */
    var sharedPreference = SharedPref()
    /**
     * Empty until a token reply arrives in getPaymentToken. SendNewPaymentDetails then passes it
     * to Payment_Webview as the url extra.
     */
    var CALLBACK_URL = ""

    /**
     * The PIN typed on the OTP screen is compared with this value. While it is null, no non-empty
     * PIN can match, so the submit button only shows the wrong-OTP toast.
     */
    var otp: String? = null
    /**
     * Copied into the "status" preference when the OTP is accepted.
     */
    var status = ""
    lateinit var pinView: PinView

    lateinit var otp_layout: LinearLayout
    lateinit var mobileno_page: LinearLayout
    var phone_num = ""
    lateinit var mobile_number_error: TextView
    lateinit var otp_submit: CardView
    lateinit var pref: SharedPref

    /**
     * onBackPressed cancels this timer, when set, and resets counter to 90 whenever it leaves the
     * OTP screen.
     */
    var countDownTimer: CountDownTimer? = null
    var counter = 90


    /**
     * Reapplies Utils.lang_code through Utils.setLocale each time the activity comes to the
     * foreground, including the first start right after onCreate.
     */
    override fun onResume() {
        super.onResume()
        Utils.setLocale(this, Utils.lang_code);
    }

    /**
     * Binds the views and attaches the listeners for the number screen, the confirmation dialog,
     * the PIN field and the OTP submit button, and finally creates paymentCounter. The lateinit
     * view fields are bound here, before any listener can read them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfstore_pdf)

        mobli_num = findViewById(R.id.mobile_number)
        send_card = findViewById(R.id.submit_cview)

        apiService = ApiUtils.getAPIService()

        mobile_number_error = findViewById(R.id.mobile_number_error)

        mobileno_page = findViewById(R.id.main_page)
        otp_layout = findViewById(R.id.otp_layout)
        otp_submit = findViewById(R.id.otp_cview)

        pinView = findViewById(R.id.pinView)

        pref = SharedPref()

        val activity: MainActivity = this

        // Hides the error label as soon as the number field is touched. Returning false leaves the
        // touch unconsumed, so the EditText still takes focus and places its cursor as usual.
        mobli_num.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                mobile_number_error.setVisibility(View.INVISIBLE)

                return false
            }
        })




        //the function for send otp on button click
        resend = findViewById(R.id.resend)

        // Acts only while the label text is exactly "RESEND OTP"; with any other text a tap does
        // nothing. Otherwise it repeats the send button's number validation, skips the
        // confirmation dialog and hands the reply to ResendOtpCallback.
        resend.setOnClickListener {
            if (resend.getText().toString() == "RESEND OTP") {
                phone_num = mobli_num.getText().toString()
                // Hides the soft keyboard from the number field's window before any toast or
                // progress dialog appears.
                val inputManager: InputMethodManager =
                    (activity).getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager);
                inputManager.hideSoftInputFromWindow((mobli_num).getWindowToken(), 0)
                val context: Context = activity
                if (Utils.isNetworkAvailable(context)) {
                    if (!TextUtils.isEmpty(phone_num)) {

                        println("moile num length==" + phone_num.length)
                        //Validating mobile number is correct or wrong
                        if (phone_num.length == 10) {

                            //Using progess bar until loadin get completed
                            val mProgress = Utils.mProgress(
                                context,
                                (activity).getResources().getString(R.string.loading_page_pdf),
                                false
                            )
                            // This listener shows the progress dialog but never dismisses it.
                            mProgress.show()

                            // Request body for the server check: action "check", the typed number
                            // and send_otp "1". Retrofit's enqueue runs the call off the main
                            // thread and delivers the result to ResendOtpCallback, which receives
                            // this activity.
                            val map : HashMap<String, Any> = HashMap()
                            map.put("action", "check")
                            map.put("mobile", "" + phone_num)
                            map.put("send_otp", "1")
                            val call: Call<ArrayList<HashMap<String, Any>>> =
                                apiService.Get_product(
                                    map
                                )
                            call.enqueue(ResendOtpCallback(activity))
                        } else {
                            //if the user enter invalid mobile number it will show the error label
                            mobile_number_error.setVisibility(View.VISIBLE)
                        }
                    } else {
                        //if the user enter empty mobile number it will show the error label
                        mobile_number_error.setVisibility(View.VISIBLE)
                    }
                } else {
                    Utils.toast_center(
                        context,
                        (activity).getResources().getString(R.string.no_network_pdf)
                    )
                }
            }
        }
        // Validates the number the same way as the resend label, then asks the user to confirm it
        // in a dialog before any request is made.
        send_card.setOnClickListener(View.OnClickListener {
            phone_num = mobli_num.getText().toString()
            val inputManager: InputMethodManager =
                (activity).getSystemService(Context.INPUT_METHOD_SERVICE) as (InputMethodManager);
            inputManager.hideSoftInputFromWindow((mobli_num).getWindowToken(), 0)
            val context: Context = activity
            if (Utils.isNetworkAvailable(context)) {
                if (!TextUtils.isEmpty(phone_num)) {

                    println("moile num length==" + phone_num.length)
                    //Validating mobile number is correct or wrong
                    if (phone_num.length == 10) {
                        // Neither back nor an outside tap cancels this dialog, so the user must
                        // press one of its two text buttons.
                        val b_dialog =
                            Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
                        b_dialog.setContentView(R.layout.nodate_dia2_pdf)
                        b_dialog.setCanceledOnTouchOutside(false)
                        b_dialog.setCancelable(false)

                        val text_no: TextView = b_dialog.findViewById(R.id.text_no)
                        val text_yes: TextView = b_dialog.findViewById(R.id.text_yes)
                        val text_head: AppCompatTextView = b_dialog.findViewById(R.id.text_head)
                        val text_content: AppCompatTextView = b_dialog.findViewById(R.id.text_content)

                        // text_no shows R.string.con_txt_pdf, and its click sends the OTP.
                        // text_yes shows R.string.edit_txt_pdf and only closes the dialog, leaving
                        // the number field open for editing.
                        text_no.setText((activity).getResources().getString(R.string.con_txt_pdf))
                        text_yes.setText((activity).getResources().getString(R.string.edit_txt_pdf))
                        text_head.setText((activity).getResources().getString(R.string.head_text_pdf))

                        // The heading text set above is hidden here. The message below is built as
                        // HTML, with the typed number underlined and the two button labels
                        // coloured, and Html.fromHtml turns it into styled text.
                        text_head.setVisibility(View.GONE)

                        text_content.setText(
                            Html.fromHtml(
                                (activity).getResources().getString(R.string.dia_one_pdf) +
                                        " <font color=#1CD682><u>" + phone_num + "</u></font> " +
                                        (activity).getResources().getString(R.string.dia_mid_pdf) +
                                        " <font color=#1CD682> " + (activity).getResources().getString(
                                    R.string.con_txt_pdf
                                ) + "</font> " +
                                        (activity).getResources().getString(R.string.dia_mid_1_pdf) +
                                        " <font color=#1CD682> " + (activity).getResources().getString(
                                    R.string.edit_txt_pdf
                                ) + " </font> " +
                                        (activity).getResources().getString(R.string.dia_end_pdf)
                            )
                        )

                        // Network is checked again because time can pass while the dialog is open.
                        // When offline, the dialog stays open and only a toast appears. When
                        // online, the dialog closes, a progress dialog opens and the same check
                        // request is enqueued with SendOtpCallback.
                        text_no.setOnClickListener(View.OnClickListener {
                            val context: Context = activity
                            if (Utils.isNetworkAvailable(context)) {
                                b_dialog.dismiss()
                                //Using progess bar until loadin get completed
                                val mProgress = Utils.mProgress(
                                    context,
                                    (activity).getResources().getString(R.string.loading_page_pdf),
                                    false
                                )
                                mProgress.show()

                                val map : HashMap<String, Any> = HashMap()
                                map.put("action", "check")
                                map.put("mobile", "" + phone_num)
                                map.put("send_otp", "1")
                                val call: Call<ArrayList<HashMap<String, Any>>> = apiService.Get_product(map)
                                call.enqueue(SendOtpCallback(activity))
                            } else {

                                Utils.toast_center(
                                    context,
                                    (activity).getResources().getString(R.string.no_network_pdf)
                                )
                            }
                        })

                        text_yes.setOnClickListener(View.OnClickListener {
                            b_dialog.dismiss()
                        })

                        b_dialog.show()
                    } else {
                        //if the user enter invalid mobile number it will show the error label
                        mobile_number_error.setVisibility(View.VISIBLE)
                    }
                } else {
                    //if the user enter empty mobile number it will show the error label
                    mobile_number_error.setVisibility(View.VISIBLE)
                }
            } else {
                Utils.toast_center(context, (activity).getResources().getString(R.string.no_network_pdf))
            }
        })
        // Only hides the keyboard once the PIN equals otp. It neither submits nor changes any
        // field, so verification still needs the submit button.
        pinView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                val pinotp: String = pinView.getText().toString()
                if (!TextUtils.isEmpty(pinotp)) {
                    if (pinotp == otp) {
                        Utils.hideKeyboardFrom(activity, pinView)
                    }
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })

        // Verifies the PIN, then persists the signed-in user and routes to the next step. An empty
        // PIN and a wrong PIN give the same toast.
        otp_submit.setOnClickListener(View.OnClickListener {
            val context: Context = activity
            if (Utils.isNetworkAvailable(context)) {


                val pinotp: String = pinView.getText().toString()
                if (!TextUtils.isEmpty(pinotp)) {
                    println("server== pinotp33==" + pref.getString(context, "Uid"))
                    if (pinotp == otp) {
                        Utils.toast_center(context, "OTP verified successfully")


                        // These writes come before the branch below because the payment path reads
                        // them. For example, getPaymentToken takes "mobile_no", and
                        // onActivityResult later appends to "purchased_book".
                        pref.putString(context, "Uid", user_id)
                        pref.putString(context, "mobile_no", phone_num)

                        pref.putString(context, "purchased_book", purchased_books)
                        pref.putString(context, "status", status)

                        // A stored "account_click" of "yes" opens GroupActivity and closes this
                        // screen. Any other value starts the purchase by calling getPaymentType.
                        if (sharedPreference.getString(context, "account_click") == "yes") {
                            startActivity(Intent(context, GroupActivity::class.java))
                            (activity).finish()
                        } else {

                            getPaymentType(context)
                        }


                    } else {
                        Utils.toast_center(context, "Enter the correct OTP")
                    }
                } else {
                    Utils.toast_center(context, "Enter the correct OTP")
                }
            } else {
                Utils.toast_center(context, (activity).getResources().getString(R.string.no_network_pdf))
            }
        })


        // closes the screen if no transaction result arrives within 10 seconds
        paymentCounter = object : CountDownTimer(10000, 1000) {
            // Nothing happens per tick; only the end of the 10-second run matters.
            override fun onTick(millisUntilFinished: Long) {
            }

            // Fires only if the timer started in onTransactionResponse is not cancelled within 10
            // seconds. It closes the shared progress dialog, shows a failure toast and finishes
            // the activity. Any exception on the way is only printed.
            override fun onFinish() {
                try {
                    if (BrinoriaPdfUtils.mProgress.isShowing()) {
                        BrinoriaPdfUtils.mProgress.dismiss()
                    }
                    BrinoriaPdfUtils.toast_normal(
                        this@MainActivity,
                        "Transaction failed"
                    )
                    finish()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Assigned in onCreate, which runs before any payment callback can arrive, so
     * onTransactionResponse uses it with !!.
     */
    var paymentCounter: CountDownTimer? = null

    lateinit var resend: TextView

    /**
     * Shows a progress dialog and asks the server which payment flow to use. Only the first list
     * element is read. Status "success" with type "new" goes to getPaymentToken; "success" with
     * any other type goes to old_payment_method. A null body or another status stops here.
     */
    fun getPaymentType(context: Context) {
        BrinoriaPdfUtils.mProgress(
            context,
            "Loading...",
            false
        ).show()

        //   constructing input parameters for API`s  //
        val map = HashMap<String, String>()
        map.put("action", "get_payment_type")

        println("==== map input : $map")

        //API`s calling
        val call = ApiUtils.getAPIService().getPaymentType(map)
        call.enqueue(object : Callback<List<BrinoriaPdfGetPaymentStatus>> {
            override fun onResponse(call: Call<List<BrinoriaPdfGetPaymentStatus>>, response: Response<List<BrinoriaPdfGetPaymentStatus>>) {

                //  result return for this API`s  //
                println("==== map output : " + Gson().toJson(response.body()))

                if (response.body() != null) {
                    // Example: a body of [{status: "success", type: "new"}] starts the token flow,
                    // while [{status: "success", type: "old"}] opens the older payment dialog.
                    if (response.body()!![0].status == "success") {

                        if (response.body()!![0].type == "new") {
                            getPaymentToken(context)
                        } else {
                            old_payment_method()
                        }
                    }

                }
            }

            // On a network or conversion failure the progress dialog is closed and the error is
            // only printed. The user stays on the OTP screen with no further prompt.
            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentStatus>>, t: Throwable) {
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                //  error return for this API`s  //
                println("==== map error : " + t.message)
            }
        })
    }

    /**
     * Shared between getPaymentToken, which fills the keys upi_mid, upi_order_id, upi_token and
     * upi_amount, and PaytmGateWay, which reads them back to build its order.
     */
    val hashMap: HashMap<String, Any> = HashMap();

    /**
     * Requests a transaction token for the stored product, phone number and campaign, then builds
     * the native PaytmSDK and opens NewPaymentDialog. The phone number is URL-encoded with UTF-8
     * before it goes into the map.
     */
    fun getPaymentToken(context: Context) {
        //   constructing input parameters for API`s  //
        val map = HashMap<String, String>()
        map.put("action", "payment")
        map.put("payment_type", "upi_payment")
        map.put("productid", "" + pref.getString(this@MainActivity, "PDR_STORE_BUY_product_id"))
        map.put("phonenumber", "" + URLEncoder.encode("" + sharedPreference.getString(this@MainActivity, "mobile_no"), "UTF-8"))
        map.put("campaign", "" + sharedPreference.getString(this@MainActivity, "campaign"))

        println("==== map input : $map")

        //API`s calling
        val call = ApiUtils.getAPIService().getPaymentToken(map)
        call.enqueue(object : Callback<List<BrinoriaPdfGetPaymentToken>> {
            override fun onResponse(call: Call<List<BrinoriaPdfGetPaymentToken>>, response: Response<List<BrinoriaPdfGetPaymentToken>>) {

                //  result return for this API`s  //
                println("==== map output : " + Gson().toJson(response.body()))

                // Continues only when the first element carries a non-empty token. Otherwise the
                // reply is ignored, apart from dismissing the progress dialog.
                if (response.body()!![0].token!!.length > 0) {

                    // Kept for SendNewPaymentDetails, which later sends the payment result to this
                    // URL through Payment_Webview.
                    CALLBACK_URL = response.body()!![0].CALLBACK_URL!!

                    // Each field goes through toString, so a null field is stored as the text
                    // "null". That text later also reaches the builder and PaytmOrder.
                    hashMap.put("upi_mid", response.body()!![0].mid.toString())
                    hashMap.put(
                        "upi_order_id",
                        response.body()!![0].ORDER_ID.toString()
                    )
                    hashMap.put("upi_token", response.body()!![0].token.toString())
                    hashMap.put(
                        "upi_amount",
                        response.body()!![0].TXN_AMOUNT.toString()
                    )
                    println("upi_status : $hashMap")
                    val builder = PaytmSDK.Builder(
                        this@MainActivity,
                        "" + hashMap["upi_mid"],
                        "" + hashMap["upi_order_id"],
                        "" + hashMap["upi_token"],
                        ("" + hashMap["upi_amount"]).toDouble(),

                        this@MainActivity
                    )
                    // The server is set to PRODUCTION before build, so the built SDK targets the
                    // live environment.
                    PaytmSDK.setServer(Server.PRODUCTION)
                    paytmSDK = builder.build()

                    // The amount string is shown exactly as received, without reformatting.
                    NewPaymentDialog(this@MainActivity, "" + hashMap["upi_amount"])
                }
                // Runs after every onResponse path that does not throw, closing the progress
                // dialog opened by getPaymentType.
                BrinoriaPdfUtils.mProgress.dismiss()
            }

            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentToken>>, t: Throwable) {
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                //  error return for this API`s  //
                println("==== map error : " + t.message)
            }
        })
    }

    /**
     * Null until getPaymentToken builds it. The pay button calls it with ?., so no UPI transaction
     * starts while it is null.
     */
    private var paytmSDK: PaytmSDK? = null


    /**
     * Builds and shows the payment choice dialog. The rows are the installed UPI apps from the
     * SDK, then Debit Card, Credit Card and Net Banking entries, with two preferred UPI apps moved
     * to the top. The list, its adapter and the pay button share check_list, which the adapter
     * keeps to at most one true entry.
     */
    fun NewPaymentDialog(context: Activity, amount: String) {
        // An exception while listing UPI apps is printed, and installedUpiAppsList keeps its
        // previous value.
        try {

            Uri.Builder()
                .scheme("upi")
                .authority("pay")
            // to get a list of all installed UPI apps
            installedUpiAppsList = PaytmSDK.getPaymentsHelper().getUpiAppsInstalled(this@MainActivity)

            // test with upiAppsInstalled size
            if (installedUpiAppsList != null) {
                println("upiAppsInstalled.size  : " + installedUpiAppsList!!.size)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

        // add other payment options objects at last of list
        val otherPaymentOption1 = UpiOptionsModel(
            null, "Debit Card",
            ContextCompat.getDrawable(this@MainActivity, R.drawable.brinoria_pdf_image_credit_card)
        )

        // Non-UPI entries have a null resolveInfo. The pay button relies on that null to send them
        // to PaytmGateWay. The adapter puts its "Other Payment Mode" header above the row named
        // "Debit Card", which is why that entry comes first of the three.
        val otherPaymentOption2 = UpiOptionsModel(
            null, "Credit Card",
            ContextCompat.getDrawable(this@MainActivity, R.drawable.brinoria_pdf_image_credit_card)
        )

        val otherPaymentOption6 = UpiOptionsModel(
            null, "Net Banking",
            ContextCompat.getDrawable(this@MainActivity, R.drawable.brinoria_pdf_image_cashless_payment)
        )


        // Appended after the installed apps, so before the reordering loop these three entries
        // occupy the last rows. The loop only moves entries named "GPay" or "PhonePe".
        installedUpiAppsList?.add(otherPaymentOption1)
        installedUpiAppsList?.add(otherPaymentOption2)
        installedUpiAppsList?.add(otherPaymentOption6)
        var gpayobj: UpiOptionsModel? = null
        var phonepayobj: UpiOptionsModel? = null


        // The loop bound is fixed at the start, and each match removes one entry and inserts one
        // copy, so the size stays the same. Example: [A, GPay, B, Debit, Credit, Net]. At i = 1
        // the GPay copy moves to index 0, giving [GPay, A, B, ...], and the PhonePe test at i = 1
        // then sees A.
        for (i in 0 until installedUpiAppsList!!.size) {
            println("upi app name " + installedUpiAppsList!![i].appName)

            if (installedUpiAppsList!![i].appName == "GPay") {
                gpayobj = UpiOptionsModel(
                    installedUpiAppsList!![i].resolveInfo,
                    installedUpiAppsList!![i].appName,
                    installedUpiAppsList!![i].drawable
                )
                installedUpiAppsList?.removeAt(i)
                installedUpiAppsList?.add(0, gpayobj) // add at first position
            }

            if (installedUpiAppsList!![i].appName == "PhonePe") {
                phonepayobj = UpiOptionsModel(
                    installedUpiAppsList!![i].resolveInfo,
                    installedUpiAppsList!![i].appName,
                    installedUpiAppsList!![i].drawable
                )
                installedUpiAppsList?.removeAt(i)

                // contains looks for the very instance inserted at index 0 above. PhonePe
                // therefore goes to index 1 only when a GPay entry was moved earlier in this loop;
                // otherwise it goes to index 0.
                if (installedUpiAppsList!!.contains(gpayobj)) {
                    installedUpiAppsList?.add(1, phonepayobj) // add right after GPay
                } else {
                    installedUpiAppsList?.add(0, phonepayobj) // add at first position
                }

            }
        }

        // The dialog background is made transparent, so only the layout's own drawing shows around
        // its content.
        val dialog = Dialog(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.brinoria_pdf_layout_payment_choose_dialog)
        if (dialog.window != null) {
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        val pay = dialog.findViewById<CardView>(R.id.pay_crd)
        val amount_txt = dialog.findViewById<TextView>(R.id.amount_txt)
        val intimate_text = dialog.findViewById<TextView>(R.id.intimate_text)
        val payment_list = dialog.findViewById<ListView>(R.id.payment_list)
        amount_txt?.text = "PAY NOW ₹ $amount"
        intimate_text?.text = "₹ $amount"

        // One false flag per row, in the same order as installedUpiAppsList. The adapter receives
        // this same list instance and flips its entries on tap, which is how the pay button sees
        // the choice.
        val check_list: MutableList<Boolean> = ArrayList()
        for (i in installedUpiAppsList!!.indices) {
            check_list.add(i, false)
        }

        payment_list?.adapter =
            NewPaymentAdapter(
                context,
                installedUpiAppsList!!,
                check_list
            )

        pay?.setOnClickListener {
            // With no flag set, a toast asks for a choice. With a choice but no network, the
            // no-internet text is shown instead.
            if (!check_list.contains(true)) {
                BrinoriaPdfUtils.toast_normal(
                    context,
                    "Select any one of the Payment method"
                )
            } else if (!BrinoriaPdfUtils.isNetworkAvailable(context)) {
                BrinoriaPdfUtils.toast_normal(
                    context,
                    BrinoriaPdfUtils.noInternet
                )
            } else {
                for (i in check_list.indices) {
                    // A row with a resolveInfo is an installed UPI app. The native SDK starts an
                    // intent payment for its activity, with "NONE" as the first model argument and
                    // a progress dialog that the listener callbacks close. A row without one, such
                    // as "Net Banking", goes to PaytmGateWay.
                    if (check_list[i] && installedUpiAppsList!![i].resolveInfo != null) {

                        BrinoriaPdfUtils.mProgress(
                            this@MainActivity,
                            "Processing...",
                            false
                        ).show()


                        paytmSDK?.startTransaction(
                            this@MainActivity, UpiIntentRequestModel(
                                "NONE",
                                installedUpiAppsList!![i].appName,
                                installedUpiAppsList!![i].resolveInfo!!.activityInfo
                            )
                        )

                    } else if (check_list[i] && installedUpiAppsList!![i].resolveInfo == null) {
                        PaytmGateWay()
                    }
                }
            }
        }
        // Neither back nor an outside tap closes this dialog.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Starts the hosted Paytm checkout for the card and net-banking rows, using the order id, mid,
     * token and amount saved in hashMap. Its callback turns the result bundle into the TXN_* map
     * and passes it to SendNewPaymentDetails. A null bundle is reported as a failure with the
     * message "User has not completed transaction".
     */
    private fun PaytmGateWay() {
        // The callback URL is the gateway's callback path with the stored order id appended as the
        // ORDER_ID query value.
        val callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + hashMap["upi_order_id"]
        val order = PaytmOrder(
            "" + hashMap["upi_order_id"],
            "" + hashMap["upi_mid"],
            "" + hashMap["upi_token"], "" + hashMap["upi_amount"], callbackUrl
        )
        val transactionManager =
            TransactionManager(order, object : PaytmPaymentTransactionCallback {
                override fun onTransactionResponse(bundle: Bundle?) {
                    Log.e("TAG", "Response (onTransactionResponse) : $bundle")
                    if (bundle != null) {
                        Log.e("TAG", "Response (onTransactionResponse) : $bundle")
                        // Copies every bundle entry into a JSON object through JSONObject.wrap. A
                        // key that cannot be put is skipped silently.
                        val json = JSONObject()
                        val keys = bundle.keySet()
                        for (key in keys) {
                            try {
                                json.put(key, JSONObject.wrap(bundle[key]))
                            } catch (e: JSONException) {
                            }
                        }

                        println("value: $json")

                        val hashMapResponse = HashMap<String, Any?>()
                        try {
                            // Each value is URL-encoded here and again when SendNewPaymentDetails
                            // builds the post body. A message of "Txn Success" therefore reaches
                            // the body as Txn%2BSuccess.
                            hashMapResponse["TXN_STATUS"] = URLEncoder.encode(json["STATUS"].toString(), "UTF-8")
                            hashMapResponse["TXN_CHECKSUMHASH"] =
                                URLEncoder.encode(json["CHECKSUMHASH"].toString(), "UTF-8")
                            hashMapResponse["TXN_ORDERID"] = URLEncoder.encode(json["ORDERID"].toString(), "UTF-8")
                            hashMapResponse["TXN_AMOUNT"] = URLEncoder.encode(json["TXNAMOUNT"].toString(), "UTF-8")
                            hashMapResponse["TXN_MID"] = URLEncoder.encode(json["MID"].toString(), "UTF-8")
                            hashMapResponse["TXN_ID"] = URLEncoder.encode(json["TXNID"].toString(), "UTF-8")
                            hashMapResponse["TXN_RESPCODE"] = URLEncoder.encode(json["RESPCODE"].toString(), "UTF-8")
                            hashMapResponse["TXN_BANKTXNID"] =
                                URLEncoder.encode(json["BANKTXNID"].toString(), "UTF-8")
                            hashMapResponse["TXN_CURRENCY"] = URLEncoder.encode(json["CURRENCY"].toString(), "UTF-8")
                            hashMapResponse["TXN_RESPMSG"] = URLEncoder.encode(json["RESPMSG"].toString(), "UTF-8")

                            println("onTransactionResponse from other payment mode : $hashMapResponse")
                            SendNewPaymentDetails(hashMapResponse)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            println("onTransactionResponse error : " + e.message)
                        }
                    } else {
                        // Without a bundle, the same ten keys are filled from hashMap and
                        // constants, so SendNewPaymentDetails receives a complete set in this case
                        // too.
                        val hashMapResponse = HashMap<String, Any?>()
                        try {
                            val upi_order_id = "" + hashMap["upi_order_id"]
                            val upi_mid = "" + hashMap["upi_mid"]
                            val upi_amount = "" + hashMap["upi_amount"]

                            hashMapResponse["TXN_STATUS"] = URLEncoder.encode("TXN_FAILURE", "UTF-8")
                            hashMapResponse["TXN_CHECKSUMHASH"] = URLEncoder.encode("", "UTF-8")
                            hashMapResponse["TXN_ORDERID"] = URLEncoder.encode("" + upi_order_id, "UTF-8")
                            hashMapResponse["TXN_AMOUNT"] = URLEncoder.encode("" + upi_amount, "UTF-8")
                            hashMapResponse["TXN_MID"] = URLEncoder.encode("" + upi_mid, "UTF-8")
                            hashMapResponse["TXN_ID"] = URLEncoder.encode("", "UTF-8")
                            hashMapResponse["TXN_RESPCODE"] = URLEncoder.encode("", "UTF-8")
                            hashMapResponse["TXN_BANKTXNID"] = URLEncoder.encode("", "UTF-8")
                            hashMapResponse["TXN_CURRENCY"] = URLEncoder.encode("", "UTF-8")
                            hashMapResponse["TXN_RESPMSG"] =
                                URLEncoder.encode("User has not completed transaction", "UTF-8")

                            println("onTransactionResponse from other payment mode : $hashMapResponse")
                            SendNewPaymentDetails(hashMapResponse)
                        } catch (e: UnsupportedEncodingException) {
                            e.printStackTrace()
                            println("onTransactionResponse error : " + e.message)
                        }
                    }
                }

                // The remaining callbacks only log. None of them closes a dialog or the activity.
                override fun networkNotAvailable() {
                    Log.e("TAG UPI PAYMENT", "Response network not available ")
                }

                override fun onErrorProceed(errorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response onErrorProcess $errorMessage")
                }

                override fun clientAuthenticationFailed(errorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response Clientauth $errorMessage")
                }

                override fun someUIErrorOccurred(errorMessage: String) {
                    Log.e("TAG UPI PAYMENT", "Response  UI error $errorMessage")
                }

                override fun onErrorLoadingWebPage(iniErrorCode: Int, errorMessage: String, inFailingUrl: String) {
                    Log.e("TAG UPI PAYMENT", "Response error loading web $errorMessage--$inFailingUrl")
                }

                override fun onBackPressedCancelTransaction() {
                    Log.e("TAG UPI PAYMENT", "Response backPress ")
                }

                override fun onTransactionCancel(errorMessage: String, bundle: Bundle) {
                    Log.e("TAG UPI PAYMENT", "Response transaction cancel $errorMessage")
                }
            })
        // App invoke is turned off, so the transaction runs through the show-payment-page URL set
        // next. Request code 100 is not one that onActivityResult handles, so that result only
        // reaches the superclass.
        transactionManager.setAppInvokeEnabled(false)
        transactionManager.setShowPaymentUrl("https://securegw.paytm.in/theia/api/v1/showPaymentPage")
        transactionManager.startTransaction(this, 100)
    }

    /**
     * Turns a TXN_* map into a form-encoded post body and opens Payment_Webview on CALLBACK_URL
     * with that body and the stored product id, after setting "TXN_FROM" to "OTP". The keys are
     * written in a fixed order ending with PAYMENTMODE=UPI, the same for every caller. Unlike
     * payment_web, this method does not finish the activity.
     */
    private fun SendNewPaymentDetails(hashMapResponse: HashMap<String, Any?>) {
        var post: String? = null
        try {
            // Example: {TXN_STATUS: "TXN_SUCCESS", TXN_ORDERID: "OD12", ...} becomes
            // STATUS=TXN_SUCCESS&CHECKSUMHASH=...&ORDERID=OD12&...&PAYMENTMODE=UPI. A missing map
            // entry is sent as the text "null".
            post =
                "STATUS=" + URLEncoder.encode("" + hashMapResponse["TXN_STATUS"], "UTF-8") +
                        "&CHECKSUMHASH=" + URLEncoder.encode("" + hashMapResponse["TXN_CHECKSUMHASH"], "UTF-8") +
                        "&ORDERID=" + URLEncoder.encode("" + hashMapResponse["TXN_ORDERID"], "UTF-8") +
                        "&TXNAMOUNT=" + URLEncoder.encode("" + hashMapResponse["TXN_AMOUNT"], "UTF-8") +
                        "&MID=" + URLEncoder.encode("" + hashMapResponse["TXN_MID"], "UTF-8") +
                        "&TXNID=" + URLEncoder.encode("" + hashMapResponse["TXN_ID"], "UTF-8") +
                        "&RESPCODE=" + URLEncoder.encode("" + hashMapResponse["TXN_RESPCODE"], "UTF-8") +
                        "&BANKTXNID=" + URLEncoder.encode("" + hashMapResponse["TXN_BANKTXNID"], "UTF-8") +
                        "&CURRENCY=" + URLEncoder.encode("" + hashMapResponse["TXN_CURRENCY"], "UTF-8") +
                        "&RESPMSG=" + URLEncoder.encode("" + hashMapResponse["TXN_RESPMSG"], "UTF-8") +
                        "&PAYMENTMODE=" + URLEncoder.encode("UPI", "UTF-8")
        } catch (e1: UnsupportedEncodingException) {
            e1.printStackTrace()
        }
        val context: Context = this@MainActivity
        pref.putString(
            context,
            "TXN_FROM",
            "OTP"
        )
        val intent = Intent(context, Payment_Webview::class.java)
        intent.putExtra("url", "" + CALLBACK_URL)
        intent.putExtra("post", "" + post)
        intent.putExtra(
            "product_id",
            "" + pref.getString(context, "PDR_STORE_BUY_product_id")
        )
        startActivity(intent)
    }


    /**
     * Older purchase path, active only while the "PDR_STORE_BUY" preference is "yes". The flag is
     * cleared at once, so the path runs once per buy request. An already owned product closes the
     * screen. Otherwise a full-screen dialog offers five payment choices, and its pay button
     * either opens payment_web or starts upi_process.
     */
    private fun old_payment_method() {

        val context: Context = this@MainActivity
        if (pref.getString(context, "PDR_STORE_BUY") == "yes") {
            pref.putString(context, "PDR_STORE_BUY", "")

            //  spliting string purchased book id//
            val puchased_book = purchased_books.split(",")
                .dropLastWhile { it.isEmpty() }.toTypedArray()
            // purchased_books is split on commas with trailing empty parts dropped, so "12,45,"
            // gives [12, 45]. If the stored product id equals any of them, for example 45, the
            // list state is reset and the activity finishes before the dialog is built.
            for (i123 in puchased_book.indices) {
                if (puchased_book[i123] == "" + pref.getString(context, "PDR_STORE_BUY_product_id")) {
                    Utils.toast_center(context, "PDF already purchased ")
                    pref.putString(context, "view_pdf", "")
                    pref.putString(context, "but_click_load", "onload")
                    // The adapter reference is nullable, so the list refresh only runs when it is
                    // set.
                    if (FragmentAllView.ProductRecycler_Adapter != null) {
                        FragmentAllView.ProductRecycler_Adapter!!.notifyDataSetChanged()
                    }
                    finish()
                    return
                }
            }

            //      if user have not purchased the PDf earlier means it will process the purchasing ensure dialog       //
            b_dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
            (b_dialog).setContentView(R.layout.payment_dialog)
            // Single-slot arrays hold the current and previous selection, so all five click
            // listeners below read and replace the same values.
            val selectedView = arrayOfNulls<View>(1)
            val preSelectedView = arrayOfNulls<View>(1)

            val selectedImage = arrayOfNulls<ImageView>(1)
            val preSelectedImage = arrayOfNulls<ImageView>(1)
            val img_close: ImageView = b_dialog.findViewById(R.id.img_close)
            val select_g_pay_Layout: LinearLayout = b_dialog.findViewById(R.id.g_pay)
            val select_p_pay_Layout: LinearLayout = b_dialog.findViewById(R.id.p_pay)
            val select_othpay_Layout: LinearLayout = b_dialog.findViewById(R.id.other_pay)
            val select_netpay_Layout: LinearLayout = b_dialog.findViewById(R.id.net_pay)
            val select_cardpay_Layout: LinearLayout = b_dialog.findViewById(R.id.card_pay)

            val select_g_pay: ImageView = b_dialog.findViewById(R.id.select_gpay_img)
            val select_p_pay: ImageView = b_dialog.findViewById(R.id.select_ppay_img)
            val select_othpay: ImageView = b_dialog.findViewById(R.id.select_othpay_img)
            val select_netpay: ImageView = b_dialog.findViewById(R.id.select_netpay_img)
            val select_cardpay: ImageView = b_dialog.findViewById(R.id.select_cardpay_img)
            val intimate_text: TextView = b_dialog.findViewById(R.id.intimate_text)
            val btn_ok_but: TextView = b_dialog.findViewById(R.id.btn_ok)
            //  set and amount to payment button //
            intimate_text.setText("₹ " + pref.getString(context, "PDR_STORE_BUY_dis_amount"))
            btn_ok_but.setText("PAY ₹ " + pref.getString(context, "PDR_STORE_BUY_dis_amount"))

            //  if user have already install google pay/phone pe to show that option in payment dialog //
            if (!Utils.appInstalledOrNot("com.google.android.apps.nbu.paisa.user", context)) {
                // The two app-specific rows are hidden when Utils.appInstalledOrNot reports their
                // package as not installed.
                select_g_pay_Layout.visibility = View.GONE
            }
            if (!Utils.appInstalledOrNot("com.phonepe.app", context)) {
                select_p_pay_Layout.visibility = View.GONE
            }

            // To making one time selection option in phone pe/google pay/ all other upis //
            select_g_pay_Layout.setOnClickListener { view ->
                selectedView[0] = view
                // Selection swap: the previously selected row loses its highlight, tick and
                // animation, the tapped row gets them, and the pay button pulses. On the first tap
                // nothing is deselected and the tapped row becomes the previous selection. Tapping
                // the same row twice deselects it and then reselects it.
                if (preSelectedView[0] != null) {
                    (preSelectedView[0])?.background = (resources.getDrawable(R.drawable.deselect_payment))
                    (preSelectedView[0])?.clearAnimation()
                    preSelectedView[0] = selectedView[0]
                } else {
                    preSelectedView[0] = view
                }
                selectedImage[0] = select_g_pay

                if (preSelectedImage[0] != null) {
                    (preSelectedImage[0])?.setImageResource(R.drawable.deselect_check)
                    preSelectedImage[0] = selectedImage[0]
                } else {
                    preSelectedImage[0] = select_g_pay
                }
                (selectedView[0])?.background = (resources.getDrawable(R.drawable.select_payment))
                (selectedImage[0])?.setImageResource(R.drawable.select_check)
                (selectedView[0])?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.zoom_out_one_time
                    )
                )
                btn_ok_but.startAnimation(
                    AnimationUtils.loadAnimation
                        (context, R.anim.zoom_out)
                )
            }

            // Same swap as the row above, with select_p_pay as the tick. The other-UPI,
            // net-banking and card rows repeat it with their own tick images.
            select_p_pay_Layout.setOnClickListener { view ->
                selectedView[0] = view
                if (preSelectedView[0] != null) {
                    (preSelectedView[0])?.background = (resources.getDrawable(R.drawable.deselect_payment))
                    (preSelectedView[0])?.clearAnimation()
                    preSelectedView[0] = selectedView[0]
                } else {
                    preSelectedView[0] = view
                }
                selectedImage[0] = select_p_pay

                if (preSelectedImage[0] != null) {
                    (preSelectedImage[0])?.setImageResource(R.drawable.deselect_check)
                    preSelectedImage[0] = selectedImage[0]
                } else {
                    preSelectedImage[0] = select_p_pay
                }
                (selectedView[0])?.background = (resources.getDrawable(R.drawable.select_payment))
                (selectedImage[0])?.setImageResource(R.drawable.select_check)
                (selectedView[0])?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.zoom_out_one_time
                    )
                )
                btn_ok_but.startAnimation(
                    AnimationUtils.loadAnimation
                        (context, R.anim.zoom_out)
                )
            }

            select_othpay_Layout.setOnClickListener { view ->
                selectedView[0] = view
                if (preSelectedView[0] != null) {
                    (preSelectedView[0])?.background = (resources.getDrawable(R.drawable.deselect_payment))
                    (preSelectedView[0])?.clearAnimation()
                    preSelectedView[0] = selectedView[0]
                } else {
                    preSelectedView[0] = view
                }
                selectedImage[0] = select_othpay

                if (preSelectedImage[0] != null) {
                    (preSelectedImage[0])?.setImageResource(R.drawable.deselect_check)
                    preSelectedImage[0] = selectedImage[0]
                } else {
                    preSelectedImage[0] = select_othpay
                }
                (selectedView[0])?.background = (resources.getDrawable(R.drawable.select_payment))
                (selectedImage[0])?.setImageResource(R.drawable.select_check)
                (selectedView[0])?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.zoom_out_one_time
                    )
                )
                btn_ok_but.startAnimation(
                    AnimationUtils.loadAnimation
                        (context, R.anim.zoom_out)
                )
            }

            select_netpay_Layout.setOnClickListener { view ->
                selectedView[0] = view
                if (preSelectedView[0] != null) {
                    (preSelectedView[0])?.background = (resources.getDrawable(R.drawable.deselect_payment))
                    (preSelectedView[0])?.clearAnimation()
                    preSelectedView[0] = selectedView[0]
                } else {
                    preSelectedView[0] = view
                }
                selectedImage[0] = select_netpay

                if (preSelectedImage[0] != null) {
                    (preSelectedImage[0])?.setImageResource(R.drawable.deselect_check)
                    preSelectedImage[0] = selectedImage[0]
                } else {
                    preSelectedImage[0] = select_netpay
                }
                (selectedView[0])?.background = (resources.getDrawable(R.drawable.select_payment))
                (selectedImage[0])?.setImageResource(R.drawable.select_check)
                (selectedView[0])?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.zoom_out_one_time
                    )
                )
                btn_ok_but.startAnimation(
                    AnimationUtils.loadAnimation
                        (context, R.anim.zoom_out)
                )
            }

            select_cardpay_Layout.setOnClickListener { view ->
                selectedView[0] = view
                if (preSelectedView[0] != null) {
                    (preSelectedView[0])?.background = (resources.getDrawable(R.drawable.deselect_payment))
                    (preSelectedView[0])?.clearAnimation()
                    preSelectedView[0] = selectedView[0]
                } else {
                    preSelectedView[0] = view
                }
                selectedImage[0] = select_cardpay

                if (preSelectedImage[0] != null) {
                    (preSelectedImage[0])?.setImageResource(R.drawable.deselect_check)
                    preSelectedImage[0] = selectedImage[0]
                } else {
                    preSelectedImage[0] = select_cardpay
                }
                (selectedView[0])?.background = (resources.getDrawable(R.drawable.select_payment))
                (selectedImage[0])?.setImageResource(R.drawable.select_check)
                (selectedView[0])?.startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.zoom_out_one_time
                    )
                )
                btn_ok_but.startAnimation(
                    AnimationUtils.loadAnimation
                        (context, R.anim.zoom_out)
                )
            }

            // Closing resets "view_pdf" and "but_click_load", refreshes the product list adapter
            // when present, and finishes the activity.
            img_close.setOnClickListener {
                pref.putString(context, "view_pdf", "")
                pref.putString(context, "but_click_load", "onload")
                if (FragmentAllView.ProductRecycler_Adapter != null) {
                    FragmentAllView.ProductRecycler_Adapter!!.notifyDataSetChanged()
                }
                finish()
                b_dialog.dismiss()
            }

            // Routes by the tag of the selected row. "other_payment" builds a form body and opens
            // payment_web. Any other tag is passed to upi_process, where Amount_pay_fun_old treats
            // "other_upi" as a chooser request and everything else as a package name.
            btn_ok_but.setOnClickListener {
                if (selectedView[0] != null) {
                    //  for other payment (centrlized payment option) //
                    if (selectedView[0]?.tag.toString() == "other_payment") {
                        if (Utils.isNetworkAvailable(context)) {
                            var post = ""
                            try {
                                // Example body:
                                // phonenumber=<number>&action=payment&productid=12&campaign=<campaign>,
                                // with each value URL-encoded. phone_num here is the number typed
                                // on this screen in this session.
                                post = "phonenumber=" +
                                        URLEncoder.encode("" + phone_num, "UTF-8") +
                                        "&action=" +
                                        URLEncoder.encode("payment", "UTF-8") +
                                        "&productid=" +
                                        URLEncoder.encode(
                                            "" + pref.getString(
                                                context,
                                                "PDR_STORE_BUY_product_id"
                                            ), "UTF-8"
                                        ) +
                                        "&campaign=" +
                                        URLEncoder.encode("" + pref.getString(context, "campaign"), "UTF-8")
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                            /*getting on post and load in webviiew for other payment gateway*/
                            payment_web(post, pref.getString(context, "PDR_STORE_BUY_product_id"))
                        } else {
                            Toast.makeText(
                                context,
                                "Sorry, You have no internet access",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        //  for UPI payment option //
                        if (Utils.isNetworkAvailable(context)) {
                            upi_process("" + selectedView[0]!!.tag)
                        } else {
                            Toast.makeText(
                                context,
                                "Sorry, You have no internet access",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                        }
                    }
                } else {
                    Toast.makeText(
                        context,
                        "Please select Any One Payment Method",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Showing a dialog for a finishing activity can fail, so show is skipped in that
            // state.
            if (!this@MainActivity.isFinishing) {
                (b_dialog).show()
            }
            (b_dialog).setOnKeyListener { dialog, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    pref.putString(context, "view_pdf", "")
                    pref.putString(context, "but_click_load", "onload")
                    if (FragmentAllView.ProductRecycler_Adapter != null) {
                        FragmentAllView.ProductRecycler_Adapter!!.notifyDataSetChanged()
                    }
                    finish()
                    b_dialog.dismiss()
                }
                // Returning true consumes every key while the dialog has focus, so back never
                // reaches the dialog's default handling. Back instead resets the list state and
                // finishes the activity.
                true
            }
        } else {
            // not in a buy flow: reset the list state and close
            pref.putString(context, "but_click_load", "onload")
            // Writes tab 0 for the list, while a successful UPI payment in onActivityResult writes
            // 1.
            pref.putInt(context, "tabs_pos_but_click", 0)
            finish()
        }
    }

    /**
     * Assigned only in old_payment_method. The UPI success handler in onActivityResult closes it
     * when it is showing.
     */
    lateinit var b_dialog: Dialog

    /**
     * On the OTP screen, back returns to the number screen, stopping countDownTimer and resetting
     * counter to 90. On the number screen it performs the normal back. If neither layout is
     * visible, the press is ignored.
     */
    override fun onBackPressed() {
        if (otp_layout.getVisibility() == View.VISIBLE) {
            if (countDownTimer != null) {
                countDownTimer?.cancel()
            }
            counter = 90
            otp_layout.setVisibility(View.GONE)
            mobileno_page.setVisibility(View.VISIBLE)
        } else {
            if (mobileno_page.getVisibility() == View.VISIBLE) {
                super.onBackPressed()
            }
        }
    }

    /**
     * Asks the server for an order on a worker thread. Back on the calling thread, it reads
     * ORDER_ID and last_id from the first JSON object and calls Amount_pay_fun_old with pay_pac.
     * The campaign is sent with "_UPI" appended, so "spring" becomes "spring_UPI".
     */
    fun upi_process(pay_pac: String) {

        var file_url1: String
        // A one-element array lets the worker thread store the reply where the handler can read
        // it. The message is sent after the write, so the handler sees the final value.
        val result = arrayOf("")
        val mProgress = Utils.mProgress(
            this@MainActivity,
            getResources().getString(R.string.loading_page_pdf),
            false
        )
        mProgress.show()
        // The handler is bound to the looper of the thread that called upi_process, which is the
        // main thread when the pay button calls it. Objects.requireNonNull throws if that thread
        // has no looper.
        val handler: Handler = object : Handler(Objects.requireNonNull(Looper.myLooper())!!) {
            override fun handleMessage(msg: Message) {
                runOnUiThread(
                    Runnable {
                        println("onPostExecute")
                        try {
                            // If the worker failed, result[0] is still empty and JSONArray("")
                            // throws JSONException. The user then sees the retry toast and no UPI
                            // app opens.
                            val jsonarray = JSONArray(result[0])
                            val jsonobject = jsonarray.getJSONObject(0)
                            order_id = jsonobject.getString("ORDER_ID")
                            last_id = jsonobject.getString("last_id");

                            //getting order id to amount transfer
                            Amount_pay_fun_old(pay_pac)
                        } catch (e3: JSONException) {
                            e3.printStackTrace()
                            Toast.makeText(this@MainActivity, "Something went wrong... Please try again...", Toast.LENGTH_SHORT).show()
                        }
                        try {
                            mProgress.dismiss()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    })
            }
        }
        val orderRequestThread = object : Thread() {
            override fun run() {
                try {
                    println("feedback_update_thread starts")
                    val sh = HttpHandler()
                    // Making a request to url and getting response
                    file_url1 = "https://www.bookstore.example/pdf_store/paytm/pgRedirect_gpay.php"
                    val nameValuePairs: ArrayList<HashMap<String, String>> =
                        ArrayList()
                    val map =
                        HashMap<String, String>()
                    map["action"] = "payment"
                    map["campaign"] = "" + pref.getString(this@MainActivity, "campaign") + "_UPI"
                    map["productid"] = "" + pref.getString(
                        this@MainActivity,
                        "PDR_STORE_BUY_product_id"
                    )
                    map["phonenumber"] = "" + pref.getString(this@MainActivity, "mobile_no")
                    nameValuePairs.add(map)

                    // makeServiceCall gets the URL and a one-element list holding the request map.
                    // Any exception is swallowed, so the message below is still sent and the
                    // progress dialog still closes.
                    result[0] = sh.makeServiceCall(file_url1, nameValuePairs)
                    println("feedback_update_thread ends " + result[0])
                } catch (ignored: Exception) {
                }
                handler.sendEmptyMessage(0)
            }
        }
        orderRequestThread.start()
    }


    //This function for Payment Gateway call webview//
    fun payment_web(postdetails: String, product_id: String?) {
        // Clears "view_pdf", opens Payment_Webview on the fixed redirect page with the given post
        // body and the product id read from preferences, then finishes this activity.
        val context: Context = this@MainActivity
        pref.putString(context, "view_pdf", "")
        val intent = Intent(context, Payment_Webview::class.java)
        intent.putExtra("url", "https://bookstore.example/pdf_store/paytm/pgRedirect_app.php")
        intent.putExtra("post", "" + postdetails)
        intent.putExtra(
            "product_id",
            "" + pref.getString(
                context,
                "PDR_STORE_BUY_product_id"
            )
        )
        startActivity(intent)
        finish()
    }

    //This function for  upi payment process//
    fun Amount_pay_fun_old(pay_pac: String) {
        val uri = Uri.parse("upi://pay").buildUpon()
            .appendQueryParameter("pa", "bookstore@examplebank") //UPI ID
            .appendQueryParameter("pn", "Bookstore") //Your Business Name
            .appendQueryParameter(
                "tr", "" + order_id
            )
            .appendQueryParameter(
                "tn", "" + Utils.getUPIReferrer(
                    this@MainActivity
                ) + pref.getString(this@MainActivity, "PDR_STORE_BUY_title")
            ) //Details for the payment
            .appendQueryParameter(
                "am",
                "" + pref.getString(this@MainActivity, "PDR_STORE_BUY_dis_amount")
            ) //Amount
            .appendQueryParameter("cu", "INR")
            .build()
        val upiPayIntent = Intent(Intent.ACTION_VIEW)
        upiPayIntent.data = uri

        //we show chooser as user can have multiple upi apps
        if (pay_pac == "other_upi") {
            // For "other_upi" a chooser lists every app that handles the URI. resolveActivity
            // guards against the case where no app can.
            val chooser = Intent.createChooser(upiPayIntent, "Pay with")
            if (chooser.resolveActivity(packageManager) != null) {
                startActivityForResult(chooser, 1000)
            } else {
                Toast.makeText(
                    this@MainActivity, "No UPI app found, " +
                            "please install one to continue", Toast.LENGTH_SHORT
                ).show()
            }
        } else {
            try {
                // Any other pay_pac is used as a package name, so only that app can receive the
                // intent. startActivityForResult throws ActivityNotFoundException when it cannot,
                // and a retry toast is shown.
                upiPayIntent.setPackage(pay_pac)
                startActivityForResult(upiPayIntent, 1000)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    this@MainActivity,
                    "Something went wrong... Please try again...",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    //On intent UPI payment enabled this result call this function
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles request code 1000 from Amount_pay_fun_old and reads the UPI app's extras Status,
        // txnId, txnRef and responseCode. SUCCESS and FAILURE/FAILED each start a background
        // report to the same server script, differing in STATUS and RESPMSG. Any other status, or
        // no data at all, does nothing.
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
                // equals with ignoreCase is Kotlin's extension on nullable String, so a missing
                // Status extra compares as false rather than throwing.
                if (paymentStatus.equals("SUCCESS", ignoreCase = true)) {
                    // payment success: report it to the server and record the purchase
                    val result = arrayOf("")
                    var url1: String
                    val mProgress = Utils.mProgress(
                        this@MainActivity,
                        getResources().getString(R.string.loading_page_pdf),
                        false
                    )
                    mProgress.show()
                    val paymentReportHandler: Handler = object : Handler(Objects.requireNonNull(Looper.myLooper())!!) {
                        override fun handleMessage(msg: Message) {
                            runOnUiThread {
                                println("onPostExecute")
                                try {
                                    mProgress.dismiss()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (b_dialog != null && b_dialog.isShowing) {
                                    b_dialog.dismiss()
                                }
                                val context: Context = this@MainActivity
                                // Appends the bought product id to the stored list: "" becomes
                                // "45", and "12" becomes "12,45".
                                if (pref.getString(context, "purchased_book") == "") {
                                    pref.putString(
                                        context,
                                        "purchased_book",
                                        pref.getString(context, "PDR_STORE_BUY_product_id")
                                    )
                                } else {
                                    pref.putString(
                                        context,
                                        "purchased_book",
                                        pref.getString(
                                            context,
                                            "purchased_book"
                                        ) + "," + pref.getString(context, "PDR_STORE_BUY_product_id")
                                    )
                                }
                                pref.putString(context, "but_click_load", "onload")
                                pref.putInt(context, "tabs_pos_but_click", 1)
                                finish()
                            }
                        }
                    }
                    val paymentReportThread = object : Thread() {
                        override fun run() {
                            try {
                                println("feedback_update_thread starts")
                                val sh = HttpHandler()
                                // Making a request to url and getting response
                                url1 = "https://www.bookstore.example/pdf_store/paytm/response_gpay.php"
                                val nameValuePairs: ArrayList<HashMap<String, String>> =
                                    ArrayList()
                                val map =
                                    HashMap<String, String>()
                                // The report uses order_id and last_id from upi_process and the
                                // amount from preferences, not values returned by the UPI app. A
                                // missing txnId is sent as the text "null".
                                map["ORDERID"] = "" + order_id
                                map["productid"] = "" + pref.getString(
                                    this@MainActivity,
                                    "PDR_STORE_BUY_product_id"
                                )
                                map["last_id"] = "" + last_id
                                map["TXNID"] = "" + transactionID
                                map["TXNAMOUNT"] = "" + pref.getString(
                                    this@MainActivity,
                                    "PDR_STORE_BUY_dis_amount"
                                )
                                map["PAYMENTMODE"] = "UPI"
                                map["CURRENCY"] = "INR"
                                map["STATUS"] = "TXN_SUCCESS"
                                map["RESPMSG"] = "Txn Success"
                                nameValuePairs.add(map)
                                result[0] = sh.makeServiceCall(url1, nameValuePairs)
                                println("feedback_update_thread ends")
                            } catch (ignored: Exception) {
                            }
                            // Sent even after an exception, so the handler above runs whatever the
                            // server returned.
                            paymentReportHandler.sendEmptyMessage(0)
                        }
                    }
                    paymentReportThread.start()
                } else if (paymentStatus.equals("FAILURE", ignoreCase = true) || paymentStatus.equals(
                        "FAILED",
                        ignoreCase = true
                    )
                ) {
                    // The failure path mirrors the success report, with STATUS TXN_FAILURE and
                    // RESPMSG "Txn Failure". It then only closes the progress dialog and shows a
                    // toast, so the activity stays open for another attempt.
                    val result = arrayOf("")
                    var url1: String
                    val mProgress = Utils.mProgress(
                        this@MainActivity,
                        getResources().getString(R.string.loading_page_pdf),
                        false
                    )
                    mProgress.show()
                    val handler: Handler = object : Handler(Objects.requireNonNull(Looper.myLooper())!!) {
                        override fun handleMessage(msg: Message) {
                            runOnUiThread(
                                Runnable {
                                    println("onPostExecute")
                                    try {
                                        mProgress.dismiss()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                    Toast.makeText(
                                        this@MainActivity,
                                        "Your transaction is failure... Please try again",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                })
                        }
                    }
                    val paymentReportThread = object : Thread() {
                        override fun run() {
                            try {
                                println("feedback_update_thread starts")
                                val sh = HttpHandler()
                                // Making a request to url and getting response
                                url1 = "https://www.bookstore.example/pdf_store/paytm/response_gpay.php"
                                val nameValuePairs: ArrayList<HashMap<String, String>> =
                                    ArrayList()
                                val map =
                                    HashMap<String, String>()
                                map["ORDERID"] = "" + order_id
                                map["productid"] = "" + pref.getString(
                                    this@MainActivity,
                                    "PDR_STORE_BUY_product_id"
                                )
                                map["last_id"] = "" + last_id
                                map["TXNID"] = "" + transactionID
                                map["TXNAMOUNT"] = "" + pref.getString(
                                    this@MainActivity,
                                    "PDR_STORE_BUY_dis_amount"
                                )
                                map["PAYMENTMODE"] = "UPI"
                                map["CURRENCY"] = "INR"
                                map["STATUS"] = "TXN_FAILURE"
                                map["RESPMSG"] = "Txn Failure"
                                nameValuePairs.add(map)
                                result[0] = sh.makeServiceCall(url1, nameValuePairs)
                                println("feedback_update_thread ends")
                            } catch (ignored: Exception) {
                            }
                            handler.sendEmptyMessage(0)
                        }
                    }
                    paymentReportThread.start()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The native SDK callbacks from here on close the shared progress dialog if it is showing and
     * then show a toast. None of them finishes the activity.
     */
    override fun networkError() {
        if (BrinoriaPdfUtils.mProgress.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(
            this,
            "Payment network error"
        )
    }

    override fun onBackPressedCancelTransaction() {
        if (BrinoriaPdfUtils.mProgress.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(
            this,
            "Payment on back pressed cancel transaction"
        )
    }

    override fun onCardProcessTransactionResponse(processTransactionInfo: ProcessTransactionInfo?) {
        if (BrinoriaPdfUtils.mProgress.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(
            this,
            "Payment on Card Process Transaction Response"
        )

    }

    override fun onGenericError(errorCode: Int, errorMessage: String?) {
        if (BrinoriaPdfUtils.mProgress.isShowing()) {
            BrinoriaPdfUtils.mProgress.dismiss()
        }
        BrinoriaPdfUtils.toast_normal(
            this,
            "Payment on generic error"
        )

    }

    /**
     * Starts the 10-second paymentCounter and cancels it straight away when txnInfo is present.
     * The timer therefore keeps running, and later closes the screen, only when the SDK delivers
     * no transaction info.
     */
    override fun onTransactionResponse(transactionInfo: TransactionInfo?) {


        print("onTransactionResponse called")
        paymentCounter!!.start()
        if (transactionInfo != null && transactionInfo.txnInfo != null) {


            try {
                paymentCounter!!.cancel()
                if (BrinoriaPdfUtils.mProgress.isShowing()) {
                    BrinoriaPdfUtils.mProgress.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //response
            var response = Gson().toJson(
                transactionInfo.txnInfo //transactionInfo response
            );
            println("onTransactionResponse from UPI APPS: $response")

            // unwrap the doubly nested "nameValuePairs" produced by Gson
            response = response.replace("{\"nameValuePairs\":{\"nameValuePairs\":", "")
            response = response.replace("}}}}", "}}")

            // Example: a string such as
            // {"nameValuePairs":{"nameValuePairs":{"nameValuePairs":{"STATUS":"TXN_SUCCESS"}}}}
            // loses its two leading wrappers and its closing }}}} becomes }}.
            // getJSONObject("nameValuePairs") then yields {"STATUS":"TXN_SUCCESS"}.
            val json = JSONObject(response).getJSONObject("nameValuePairs")

            val json_value = json;

            println("value: $json_value")
            val hashMapResponse =
                HashMap<String, Any?>()
            try {
                // Same ten TXN_* keys as in PaytmGateWay, so SendNewPaymentDetails builds the same
                // body layout whichever SDK produced the result.
                hashMapResponse["TXN_STATUS"] = URLEncoder.encode(json_value["STATUS"].toString(), "UTF-8")
                hashMapResponse["TXN_CHECKSUMHASH"] =
                    URLEncoder.encode(json_value["CHECKSUMHASH"].toString(), "UTF-8")
                hashMapResponse["TXN_ORDERID"] = URLEncoder.encode(json_value["ORDERID"].toString(), "UTF-8")
                hashMapResponse["TXN_AMOUNT"] = URLEncoder.encode(json_value["TXNAMOUNT"].toString(), "UTF-8")
                hashMapResponse["TXN_MID"] = URLEncoder.encode(json_value["MID"].toString(), "UTF-8")
                hashMapResponse["TXN_ID"] = URLEncoder.encode(json_value["TXNID"].toString(), "UTF-8")
                hashMapResponse["TXN_RESPCODE"] = URLEncoder.encode(json_value["RESPCODE"].toString(), "UTF-8")
                hashMapResponse["TXN_BANKTXNID"] = URLEncoder.encode(json_value["BANKTXNID"].toString(), "UTF-8")
                hashMapResponse["TXN_CURRENCY"] = URLEncoder.encode(json_value["CURRENCY"].toString(), "UTF-8")
                hashMapResponse["TXN_RESPMSG"] = URLEncoder.encode(json_value["RESPMSG"].toString(), "UTF-8")

                println("onTransactionResponse from UPI APPS: $hashMapResponse")
                SendNewPaymentDetails(hashMapResponse)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
                println("onTransactionResponse error : " + e.message)
            }
        }
    }

    /**
     * List adapter for the payment dialog. It shares check_list with NewPaymentDialog, draws a
     * tick on the flagged row, and keeps at most one flag set when a row is tapped.
     */
    class NewPaymentAdapter(
        context: Context,
        listApp: List<UpiOptionsModel>,
        check_list: MutableList<Boolean>
    ) :
        BaseAdapter() {
        var context: Context = context
        var listApp: List<UpiOptionsModel> = listApp
        var check_list: MutableList<Boolean> = check_list

        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(i: Int): Any {
            return listApp[i]
        }

        /**
         * Every row reports id 0; nothing here looks rows up by id.
         */
        override fun getItemId(i: Int): Long {
            return 0L
        }

        /**
         * Reuses convertView and its Payment_ViewHolder when one is given. Recycled rows keep
         * their old state, so title and tick visibility are set on every call.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val vh: Payment_ViewHolder
            val v: View
            if (convertView == null) {
                vh = Payment_ViewHolder()
                v = LayoutInflater.from(context)
                    .inflate(R.layout.brinoria_pdf_layout_payment_list_item, parent, false)
                vh.item_crd = v.findViewById(R.id.item_crd)
                vh.item_text = v.findViewById(R.id.item_text)
                vh.item_title = v.findViewById(R.id.item_title)
                vh.item_img = v.findViewById(R.id.item_img)
                vh.item_check = v.findViewById(R.id.item_check)
                v.tag = vh
            } else {
                v = convertView
                vh = v.tag as Payment_ViewHolder
            }
            vh.item_text?.text = listApp[position].appName

            // Headers: "Other Payment Mode" goes above the Debit Card row and "UPI Apps" above row
            // 0. With no UPI apps installed, row 0 is Debit Card, so only the first header
            // appears.
            if ((listApp[position].appName) == "Debit Card") {
                vh.item_title?.text = "Other Payment Mode"
                vh.item_title?.visibility = View.VISIBLE
            } else {
                vh.item_title?.visibility = View.GONE

                if (position == 0) {
                    vh.item_title?.text = "UPI Apps"
                    vh.item_title?.visibility = View.VISIBLE
                } else {
                    vh.item_title?.visibility = View.GONE
                }
            }

            if (check_list[position]) {
                vh.item_check?.visibility = View.VISIBLE
            } else {
                vh.item_check?.visibility = View.GONE
            }

            vh.item_img?.setImageDrawable(listApp[position].drawable)

            // A tap clears every flag and sets this row's flag. For example, tapping row 2 after
            // row 0 turns [true, false, false] into [false, false, true], and notifyDataSetChanged
            // redraws the ticks.
            vh.item_crd?.setOnClickListener {

                /* single selection: tick only the tapped payment option */
                for (j in check_list.indices) {
                    check_list[j] = false
                }
                check_list[position] = true
                notifyDataSetChanged()
            }

            return v
        }
    }

    /**
     * Holds a row's views, found once when the row is inflated and kept in the row's tag.
     */
    class Payment_ViewHolder {

        var item_crd: CardView? = null
        var item_text: TextView? = null
        var item_title: TextView? = null
        var item_img: ImageView? = null
        var item_check: ImageView? = null

    }
}
