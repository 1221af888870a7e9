/*
 * Forwards each click, with the clicked view and the captured screen, to the static
 * HomeScreen.onBannerClick method.
 */
package brinoria.math.aptitude;

import android.view.View;

public final class ScreenBannerClickListener implements View.OnClickListener {

    public final HomeScreen screen;

    public ScreenBannerClickListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        HomeScreen.onBannerClick(screen, v);
    }
}
