/*
 * Turns an incoming view link into a share message. The link text after a fixed prefix must start
 * with "share:"; the rest is URL-decoded, wrapped in fixed promotional text and handed to
 * Share_Activity as the "message" extra. The activity finishes on every path and shows no screen
 * of its own.
 */
package brinoria.math.aptitude;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class ShareIndex extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String action = getIntent().getAction();
        final String strLinkDriect = getIntent().getDataString();
        Uri refUri = getIntent().getData();
        // Only VIEW intents that carry data are handled; any other launch falls through to finish.
        if (Intent.ACTION_VIEW.equals(action) && strLinkDriect != null) {
            System.out.println("URL: " + refUri.toString());
            final String strLinkfinal = refUri.toString().replaceAll("aptitude://aptitude_pdf/", "");
            // Takes at most the first 6 characters that remain after the prefix is removed.
            String temp = "" + strLinkfinal.substring(0, Math.min(6, strLinkfinal.length()));

            System.out.println("Main_Indexing1 " + temp);
            if (temp.equals("share:")) {
                // If decoding fails, demo stays empty and the message holds only the two
                // promotional blocks.
                String demo = "";
                try {

                    // UTF-8 is always supported; a malformed escape in the link is caught here.
                    demo = URLDecoder.decode(strLinkfinal.substring(6), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e1) {
                    e1.printStackTrace();
                }
                System.out.println("Main_Indexing1 " + demo);

                // The decoded text is placed between two copies of the promotional text.
                String finalaa = "Sharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :\n"
                        + "https://share.example/app" + "\n\n" + demo + " \n\n Sharpen your IQ and increase your potential ability to excel in your passionate career, try out Aptitude Test and Preparation Android app :\n"
                        + "https://share.example/app";

                Intent myIntent = new Intent(this, Share_Activity.class);
                myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                myIntent.putExtra("message", "" + finalaa);
                myIntent.putExtra("title", "Aptitude");
                startActivity(myIntent);
                finish();
            }

        }
        // This also runs after the share branch, so the activity always closes once the intent is
        // handled.
        finish();
    }
}
