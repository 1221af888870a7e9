/*
 * Receives a successful app update lookup, casts the result to AppUpdateInfo and hands it with the
 * captured screen to HomeScreen.onAppUpdateInfo.
 */
package brinoria.math.aptitude;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.tasks.OnSuccessListener;

public final class AppUpdateSuccessListener implements OnSuccessListener {

    public final HomeScreen screen;

    public AppUpdateSuccessListener(HomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onSuccess(Object param) {
        // The cast throws ClassCastException if the task result is not an AppUpdateInfo.
        HomeScreen.onAppUpdateInfo(screen,
                (AppUpdateInfo) param);
    }
}
