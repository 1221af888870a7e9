/*
 * Touch listener that returns MainActivity.onViewTouch's result; true consumes the touch, and
 * false lets the view's normal touch handling go on.
 */
package brinoria.pdf.store.library

import android.view.MotionEvent
import android.view.View

class MainActivityExternalSyntheticLambda6(val activity: MainActivity) : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return MainActivity.onViewTouch(activity, view, motionEvent)
    }
}
