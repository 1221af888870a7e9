/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onNavClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenNavClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenNavClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onNavClick(screen, v);
    }
}
