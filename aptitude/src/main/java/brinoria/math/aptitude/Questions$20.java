package brinoria.math.aptitude;

import android.content.Intent;
import android.webkit.JavascriptInterface;

class Questions$20 {
    final /* synthetic */ Questions this$0;
    final /* synthetic */ String val$str;

    Questions$20(Questions questions, String str) {
        this.this$0 = questions;
        this.val$str = str;
    }

    @JavascriptInterface
    public void performClick() {
        String str = this.val$str;
        switch (str) {
            // "report" only writes the "dailytest" flag. Its UI Runnable is empty.
            case "report":
                HomeScreen.sharedPrefAdd("dailytest", "no", Questions.mPreferences);
                this.this$0.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                return;
            // a1 to a4 are passed to optionOnClick unchanged.
            case "a1":
            case "a2":
            case "a3":
            case "a4":
                this.this$0.optionOnClick(this.val$str);
                return;
            case "goto":
                HomeScreen.sharedPrefAdd("dailytest", "no", Questions.mPreferences);
                this.this$0.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Questions$20.this.this$0.goToQues();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            case "next":
                // explanationStr must be non-null. Only the exact text "No explanation" takes
                // threadNexFormViewAnswer.
                if (this.this$0.explanationStr.equals("No explanation")) {
                    this.this$0.threadNexFormViewAnswer();
                    return;
                } else {
                    this.this$0.threadKeyFormViewAnswer();
                    return;
                }
            case "watsapp":
                this.this$0.share_ques_in_whatapp();
                return;
            case "settings":
                // settingsBtnPressed is set before Settings starts. The "from" extra names this
                // screen as the caller.
                Intent intent = new Intent(this.this$0, Settings.class);
                intent.putExtra("from", "questions");
                this.this$0.settingsBtnPressed = true;
                this.this$0.startActivity(intent);
                this.this$0.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                return;
            // Unknown action strings are ignored.
            default:
                return;
        }
    }
}
