/*
 * Binds two edit fields, a dialog and an integer index to a screen; each click passes them with
 * the clicked view to HomeScreen.onIndexedDialogClick.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class ScreenIndexedDialogListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final EditText et1;
    public final EditText et2;
    public final Dialog dialog;
    /**
     * Fixed when the listener is built, so each instance always reports the same index; a
     * different index needs a new listener.
     */
    public final int index;

    public ScreenIndexedDialogListener(HomeScreen screen, EditText et1, EditText et2,
                                       Dialog dialog, int index) {
        this.screen = screen;
        this.et1 = et1;
        this.et2 = et2;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onIndexedDialogClick(screen, et1, et2, dialog, index, v);
    }
}
