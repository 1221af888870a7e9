/*
 * Handles a message by switching to the activity's UI thread, calling key(1), and then showing and
 * re-enabling the bottom menu.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class Questions$17 extends Handler {
    final Questions questions;

    Questions$17(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        this.questions.runOnUiThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // An exception from key(1) is printed and swallowed, so the bottom menu is still
                // made visible and enabled afterwards.
                try {
                    Questions$17.this.questions.key(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Questions$17.this.questions.bottomMenu.setVisibility(View.VISIBLE);
                Questions$17.this.questions.bottomMenuEnabled(true);
            }
        });
    }
}
