/*
 * Click listener that forwards the clicked view, together with its WebDetails, to WebDetails'
 * handleClick$lambda$11.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda6(
  val webDetails: WebDetails,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$11`(this.webDetails, view)
  }
}
