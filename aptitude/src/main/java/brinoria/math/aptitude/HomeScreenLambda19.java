/*
 * Click listener that forwards each click to the static HomeScreen.lambda12, together with the
 * HomeScreen captured at construction and the clicked view.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda19 implements View.OnClickListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda19(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda12(this.screen, view);
    }
}
