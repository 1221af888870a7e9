/*
 * Shared helpers for checking the network, showing toasts, building a loading dialog, reading the
 * theme colour and dark-mode setting, and getting the Android ID. The loading dialog lives in one
 * global field that every mProgress call replaces. Its spinner tint comes from isDarkModeOn or
 * getColor, and both read SharedPref values.
 */
package brinoria.pdf.store.library.support

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import kotlin.jvm.JvmStatic

import brinoria.pdf.store.library.R
import brinoria.pdf.store.library.SharedPref

@SuppressLint("StaticFieldLeak")
object BrinoriaPdfUtils {

    /**
     * This holds the last dialog that mProgress built. Reading it before the first mProgress call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mProgress: Dialog
    var noInternet: String = "Please check your internet connection"

    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 23 on, the capabilities of the active network are checked. Only Wi-Fi or
        // cellular transports count, so an Ethernet-only connection returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            return if (capabilities != null) {
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) || (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
            } else {
                false
            }
        } else {
            // Older versions use NetworkInfo instead. A null active network skips this block and
            // falls through to false.
            connectivityManager.activeNetworkInfo?.run {
                return type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_MOBILE
            }
        }
        return false
    }

    fun toast_normal(context: Context?, str : String){
        Toast.makeText(context, ""+str, Toast.LENGTH_SHORT).show()
    }
    @JvmStatic
    fun mProgress(context: Context, title : String, boolean: Boolean): Dialog {
        // Each call builds a new dialog and overwrites the shared field.
        mProgress = Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth)
        mProgress.setContentView(R.layout.brinoria_pdf_layout_loading)

        if (mProgress.window != null) mProgress.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        val textView = mProgress.findViewById<TextView>(R.id.title)
        val pro = mProgress.findViewById<ProgressBar>(R.id.progressBar)

        textView.text = title

        if (isDarkModeOn(context)){
            pro.indeterminateTintList = ColorStateList.valueOf(Color.parseColor("#FFC642"))
        } else {
            pro.indeterminateTintList = ColorStateList.valueOf(getColor(context))
        }

        // One flag controls both cancelling by the back button and cancelling by an outside touch.
        mProgress.setCancelable(boolean)
        mProgress.setCanceledOnTouchOutside(boolean)
        return mProgress
    }

    @JvmStatic
    fun getColor(context: Context?): Int {
        val pref = SharedPref()
        // On first use this stores a default colour so that parseColor has a value to read. A
        // malformed stored value would make parseColor throw.
        if (pref.getString(context!!, "color_codee") == "") {
            pref.putString(context, "color_codee", "#CC004C")
        }
        return Color.parseColor(pref.getString(context, "color_codee"))
    }

    @SuppressLint("NewApi")
    fun isDarkModeOn(context: Context?): Boolean {
        val sp = SharedPref()
        // Until CONFIG_MODE_CHANGE_FIRST is set, the system night-mode flag decides. After that,
        // the stored CONFIG_MODE_CHANGE boolean decides, and a null stored value throws at the !!.
        return if (sp.getString(context!!, "CONFIG_MODE_CHANGE_FIRST") == "") {
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        } else {
            sp.getBoolean(context, "CONFIG_MODE_CHANGE")!!
        }
    }

    fun getAndroidId(context: Context): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }

}
