/*
 * Click listener that stores two strings and two ints at construction. On each click it passes
 * them, unchanged and in constructor order, with the screen and the clicked view to
 * HomeScreen.lambda17.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class HomeScreenLambda23 implements View.OnClickListener
{
    public final HomeScreen screen;
    public final String text;
    public final int index;
    public final String label;
    public final int position;
    
    public HomeScreenLambda23(final HomeScreen screen, final String s, final int n, final String s2, final int n2) {
        this.screen = screen;
        this.text = s;
        this.index = n;
        this.label = s2;
        this.position = n2;
    }
    
    @Override
    public final void onClick(final View view) {
        HomeScreen.lambda17(this.screen, this.text, this.index, this.label, this.position, view);
    }
}
