/*
 * Click listener that keeps two view arrays, two image arrays, an image view, a text view and a
 * WebDetails. On each click it passes them, in that order and followed by the clicked view, to
 * WebDetails' handleClick$lambda$3.
 */
package brinoria.pdf.store.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda1(
  val views: Array<View>,
  val views1: Array<View>,
  val webDetails: WebDetails,
  val images: Array<ImageView>,
  val image: ImageView,
  val images1: Array<ImageView>,
  val textView: TextView,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$3`(
      this.views,
        this.views1,
        this.webDetails,
        this.images,
        this.image,
        this.images1,
        this.textView,
        view,
    )
  }
}
