package brinoria.math.aptitude;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.BooleanSupplier;

/** Drives the started app: follows started screens, waits for the worker threads, answers through the page bridges. */
final class App {

    static HomeScreen home() throws InterruptedException {
        return HomeScreenTest.start();
    }

    /** Worker threads sleep, then post to the main looper: wait real time (up to ms) and run what they posted; done yet? */
    static boolean waitFor(long ms, BooleanSupplier done) throws InterruptedException {
        for (long t = 0; t < ms && !done.getAsBoolean(); t += 100) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
        return done.getAsBoolean();
    }

    /** Follows the screen that from started last: builds it from the very intent that was sent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Follows a started Questions screen and waits for its first page. */
    static Questions questions(Activity from) throws InterruptedException {
        Questions q = next(from, Questions.class);
        waitFor(10000, () -> page(q) != null);
        return q;
    }

    static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view id in the dialog showing it. */
    static void clickIn(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) {
                click(d.findViewById(id));
                return;
            }
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    static Dialog dialog(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog shows view " + id);
    }

    /** Opens the home drawer and taps a menu group (0 Bookmarks, 3 Settings). */
    static void drawer(HomeScreen home, int group) {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        ShadowLooper.idleMainLooper();
        ExpandableListView menu = home.findViewById(R.id.lvExp);
        menu.performItemClick(menu.getChildAt(group), group, group);
        ShadowLooper.idleMainLooper();
    }

    /** Home practice tile, then the topic at row i of the list: its first question. */
    static Questions practice(HomeScreen home, int topic) throws InterruptedException {
        click(home.findViewById(R.id.txtpractice));
        TopicListPractice topics = next(home, TopicListPractice.class);
        click(row(topics, topic).findViewById(R.id.card_view_practice));
        return questions(topics);
    }

    /** Home test dialog, Daily test, then btn_daily1 or btn_daily2. */
    static void daily(HomeScreen home, int button) {
        click(home.findViewById(R.id.test_dialog));
        clickIn(R.id.lin_dailytest);
        clickIn(button);
    }

    /** Row i of a screen's list. */
    static View row(Activity a, int i) {
        return ((ViewGroup) a.findViewById(R.id.list)).getChildAt(i);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void back(Questions q) {
        q.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** The HTML last loaded into the screen's page (webView1 or webViewQues). */
    static String page(Activity a) {
        View w = a.findViewById(R.id.webView1);
        return page((WebView) (w != null ? w : a.findViewById(R.id.webViewQues)));
    }

    static String page(WebView w) {
        return Shadows.shadowOf(w).getLastLoadDataWithBaseURL() == null ? null
                : Shadows.shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    /** "n/N" shown in the question page's header. */
    static String position(Questions q) {
        String p = page(q);
        int i = p.indexOf("class='questions'>") + 18;
        return p.substring(i, p.indexOf('<', i));
    }

    /** The question text of the page. */
    static String question(Questions q) {
        String p = page(q);
        int i = p.indexOf("<div class=book>") + 16;
        return p.substring(i, p.indexOf("</div>", i));
    }

    /** Answers the shown question right or wrong through the page's bridge and waits for what follows. */
    static void answer(Questions q, boolean right) throws Exception {
        String p = page(q);
        String correct = "a" + p.charAt(p.indexOf("curAns= 'a") + 10);
        Object bridge = Shadows.shadowOf((WebView) q.findViewById(R.id.webView1))
                .getJavascriptInterface(right ? correct : correct.equals("a1") ? "a2" : "a1");
        Method click = bridge.getClass().getMethod("performClick");
        click.setAccessible(true);
        click.invoke(bridge);
        waitFor(10000, () -> page(q) != p);
    }

    static String today() {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date());
    }

    /** Reads rows as "a,b;c,d", or runs a statement; each ? takes the next of the values. */
    static String query(String db, String sql, String... values) {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        if (!sql.startsWith("select")) {
            d.execSQL(sql, values);
            d.close();
            return "";
        }
        try (Cursor c = d.rawQuery(sql, values)) {
            StringBuilder s = new StringBuilder();
            while (c.moveToNext()) {
                for (int i = 0; i < c.getColumnCount(); i++) s.append(i == 0 ? "" : ",").append(c.getString(i));
                s.append(c.isLast() ? "" : ";");
            }
            return s.toString();
        } finally {
            d.close();
        }
    }
}
