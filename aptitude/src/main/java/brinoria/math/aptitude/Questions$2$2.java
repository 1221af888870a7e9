package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Any message only posts an empty Runnable to the UI thread. No state changes.
 */
class Questions$2$2 extends Handler {
    final /* synthetic */ Questions$2 this$1;

    Questions$2$2(Questions$2 questions$2, Looper looper) {
        super(looper);
        this.this$1 = questions$2;
    }

    @Override
    public void handleMessage(Message message) {
        this.this$1.this$0.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }
}
