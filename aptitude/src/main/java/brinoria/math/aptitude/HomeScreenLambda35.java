/*
 * Dismiss listener that passes the dismissed dialog, together with the HomeScreen given at
 * construction, to HomeScreen.lambda26 each time the dialog closes.
 */
package brinoria.math.aptitude;

import android.content.DialogInterface;

public final class HomeScreenLambda35 implements DialogInterface.OnDismissListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda35(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        HomeScreen.lambda26(this.screen, dialogInterface);
    }
}
