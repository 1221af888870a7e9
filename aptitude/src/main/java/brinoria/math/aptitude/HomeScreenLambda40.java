/*
 * Click listener that captures a HomeScreen, a string and a Dialog at construction. Each click
 * forwards them in that order, followed by the clicked view, to the static HomeScreen.lambda31.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class HomeScreenLambda40 implements View.OnClickListener
{
    public final HomeScreen screen;
    public final String text;
    public final Dialog dialog;
    
    public HomeScreenLambda40(final HomeScreen screen, final String s, final Dialog dialog) {
        this.screen = screen;
        this.text = s;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda31(this.screen, this.text, this.dialog, view);
    }
}
