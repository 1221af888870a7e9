/*
 * Shows a stored push message with the title as plain text and the message rendered from HTML. It
 * then sets isclose to '1' on the noti_cal row whose id is the idd extra, in the private myDB
 * database. Leaving by the button or the back key goes through exitFun, which opens HomeScreen and
 * resets Noti_add to 0 when that preference is 1, and otherwise just finishes.
 */
package brinoria.math.aptitude;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one stored "s" push message (extras title, message, idd) as the same title/message card
 * HomeScreen uses for such messages, and marks its noti_cal row read.
 */
public class Shown_msg extends AppCompatActivity {

    SharedPreference sharedPreference = new SharedPreference();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cross_app);
        Bundle b = getIntent().getExtras();
        // getInt gives 0 when idd is missing, so the update below then targets id 0.
        int show_id = b.getInt("idd");
        TextView t = findViewById(R.id.version2);
        TextView textView = findViewById(R.id.textView2);
        t.setText(b.getString("title"));
        // The "" + prefix turns a missing message into the text "null" before Html.fromHtml parses
        // it.
        textView.setText(Html.fromHtml("" + b.getString("message")));
        SQLiteDatabase myDB = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // The id is passed as a bound argument rather than built into the SQL. Running it again on
        // a row that is already closed leaves that row unchanged.
        myDB.execSQL("update noti_cal set isclose='1' where id=?", new Object[]{show_id});
        myDB.close();
        Button btnSet = findViewById(R.id.button1);
        btnSet.setOnClickListener(view -> exitFun());
    }

    public void exitFun() {
        if (sharedPreference.getInt(this, "Noti_add") == 1) {
            // Cleared before leaving, so the next message screen only finishes unless Noti_add is
            // set to 1 again.
            sharedPreference.putInt(getApplicationContext(), "Noti_add", 0);
            Intent intent = new Intent(this, HomeScreen.class);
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
