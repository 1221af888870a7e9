/*
 * Handler that Questions$2 builds for the daily test. Each message posts a Runnable with an empty
 * body to the activity's UI thread.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$2$2 extends Handler {
    final Questions$2 setupHandler;

    Questions$2$2(Questions$2 setupHandler, Looper looper) {
        super(looper);
        this.setupHandler = setupHandler;
    }

    @Override
    public void handleMessage(Message message) {
        this.setupHandler.questions.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
