/*
 * Shows one push message: the title goes into a text view, and the web view either loads the
 * message as a page when it starts with "http" or builds an HTML page with the url picture at full
 * width above the message text. The close button and the back key both go through exitFun, which
 * opens HomeScreen only when the Noti_add extra was 1 and otherwise just finishes.
 */
package brinoria.math.aptitude;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one app-promotion push (extras title, message, url = picture, Noti_add): the title, the
 * picture and the message page, or the message's address when it is a link.
 */
public class ST_Activity1 extends AppCompatActivity {

    /**
     * Set from the Noti_add extra in onCreate and read only by exitFun; a missing extra gives 0.
     */
    int show_ads;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.st_lay1);
        Bundle b = getIntent().getExtras();
        String title = b.getString("title");
        // The "" + prefix turns a missing message into the text "null", so the length test below
        // never sees null.
        String message = "" + b.getString("message");
        String url = b.getString("url");
        show_ads = b.getInt("Noti_add");
        TextView tit_txt = findViewById(R.id.sticky);
        tit_txt.setText(title);
        WebView content_view = findViewById(R.id.web);
        // Needs more than 4 characters, so a message of exactly "http" takes the HTML branch.
        if (message.length() > 4 && message.substring(0, 4).equals("http")) {
            content_view.loadUrl(message);
        } else {
            content_view.loadDataWithBaseURL("", "<!DOCTYPE html> <html><body><img src='" + url
                    + "' width='100%'><br>" + message + "</body></html>", "text/html", "utf-8", null);
        }
        Button close_but = findViewById(R.id.close_but);
        close_but.setOnClickListener(v -> exitFun());
    }

    public void exitFun() {
        if (show_ads == 1) {
            Intent intent = new Intent(this, HomeScreen.class);
            // This screen is finished before HomeScreen starts, so it is not left under it.
            finish();
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        exitFun();
    }
}
