/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onScreenAction method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenActionListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenActionListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onScreenAction(screen, v);
    }
}
