/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onPageClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenPageClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenPageClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onPageClick(screen, v);
    }
}
