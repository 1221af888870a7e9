/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onScreenTap method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenTapListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenTapListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onScreenTap(screen, v);
    }
}
