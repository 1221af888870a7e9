/*
 * Shows a screen listing formula topics read from a database. On creation it hides the status bar,
 * styles the title, and reads the active topics. It copies four fields of each row into parallel
 * lists and hands them to a CustomListFormula adapter for the list view. The on-screen back
 * control and the hardware Back key both close the activity with the same slide-out animation.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TopicListFormula extends Activity {

    /**
     * These four lists stay parallel: index i in each holds a field of the same topic row, in
     * query order.
     */
    final List<String> topicsId1 = new ArrayList<String>();
    final List<String> topicsHeading1 = new ArrayList<String>();
    final List<String> tableName1 = new ArrayList<String>();
    final List<String> formula1 = new ArrayList<String>();
    Cursor c = null;
    TextView backk, text_action;
    DataBaseHelper1 myDbHelper;

    ListView list;
    final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // On API 30 and later the status bar is hidden through the insets controller; older
            // versions use the full-screen window flag. Any exception is only logged, so the
            // layout still loads.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars());
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.topic_list);
        backk = (TextView) findViewById(R.id.backk);
        text_action = (TextView) findViewById(R.id.text_action);
        Typeface font = Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf");
        text_action.setTypeface(font);
        text_action.setText("FORMULAE");
        backk.setOnClickListener(view -> {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        });

        myDbHelper = new DataBaseHelper1(this);

        // Only rows flagged active for formulae whose name is not empty are read, ordered by id.
        c = myDbHelper.getQry("select * from topics where for_isactive='1' " + "and not name=''" + " order by id");

        // Columns 0, 1, 2 and 5 are read by position, so the lists depend on the table's column
        // order; an empty result leaves all four lists empty.
        for (int i = 0; i < c.getCount(); i++) {
            c.moveToPosition(i);
            topicsId1.add(c.getString(0));
            topicsHeading1.add(c.getString(1));
            tableName1.add(c.getString(2));
            formula1.add(c.getString(5));

        }
        // Cursor and helper are closed before the adapter is built, which receives only the copied
        // lists.
        c.close();
        myDbHelper.close();
        CustomListFormula p = new CustomListFormula(TopicListFormula.this, topicsId1, topicsHeading1, tableName1, formula1);
        list = (ListView) findViewById(R.id.list);

        list.setAdapter(p);

        list.setOnItemClickListener((parent, view, position, id) -> {
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The method returns true for every key, whatever the superclass call returns.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

        } else {
            super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
