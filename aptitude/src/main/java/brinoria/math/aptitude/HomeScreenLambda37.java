/*
 * Click listener that holds a HomeScreen, a title, a message and a Dialog. Each click passes all
 * four, followed by the clicked view, to HomeScreen.lambda27, keeping the title before the message
 * as the constructor receives them.
 */
package brinoria.math.aptitude;

import android.app.Dialog;
import android.view.View;

public final class HomeScreenLambda37 implements View.OnClickListener
{
    public final HomeScreen screen;
    public final String title;
    public final String message;
    public final Dialog dialog;
    
    public HomeScreenLambda37(final HomeScreen screen, final String title, final String message, final Dialog dialog) {
        this.screen = screen;
        this.title = title;
        this.message = message;
        this.dialog = dialog;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda27(this.screen, this.title, this.message, this.dialog, view);
    }
}
