/*
 * Click listener that forwards each click to the static HomeScreen.lambda14, together with the
 * HomeScreen captured at construction and the clicked view.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda20 implements View.OnClickListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda20(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda14(this.screen, view);
    }
}
