/*
 * Handler bound to a given Looper; for every message it posts a Runnable to the Questions UI
 * thread that calls runOnUi, which has an empty body, and the message contents are never read.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$11 extends Handler {
    final Questions questions;

    Questions$11(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    // Intentionally does nothing on the UI thread.
    static void runOnUi() {
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        questions.runOnUiThread(new Questions$11$$ExternalSyntheticLambda0());
    }
}
