/*
 * Handles any message on its looper by posting a task to the screen's UI thread; the message
 * contents are ignored.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Stores the current version code under "fcm_update" on the UI thread.
 */
class PostExecuteHandler extends Handler {

    final HomeScreen screen;

    PostExecuteHandler(HomeScreen screen, Looper looper) {
        super(looper);
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        screen.runOnUiThread(() -> {
            System.out.println("onPostExecute");
            // The version code is read when the task runs on the UI thread, not when the message
            // was sent.
            HomeScreen.sharedPreference.putInt(screen, "fcm_update", Utils.versioncode_get(screen));
        });
    }
}
