/*
 * Dismiss listener that passes the dismissed dialog, together with the HomeScreen given at
 * construction, to HomeScreen.lambda23 each time the dialog closes.
 */
package brinoria.math.aptitude;

import android.content.DialogInterface;

public final class HomeScreenLambda30 implements DialogInterface.OnDismissListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda30(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        HomeScreen.lambda23(this.screen, dialogInterface);
    }
}
