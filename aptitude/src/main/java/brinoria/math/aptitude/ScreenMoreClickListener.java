/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onMoreClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenMoreClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenMoreClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onMoreClick(screen, v);
    }
}
