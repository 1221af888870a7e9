/*
 * Shows the result of a payment from the status string passed in the "message" extra, and on
 * success records the bought product in shared preferences. onCreate picks a heading, message and
 * button label from that status. The button and the back key then share one exit path, which for a
 * completed purchase sets the "but_click_load" and "tabs_pos_but_click" flags before the activity
 * finishes.
 */
package com.brinoria.pdf_store;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class PayementStatus extends AppCompatActivity {
    /**
     * clicktxt is both the button label and the state that the click and back handlers test; it
     * becomes "Done" only after a success.
     */
    String status = "",
            payment_status = "", clicktxt = "", product_id = "";
    TextView purchasedpdf, purchasedpdf_count;
    SharedPref sharedPreference = new SharedPref();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payement_status_pdf);
        Bundle bundle = getIntent().getExtras();
        status = bundle.getString("message");
        product_id = bundle.getString("product_id");
        purchasedpdf = findViewById(R.id.purchasedpdf);
        purchasedpdf_count = findViewById(R.id.purchasedpdf_count);
        TextView tit = findViewById(R.id.tit_txtx);
        // Only the three listed statuses change the texts; any other value leaves both views empty
        // and clicktxt blank, so leaving the screen sets no flags.
        if (status.equals("TXN_SUCCESS")) {
            sharedPreference.putString(PayementStatus.this, "view_pdf", "");
            // purchased_book is a comma-separated id list: starting empty, id 42 gives "42", and a
            // later id 57 gives "42,57".
            if (sharedPreference.getString(PayementStatus.this, "purchased_book").equals("")) {
                sharedPreference.putString(PayementStatus.this, "purchased_book", product_id);
            } else
                sharedPreference.putString(PayementStatus.this, "purchased_book", sharedPreference.getString(PayementStatus.this, "purchased_book") + "," + product_id);
            tit.setText("Thank you!");
            clicktxt = "Done";
            payment_status = "Your transaction was SUCCESSFULLY COMPLETED. Go to My PDF, to download and read your PDF.";
        } else if (status.equals("PENDING")) {
            clicktxt = "Retry";
            payment_status = "Your transaction was PENDING. Please check your transaction details for further action";
        } else if (status.equals("TXN_FAILURE")) {
            clicktxt = "Retry";
            payment_status = "Your transaction was FAILURE. Please try again";
        }
        purchasedpdf_count.setText(payment_status);
        purchasedpdf.setText(clicktxt);
        purchasedpdf.setOnClickListener(view -> {
            // When offline, the click shows a toast and keeps the screen open; the back key below
            // skips this check.
            if (!Utils.isNetworkAvailable(PayementStatus.this)) {
                Utils.toast_center(PayementStatus.this, getResources().getString(R.string.no_network_pdf));
                return;
            }
            if (clicktxt.equals("Done")) {
                sharedPreference.putString(PayementStatus.this, "but_click_load", "onload");
                sharedPreference.putInt(PayementStatus.this, "tabs_pos_but_click", 1);
            }
            PayementStatus.this.finish();
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (clicktxt.equals("Done")) {
                sharedPreference.putString(PayementStatus.this, "but_click_load", "onload");
                sharedPreference.putInt(PayementStatus.this, "tabs_pos_but_click", 1);
            }
            PayementStatus.this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
