/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onLogoutClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenLogoutClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenLogoutClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onLogoutClick(screen, v);
    }
}
