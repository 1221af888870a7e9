/*
 * Handler bound to the looper given at construction. Each message posts a Runnable with an empty
 * run body to the activity's UI thread.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$4 extends Handler {
    final Questions questions;

    Questions$4(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    @Override
    public void handleMessage(Message message) {
        this.questions.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
