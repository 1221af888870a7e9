/*
 * Fires when a dialog it is registered on is dismissed, and passes the screen and that dialog to
 * HomeScreen.onScreenDialogDismiss.
 */
package brinoria.math.aptitude;

import android.content.DialogInterface;

public final class ScreenDismissListener implements DialogInterface.OnDismissListener {

    public final HomeScreen screen;

    public ScreenDismissListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        HomeScreen.onScreenDialogDismiss(screen, dialog);
    }
}
