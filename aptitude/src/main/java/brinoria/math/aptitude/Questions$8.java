/*
 * Handler that, for each message, calls nextBtnPressed on the activity's UI thread and then calls
 * bottomMenuEnabled(true).
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$8 extends Handler {
    final Questions questions;

    Questions$8(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.questions.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    Questions$8.this.questions.nextBtnPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // This runs even when nextBtnPressed throws, because that exception is only
                // printed.
                Questions$8.this.questions.bottomMenuEnabled(true);
            }
        });
    }
}
