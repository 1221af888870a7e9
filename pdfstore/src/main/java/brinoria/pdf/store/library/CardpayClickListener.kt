/*
 * Handles a tap on a payment option by moving the single highlight onto the tapped view and
 * cardpayImg. The one-element arrays are shared mutable slots, so every listener given the same
 * arrays reads and replaces the same previous selection.
 */
package brinoria.pdf.store.library

import android.annotation.SuppressLint
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

class CardpayClickListener(
    private val selectedView: Array<View?>,
    private val preSelectedView: Array<View?>,
    private val activity: MainActivity,
    private val selectedImg: Array<ImageView?>,
    private val cardpayImg: ImageView,
    private val preSelectedImg: Array<ImageView?>,
    private val submitButton: TextView
) : View.OnClickListener {

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onClick(v: View) {
        selectedView[0] = v
        // The previous choice loses its highlight and animation. Tapping the same view twice
        // deselects it and then reselects it, so it stays selected.
        if (preSelectedView[0] != null) {
            preSelectedView[0]!!.background = activity.resources.getDrawable(R.drawable.deselect_payment)
            preSelectedView[0]!!.clearAnimation()
            // Both branches leave preSelectedView holding v, ready for the next tap.
            preSelectedView[0] = selectedView[0]
        } else {
            preSelectedView[0] = v
        }
        selectedImg[0] = cardpayImg
        if (preSelectedImg[0] != null) {
            preSelectedImg[0]!!.setImageResource(R.drawable.deselect_check)
            preSelectedImg[0] = selectedImg[0]
        } else {
            preSelectedImg[0] = cardpayImg
        }
        selectedView[0]!!.background = activity.resources.getDrawable(R.drawable.select_payment)
        selectedImg[0]!!.setImageResource(R.drawable.select_check)
        selectedView[0]!!.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out_one_time))
        // The submit button animates on every tap, including a repeat tap on the same option.
        submitButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.zoom_out))
    }
}
