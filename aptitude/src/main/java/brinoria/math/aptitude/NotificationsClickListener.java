/*
 * Forwards each click, with the captured dialog, to HomeScreen.onNotificationsDialogClick; it
 * holds only the dialog, no screen reference.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class NotificationsClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public NotificationsClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onNotificationsDialogClick(dialog, v);
    }
}
