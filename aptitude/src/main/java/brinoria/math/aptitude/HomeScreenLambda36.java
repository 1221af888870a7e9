/*
 * Click listener that holds only a Dialog and no HomeScreen. Each click passes the dialog and the
 * clicked view to the static HomeScreen.lambdaGcmfun58.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class HomeScreenLambda36 implements View.OnClickListener
{
    public final Dialog dialog;
    
    public HomeScreenLambda36(final Dialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambdaGcmfun58(this.dialog, view);
    }
}
