/*
 * Binds two edit fields and a dialog to a screen; each click forwards all of them with the clicked
 * view to HomeScreen.onEditDialogClick.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

public final class ScreenEditDialogListener implements View.OnClickListener {

    public final HomeScreen screen;
    public final EditText et1;
    public final EditText et2;
    public final Dialog dialog;

    public ScreenEditDialogListener(HomeScreen screen, EditText et1, EditText et2, Dialog dialog) {
        this.screen = screen;
        this.et1 = et1;
        this.et2 = et2;
        this.dialog = dialog;
    }

    /**
     * The fields are passed as EditText objects, not text, so their contents are read only when
     * the handler runs.
     */
    @Override
    public final void onClick(View v) {
        HomeScreen.onEditDialogClick(screen, et1, et2, dialog, v);
    }
}
