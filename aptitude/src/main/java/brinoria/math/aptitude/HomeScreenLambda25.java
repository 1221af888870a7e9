/*
 * Click listener bound at construction to a HomeScreen and a Dialog. Each click forwards both,
 * followed by the clicked view, to the static HomeScreen.lambda19.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class HomeScreenLambda25 implements View.OnClickListener
{
    public final HomeScreen screen;
    public final Dialog dialog;
    
    public HomeScreenLambda25(final HomeScreen screen, final Dialog dialog) {
        this.screen = screen;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda19(this.screen, this.dialog, view);
    }
}
