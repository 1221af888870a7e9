/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onMenuClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenMenuClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenMenuClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onMenuClick(screen, v);
    }
}
