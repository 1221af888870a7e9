/*
 * Handler that, on any message, hops to the Questions UI thread to advance: it updates the
 * practice high-water mark, sets explanationStatus to 1, increments the position, loads the
 * question and re-enables the bottom menu.
 */
package brinoria.math.aptitude;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class Questions$15 extends Handler {
    final Questions questions;

    public static void runOnUi(Questions$15 handler) {
        handler.advanceToNextQuestion();
    }

    Questions$15(Questions questions, Looper looper) {
        super(looper);
        this.questions = questions;
    }

    private void advanceToNextQuestion() {
        // In practice mode oldQuesPos keeps the furthest position reached: at position 4 with
        // oldQuesPos 2 it becomes 4, then the position moves to 5.
        if (this.questions.questionMode.equals("practice") && this.questions.questionPositon > this.questions.oldQuesPos) {
            this.questions.oldQuesPos = this.questions.questionPositon;
        }
        this.questions.explanationStatus = 1;
        this.questions.questionPositon++;
        try {
            this.questions.assignQuestionForAllMode();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the menu is re-enabled even if loading the question throws.
        this.questions.bottomMenuEnabled(true);
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        questions.runOnUiThread(new Questions$15$$ExternalSyntheticLambda0(this));
    }
}
