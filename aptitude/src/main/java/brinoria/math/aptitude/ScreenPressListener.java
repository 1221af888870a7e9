/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onScreenPress method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenPressListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenPressListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onScreenPress(screen, v);
    }
}
