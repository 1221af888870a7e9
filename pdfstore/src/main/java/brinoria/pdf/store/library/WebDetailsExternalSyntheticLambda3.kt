/*
 * Click listener that passes its stored view list, its WebDetails and the clicked view to
 * WebDetails' handleClick$lambda$6.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda3(
  val viewlist: Array<View>,
  val webDetails: WebDetails,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$6`(this.viewlist, this.webDetails, view)
  }
}
