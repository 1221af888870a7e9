/*
 * Relays each focus gain or loss of an attached view to the CustomKeyboard, together with the view
 * and its new focus state.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class CustomKeyboardFocusListener implements View.OnFocusChangeListener {

    private final CustomKeyboard keyboard;

    public CustomKeyboardFocusListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.keyboard.handleEditTextFocus(v, hasFocus);
    }
}
