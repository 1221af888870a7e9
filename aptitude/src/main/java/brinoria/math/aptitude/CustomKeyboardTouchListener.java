/*
 * Passes each touch event on a registered view to the CustomKeyboard.
 */
package brinoria.math.aptitude;

import android.view.MotionEvent;
import android.view.View;

public final class CustomKeyboardTouchListener implements View.OnTouchListener {
    private final CustomKeyboard keyboard;

    public CustomKeyboardTouchListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // Returning the keyboard's answer means true consumes the event, so the view's own touch
        // handling is skipped.
        return this.keyboard.handleEditTextTouch(view, event);
    }
}
