/*
 * Click listener that keeps the data list, activity, WebDetails and dialog it was built with. On
 * each click it passes them, plus the clicked view, to WebDetails' showPaymentDialog$lambda$23.
 */
package brinoria.pdf.store.library

import android.app.Activity
import android.app.Dialog
import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda8(
  val dataList: List<*>,
  val activity: Activity,
  val webDetails: WebDetails,
  val dialog: Dialog,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`showPaymentDialog$lambda$23`(
      this.dataList,
        this.activity,
        this.webDetails,
        this.dialog,
        view,
    )
  }
}
