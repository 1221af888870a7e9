/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onInfoClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenInfoClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenInfoClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onInfoClick(screen, v);
    }
}
