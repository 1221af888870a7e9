/*
 * Handler that, for any message on its Looper, switches to the Questions UI thread and there
 * re-enables the bottom menu and then calls donePressed; the message itself is ignored.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$13 extends Handler {
    final Questions questions;

    public static void runOnUi(Questions$13 handler) {
        handler.enableMenuAndFinish();
    }

    Questions$13(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    private void enableMenuAndFinish() {
        questions.bottomMenuEnabled(true);
        // The menu is enabled before the try, so it stays enabled even when donePressed throws;
        // the exception is printed and not rethrown.
        try {
            questions.donePressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        questions.runOnUiThread(new Questions$13$$ExternalSyntheticLambda0(this));
    }
}
