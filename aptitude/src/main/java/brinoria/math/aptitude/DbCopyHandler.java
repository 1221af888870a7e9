package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Runs on the UI thread once the database copy has finished: marks the copy
 * as done, dismisses the progress dialog and shows the home layout.
 */
class DbCopyHandler extends Handler {

    final HomeScreen screen;

    DbCopyHandler(HomeScreen screen, Looper looper) {
        super(looper);
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        screen.runOnUiThread(() -> {
            // The preference writes run first, so an exception from postexecute or dismiss cannot
            // leave the copy unmarked.
            try {
                screen.isBacgroundRunning = false;
                HomeScreen.sharedPrefAdd("dbcopied", "yes", HomeScreen.mPreferences);
                // The second flag is keyed by version; for example, a versCode of 12 gives the key
                // "dbcopied12".
                HomeScreen.sharedPrefAdd("dbcopied" + screen.versCode, "yes", HomeScreen.mPreferences);
                screen.postexecute();
                screen.dialogpro.dismiss();
            } catch (Exception ignored) {
            }
            // This sits outside the try, so the home layout becomes visible even when a step above
            // throws.
            screen.homeLayout.setVisibility(View.VISIBLE);
        });
    }
}
