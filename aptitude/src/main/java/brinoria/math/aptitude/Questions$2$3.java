package brinoria.math.aptitude;

import android.os.Handler;

/**
 * Sends a single empty message 0 to the given handler, then ends.
 */
class Questions$2$3 extends Thread {
    final /* synthetic */ Questions$2 this$1;
    final /* synthetic */ Handler val$handler;

    Questions$2$3(Questions$2 questions$2, Handler handler) {
        this.this$1 = questions$2;
        this.val$handler = handler;
    }

    @Override
    public void run() {
        this.val$handler.sendEmptyMessage(0);
    }
}
