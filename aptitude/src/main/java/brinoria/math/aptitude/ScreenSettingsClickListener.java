/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onSettingsClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenSettingsClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenSettingsClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onSettingsClick(screen, v);
    }
}
