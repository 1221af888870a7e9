/*
 * Click listener that forwards the clicked view, together with its WebDetails, to WebDetails'
 * handleClick$lambda$8.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda4(
  val webDetails: WebDetails,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$8`(this.webDetails, view)
  }
}
