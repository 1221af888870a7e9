package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler whose messages only post an empty task to the UI thread.
 */
class UiPingHandler extends Handler {

    final HomeScreen screen;

    UiPingHandler(HomeScreen screen, Looper looper) {
        super(looper);
        this.screen = screen;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message contents are ignored; every message, whatever its fields, posts the same empty
        // task to the UI thread.
        screen.runOnUiThread(() -> {});
    }
}
