package brinoria.math.aptitude;

import android.widget.Toast;

/**
 * Countdown listener. onTick stores the remaining milliseconds in milli. onFinish calls
 * donePressed and shows a toast.
 */
class Questions$2$1 implements CountDownTimerView.TimerListener {
    final /* synthetic */ Questions$2 this$1;

    Questions$2$1(Questions$2 questions$2) {
        this.this$1 = questions$2;
    }

    @Override
    public void onTick(long milli) {
        this.this$1.this$0.milli = milli;
        System.out.println("aaaaaaaaaaaaaaaaaaaaaaa" + this.this$1.this$0.milli);
    }

    @Override
    public void onFinish() {
        try {
            this.this$1.this$0.donePressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown even when donePressed throws an Exception.
        Toast.makeText(this.this$1.this$0.getApplicationContext(), "Finish", Toast.LENGTH_SHORT).show();
    }
}
