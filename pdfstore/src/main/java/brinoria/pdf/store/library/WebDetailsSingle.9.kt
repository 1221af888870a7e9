package brinoria.pdf.store.library

import android.app.Dialog
import android.content.Context
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import net.calnero.paytm.nativesdk.app.CardProcessTransactionListener
import net.calnero.paytm.nativesdk.instruments.upicollect.models.UpiOptionsModel
import brinoria.pdf.store.library.retrofit.APIService

class WebDetailsSingle : AppCompatActivity(), CardProcessTransactionListener {
    lateinit var txt_buybook: TextView
    lateinit var txt_buybook1: TextView
    lateinit var txt_viewbook1: TextView
    lateinit var txt_viewbook: TextView
    lateinit var txt_detailbook: TextView
    lateinit var line: LinearLayout
    lateinit var line1: LinearLayout

    var sample1: String? = ""
    var sample2: String? = ""
    var product_id: String = ""

    // Activity already has getTitle(), so the getter is renamed on the JVM.
    @get:JvmName("getTitle_2")
    var title: String = ""
    var filename: String = ""
    var filename1: String? = ""
    var amount: String = ""
    var discount_amount: String = ""
    var filename_size: String = ""
    var spdf_filename_size: String = ""
    var filename1_size: String = ""
    var spdf_filename1_size: String = ""

    var sharedPreference: SharedPref = SharedPref()

    var order_id: String = ""
    var apiService: APIService? = null

    var product_listaray = ArrayList<HashMap<String, Any>>()

    var campaign: String = ""

    lateinit var b_dialog: Dialog

    /**
     * Taps write the selection into check_list itself, so the caller reads the chosen option from
     * the same list it passed in.
     */
    class NewPaymentAdapter(var context: Context, var listApp: List<UpiOptionsModel>, var check_list: MutableList<Boolean>) : BaseAdapter() {

        override fun getCount(): Int {
            return listApp.size
        }

        override fun getItem(position: Int): Any {
            return listApp[position]
        }

        /**
         * Every row reports the same id, so nothing should rely on item ids to tell rows apart.
         */
        override fun getItemId(position: Int): Long {
            return 0
        }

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
                // Only views inflated here carry a Payment_ViewHolder tag.
                holder = convertView.tag as Payment_ViewHolder
            }
            holder.item_text!!.text = listApp[position].appName

            // The "Debit Card" row always gets the "Other Payment Mode" header. Among the other
            // rows, only position 0 gets the "UPI Apps" header, so the list should place UPI apps
            // first and card options after them.
            if (listApp[position].appName == "Debit Card") {
                holder.item_title!!.text = "Other Payment Mode"
                holder.item_title!!.visibility = View.VISIBLE
            } else {

                // Rows are recycled, so every branch sets the header's visibility again. Otherwise
                // a reused row could keep a header from its earlier position.
                holder.item_title!!.visibility = View.GONE
                if (position == 0) {
                    holder.item_title!!.text = "UPI Apps"
                    holder.item_title!!.visibility = View.VISIBLE
                } else {
                    holder.item_title!!.visibility = View.GONE
                }
            }

            // check_list is indexed by list position, so it must hold at least as many entries as
            // listApp.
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
                // After this, exactly one entry is true. notifyDataSetChanged redraws every
                // visible row, which hides the tick on the row that was selected before.
                check_list[position] = true
                notifyDataSetChanged()
            }
            return view
        }
    }

    class Payment_ViewHolder {
        var item_crd: CardView? = null
        var item_img: ImageView? = null
        var item_title: TextView? = null
        var item_text: TextView? = null
        var item_check: ImageView? = null
    }

    var content_view: WebView? = null
    var details: String? = ""
    var postdetails: String = ""
    var last_id: String = ""
    var CALLBACK_URL: String = ""

    lateinit var progress_lay: LinearLayout
    var progress_text: TextView? = null
    var deep_value: Int = 0
    var countDownTimer: CountDownTimer? = null

    val hashMap = HashMap<String, Any>()
}
