/*
 * Captures a screen and a dialog when it is built and, on each click, forwards both with the
 * clicked view to HomeScreen.onDialogConfirm.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class ScreenDialogConfirmListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final Dialog dialog;

    public ScreenDialogConfirmListener(HomeScreen screen, Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onDialogConfirm(screen, dialog, v);
    }
}
