/*
 * Bridge object exposed to a WebView's JavaScript. Each instance holds one fixed action string,
 * and performClick runs the matching activity call. The answer choices a1 to a4, "next", "watsapp"
 * and "settings" call the activity directly on the calling thread. JavaScript-interface methods
 * run off the UI thread, so "goto" posts goToQues to the UI thread. Unknown actions do nothing.
 */
package brinoria.math.aptitude;

import android.content.Intent;
import android.webkit.JavascriptInterface;

class Questions$20 {
    final Questions questions;
    final String action;

    Questions$20(Questions questions, String action) {
        this.questions = questions;
        this.action = action;
    }

    @JavascriptInterface
    public void performClick() {
        String str = this.action;
        // A switch on a String throws NullPointerException if action is null.
        switch (str) {
            case "report":
                HomeScreen.sharedPrefAdd("dailytest", "no", Questions.mPreferences);
                this.questions.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                return;
            case "a1":
            case "a2":
            case "a3":
            case "a4":
                this.questions.optionOnClick(this.action);
                return;
            case "goto":
                HomeScreen.sharedPrefAdd("dailytest", "no", Questions.mPreferences);
                this.questions.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Questions$20.this.questions.goToQues();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            case "next":
                // An explanationStr equal to "No explanation" calls threadNexFormViewAnswer, and
                // any other text calls threadKeyFormViewAnswer.
                if (this.questions.explanationStr.equals("No explanation")) {
                    this.questions.threadNexFormViewAnswer();
                    return;
                } else {
                    this.questions.threadKeyFormViewAnswer();
                    return;
                }
            case "watsapp":
                this.questions.share_ques_in_whatapp();
                return;
            case "settings":
                Intent intent = new Intent(this.questions, Settings.class);
                intent.putExtra("from", "questions");
                // The flag is set before startActivity, so it is already true by the time this
                // activity leaves the foreground.
                this.questions.settingsBtnPressed = true;
                this.questions.startActivity(intent);
                this.questions.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;
            default:
                return;
        }
    }
}
