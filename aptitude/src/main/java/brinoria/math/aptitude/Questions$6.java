/*
 * Handler that calls key(0) on the activity's UI thread for each message. An exception from key is
 * printed and otherwise ignored.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$6 extends Handler {
    final Questions questions;

    Questions$6(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.questions.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    // The argument here is 0, while Questions$17 passes 1 and also restores the
                    // bottom menu.
                    Questions$6.this.questions.key(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
