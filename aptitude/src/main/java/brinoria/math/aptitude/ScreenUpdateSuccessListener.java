/*
 * Receives a successful app update lookup and passes the captured screen and the result to
 * HomeScreen.onScreenUpdateInfo.
 */
package brinoria.math.aptitude;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class ScreenUpdateSuccessListener implements OnSuccessListener {

    public final HomeScreen screen;

    public ScreenUpdateSuccessListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSuccess(Object param) {
        // The cast throws ClassCastException if the task result is not an AppUpdateInfo.
        HomeScreen.onScreenUpdateInfo(screen,
                (AppUpdateInfo) param);
    }
}
