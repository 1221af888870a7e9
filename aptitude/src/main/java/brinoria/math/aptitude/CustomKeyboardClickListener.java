/*
 * Forwards every click on a view it is registered on to the shared CustomKeyboard's click handler,
 * passing the clicked view unchanged.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class CustomKeyboardClickListener implements View.OnClickListener {
    private final CustomKeyboard keyboard;

    public CustomKeyboardClickListener(CustomKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final void onClick(View v) {
        this.keyboard.handleEditTextClick(v);
    }
}
