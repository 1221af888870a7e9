/*
 * Click listener that forwards each click to the static HomeScreen.lambda11, together with the
 * HomeScreen captured at construction and the clicked view.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda18 implements View.OnClickListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda18(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda11(this.screen, view);
    }
}
