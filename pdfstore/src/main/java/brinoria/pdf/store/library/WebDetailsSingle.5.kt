package brinoria.pdf.store.library

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import com.google.gson.Gson

import java.io.File

import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener

import brinoria.pdf.store.library.pojo.BrinoriaPdfGetPaymentStatus
import brinoria.pdf.store.library.retrofit.ApiUtils
import brinoria.pdf.store.library.support.BrinoriaPdfUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {

    private var deep_value = 0
    var txt_buybook: TextView? = null
    var txt_buybook1: TextView? = null
    var txt_viewbook: TextView? = null
    var txt_viewbook1: TextView? = null

    private var product_id = ""
    private var filename1 = ""
    private var amount = ""

    private var sharedPreference = SharedPref()

    override fun onResume() {
        super.onResume()
        if (product_id != "") {
            // Reset on every resume once a product id is known, before the purchase state is read
            // back.
            sharedPreference.putString(this, "PDR_STORE_BUY", "")
            val oldbooks = sharedPreference.getString(this, "purchased_book")
            // Trailing empty entries are dropped, so "12,34," gives ["12","34"] and an empty
            // preference gives an empty list rather than [""].
            val oldbook = oldbooks.split(",").dropLastWhile { it.isEmpty() }
            // indexOf on the list matches whole ids only, so product "3" is not taken as bought
            // when the list holds "34".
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
                // Only the exact string "0" counts as free; any other amount text takes the buy
                // path.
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
        Utils.setLocale(this, Utils.lang_code)
    }

    override fun onBackPressed() {
        // Stored before leaving so the main screen can read how this screen was reached.
        SharedPref().putInt(this@WebDetailsSingle, "deeb_link_via", deep_value)
        val i = Intent(this@WebDetailsSingle, MainProductView::class.java)
        startActivity(i)
        // Finished so that going back from the main screen does not return here.
        finish()
    }

    fun DownloadFile(fileurl1: String, filename1: String, subfile1: String, filesize1: String?) {
        val dialog: ProgressDialog


        dialog = ProgressDialog(this@WebDetailsSingle)
        dialog.setMessage(resources.getString(R.string.loading_page_pdf))
        // Not cancelable, so the user cannot leave the screen while the download thread is still
        // running.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()


        // Path of the downloaded file, filled in by the download thread
        val result = arrayOf("")


        // Bound to the calling thread's looper, so this must be called from a thread that has one,
        // such as the UI thread.
        val handler1 = object : Handler(Looper.myLooper()!!) {

            override fun handleMessage(msg: Message) {

                runOnUiThread {
                    println("onPostExecute")
                    val resulttt = result[0]

                    if (resulttt != "") {
                        val filetarget1 = File(resulttt)

                        // The authority is the package name, so the FileProvider declared for the
                        // app must use that same authority.
                        val uri = FileProvider.getUriForFile(this@WebDetailsSingle, "$packageName", filetarget1)
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.setDataAndType(uri, "application/pdf")
                        // Lets the external viewer read the content URI without storage
                        // permission.
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        try {
                            startActivity(intent)
                        } catch (e: Exception) {
                            val toast = Toast.makeText(this@WebDetailsSingle, """${resources.getString(R.string.no_activity_pdf)}""", Toast.LENGTH_SHORT)
                            toast.show()

                        }
                    }
                    // Runs whether or not a file was opened, so the dialog never stays up.
                    dialog.dismiss()
                }
            }
        }



        // The download runs on its own thread and posts to handler1 when done.
        val LongOperation = checkUpdate(
                filename1,
                this@WebDetailsSingle, subfile1, result, fileurl1,
                filesize1,
                handler1)


        LongOperation.start()

    }


    fun getPaymentType(context: Context) {
        BrinoriaPdfUtils.mProgress(context, "Loading...", false).show()
        val map: MutableMap<String, String> = HashMap()
        map["action"] = "get_payment_type"
        println("==== map input : $map")
        ApiUtils.getAPIService().getPaymentType(map).enqueue(object : Callback<List<BrinoriaPdfGetPaymentStatus>> {
            override fun onResponse(call: Call<List<BrinoriaPdfGetPaymentStatus>>, response: Response<List<BrinoriaPdfGetPaymentStatus>>) {
                println("==== map output : " + Gson().toJson(response.body()))
                if (response.body() != null) {
                    // Only the first entry of the response decides the flow.
                    if (response.body()!![0].status == "success") {
                        // "new" goes to the token flow; any other type falls back to the old
                        // payment method.
                        if (response.body()!![0].type == "new") {
                            getPaymentToken(context)
                        } else {
                          old_payment_method()
                        }
                    }
                }
            }

            override fun onFailure(call: Call<List<BrinoriaPdfGetPaymentStatus>>, t: Throwable) {
                // On network failure the progress dialog shown above is dismissed here.
                BrinoriaPdfUtils.mProgress.dismiss()
                call.cancel()
                println("==== map error : " + t.message)
            }

        })
    }

}
