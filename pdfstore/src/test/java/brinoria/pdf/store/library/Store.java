package brinoria.pdf.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import stubs.server.ReplacementServer;

/** Drives the started store: waits for network replies, finds rows, follows started activities. */
final class Store {
    private Store() {
    }

    /** Runs the main looper until the check holds (network replies arrive from worker threads). */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the server (once per JVM) and forgets the requests it received so far. */
    static void server() {
        ReplacementServer.start();
        ReplacementServer.requests().clear();
    }

    /** Puts a purchase on the server's data, as a payment that went through would leave it. */
    @SuppressWarnings("unchecked")
    static void bought(String phone, String productId) {
        Map<String, Set<String>> purchases = (Map<String, Set<String>>) ReplacementServer.state().get("purchases");
        purchases.computeIfAbsent(phone, k -> Collections.synchronizedSet(new LinkedHashSet<>())).add(productId);
    }

    /** The store home opened last. */
    static ActivityController<MainProductView> home;

    /** Starts the server, forgets earlier requests and opens the store home with the given intent (or none). */
    static MainProductView open(Intent intent) throws InterruptedException {
        server();
        home = Robolectric.buildActivity(MainProductView.class, intent).setup();
        MainProductView a = home.get();
        ListView list = a.findViewById(R.id.rc_view);
        idleUntil(() -> list.getChildCount() > 0 || a.findViewById(R.id.empty_lay).getVisibility() == View.VISIBLE);
        return a;
    }

    /** The store's requests still waiting for their replies. */
    static int calls() {
        try {
            java.lang.reflect.Field client = brinoria.pdf.store.library.retrofit.RetrofitClient.class.getDeclaredField("retrofit");
            client.setAccessible(true);
            return ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) client.get(null)).callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The index.php requests of one action, oldest first. */
    static List<Map<String, String>> sent(String action) {
        return ReplacementServer.requests().stream().filter(r -> action.equals(r.get("action"))).collect(Collectors.toList());
    }

    static Map<String, String> last(String action) throws InterruptedException {
        idleUntil(() -> !sent(action).isEmpty());
        List<Map<String, String>> all = sent(action);
        return all.get(all.size() - 1);
    }

    /** The row views the list shows now (the first ones on the screen). */
    static View row(Activity a, int index) {
        return ((ListView) a.findViewById(R.id.rc_view)).getChildAt(index);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(Dialog d, int id) {
        return text(d.getWindow().getDecorView(), id);
    }

    static void click(View parent, int id) throws InterruptedException {
        parent.findViewById(id).performClick();
        idleUntil(() -> true);
    }

    /** Waits for the next activity the app starts, checks its class and returns its intent. */
    static Intent started(String className) throws InterruptedException {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(className, next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        return next;
    }

    /** Opens the next started activity of this class as the system would. */
    static <T extends Activity> T follow(Class<T> cls) throws InterruptedException {
        return Robolectric.buildActivity(cls, started(cls.getName())).setup().get();
    }

    /** Does what the payment page does in a browser: posts the form the app hands to its WebView, and reports the
     *  status the page's script announces to the app's Android bridge. Returns that status. */
    static String payInPage(Payment_Webview w, Intent started) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(started.getStringExtra("url")).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(started.getStringExtra("post").getBytes(StandardCharsets.UTF_8));
        Matcher status = Pattern.compile("Android.showToast\\('(\\w+)'\\)").matcher(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(status.find());
        Object bridge = shadowOf((WebView) w.findViewById(R.id.loadwebview)).getJavascriptInterface("Android");
        Method show = bridge.getClass().getMethod("showToast", String.class);
        show.setAccessible(true);
        show.invoke(bridge, status.group(1));
        return status.group(1);
    }

    /** Asks for an OTP for the number on the sign-in screen and returns the OTP the server sent. */
    static String requestOtp(MainActivity m, String number) throws Exception {
        ((EditText) m.findViewById(R.id.mobile_number)).setText(number);
        m.findViewById(R.id.submit_cview).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_no).performClick();
        idleUntil(() -> m.findViewById(R.id.otp_layout).getVisibility() == View.VISIBLE);
        return new JSONArray(last("check").get("reply")).getJSONObject(0).getString("otp");
    }

    static String pref(String key) {
        return new SharedPref().getString(RuntimeEnvironment.getApplication(), key);
    }

    static void pref(String key, String value) {
        new SharedPref().putString(RuntimeEnvironment.getApplication(), key, value);
    }
}
