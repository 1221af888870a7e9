/*
 * Click listener that holds two view arrays, two image arrays, an image, a text view and a
 * WebDetails, and on each click passes them with the clicked view to WebDetails'
 * handleClick$lambda$4.
 */
package brinoria.pdf.store.library

import android.view.View
import android.widget.ImageView
import android.widget.TextView

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsExternalSyntheticLambda9(
  val views: Array<View>,
  val views1: Array<View>,
  val webDetails: WebDetails,
  val images: Array<ImageView>,
  val image: ImageView,
  val images1: Array<ImageView>,
  val textView: TextView,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.`handleClick$lambda$4`(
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
