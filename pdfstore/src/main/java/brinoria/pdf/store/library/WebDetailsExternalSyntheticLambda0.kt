/*
 * Long-click listener that passes the view to WebDetails' handleLongClick$lambda$2 and returns its
 * Boolean as the consumed flag.
 */
package brinoria.pdf.store.library

import android.view.View

/**
 * Desugared lambda implementing:
 * - [View.OnLongClickListener]
 */
class WebDetailsExternalSyntheticLambda0 : View.OnLongClickListener {
  override fun onLongClick(view: View): Boolean {
    return WebDetails.`handleLongClick$lambda$2`(view)
  }
}
