/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onHelpClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenHelpClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenHelpClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onHelpClick(screen, v);
    }
}
