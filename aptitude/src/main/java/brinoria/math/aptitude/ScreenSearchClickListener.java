/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onSearchClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenSearchClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenSearchClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onSearchClick(screen, v);
    }
}
