/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onScreenOpen method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenOpenListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenOpenListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onScreenOpen(screen, v);
    }
}
