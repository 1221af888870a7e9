/*
 * Thread that, once started, sends a single empty message with what 0 to the handler passed to its
 * constructor, then ends.
 */
package brinoria.math.aptitude;

import android.os.Handler;

class Questions$2$3 extends Thread {
    final Questions$2 setupHandler;
    final Handler handler;

    Questions$2$3(Questions$2 setupHandler, Handler handler) {
        this.setupHandler = setupHandler;
        this.handler = handler;
    }

    @Override
    public void run() {
        this.handler.sendEmptyMessage(0);
    }
}
