/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onScreenClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onScreenClick(screen, v);
    }
}
