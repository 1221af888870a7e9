/*
 * Click listener created for each bound row. It captures the adapter and the row position at bind
 * time and passes both, with the clicked view, to onBindViewHolder$lambda$0.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnClickListener]
 */
class WebDetailsNewPaymentAdapterExternalSyntheticLambda0(
  val adapter: WebDetails.NewPaymentAdapter,
  val position: Int,
) : View.OnClickListener {
  override fun onClick(view: View) {
    WebDetails.NewPaymentAdapter.`onBindViewHolder$lambda$0`(this.adapter, this.position, view)
  }
}
