/*
 * Captures a screen and a dialog when it is built and, on each click, forwards both with the
 * clicked view to HomeScreen.onDialogDismissClick.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class ScreenDialogDismissListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final Dialog dialog;

    public ScreenDialogDismissListener(HomeScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onDialogDismissClick(screen, dialog, v);
    }
}
