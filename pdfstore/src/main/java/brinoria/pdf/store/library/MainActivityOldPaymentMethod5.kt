/*
 * Click listener for the option shown with cardpayImg. It keeps no state of its own: selectedView,
 * preSelectedView, selectedImg and preSelectedImg are single-slot arrays passed in by reference,
 * so the selection survives between clicks and is shared with any listener holding the same
 * arrays. Each tap unmarks the old view and icon, then marks the new ones.
 */
package brinoria.pdf.store.library

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

// Highlights the tapped payment option and clears the previously selected one.
class MainActivityOldPaymentMethod5(
    private val selectedView: Array<View?>,
    private val preSelectedView: Array<View?>,
    private val activity: MainActivity,
    private val selectedImg: Array<ImageView?>,
    private val cardpayImg: ImageView,
    private val preSelectedImg: Array<ImageView?>,
    private val submitButton: TextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        selectedView[0] = view
        if (preSelectedView[0] != null) {
            preSelectedView[0]!!.background = activity.resources.getDrawable(R.drawable.deselect_payment)
            // Resetting the background and stopping the animation must happen before
            // preSelectedView is overwritten; afterwards, no reference to the old view is left
            // here.
            preSelectedView[0]!!.clearAnimation()
            preSelectedView[0] = selectedView[0]
        } else {
            preSelectedView[0] = view
        }
        selectedImg[0] = cardpayImg
        // If the user taps card payment again, the previous icon is cardpayImg itself. It is reset
        // here and set back to select_check a few lines below.
        if (preSelectedImg[0] != null) {
            preSelectedImg[0]!!.setImageResource(R.drawable.deselect_check)
            preSelectedImg[0] = selectedImg[0]
        } else {
            preSelectedImg[0] = cardpayImg
        }
        selectedView[0]!!.background = activity.resources.getDrawable(R.drawable.select_payment)
        selectedImg[0]!!.setImageResource(R.drawable.select_check)
        selectedView[0]!!.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out_one_time))
        submitButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out))
    }
}
