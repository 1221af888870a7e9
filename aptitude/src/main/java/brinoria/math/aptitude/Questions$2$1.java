/*
 * Timer listener for the countdown started in Questions$2. Each tick stores the remaining time in
 * questions.milli, and finishing calls donePressed and then shows a short toast.
 */
package brinoria.math.aptitude;

import android.widget.Toast;

class Questions$2$1 implements CountDownTimerView.TimerListener {
    final Questions$2 setupHandler;

    Questions$2$1(Questions$2 setupHandler) {
        this.setupHandler = setupHandler;
    }

    @Override
    public void onTick(long milli) {
        this.setupHandler.questions.milli = milli;
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaa" + this.setupHandler.questions.milli);
    }

    @Override
    public void onFinish() {
        // The toast still appears when donePressed throws, because the exception is only printed.
        try {
            this.setupHandler.questions.donePressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this.setupHandler.questions.getApplicationContext(), "Finish", Toast.LENGTH_SHORT).show();
    }
}
