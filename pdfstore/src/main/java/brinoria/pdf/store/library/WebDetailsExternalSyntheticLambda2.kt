/*
 * Click listener that passes its stored WebDetails and the clicked view to WebDetails'
 * handleClick$lambda$5.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda2(
  val webDetails: WebDetails,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$5`(this.webDetails, view)
  }
}
