/*
 * Click listener that forwards each click to the static HomeScreen.lambda9, together with the
 * HomeScreen captured at construction and the clicked view.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda16 implements View.OnClickListener
{
    public final HomeScreen screen;
    
    public HomeScreenLambda16(final HomeScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda9(this.screen, view);
    }
}
