/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onRateClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenRateClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenRateClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onRateClick(screen, v);
    }
}
