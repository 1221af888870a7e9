package brinoria.pdf.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreStartTest {

    /** Runs the main looper until the check holds (network replies arrive from worker threads). */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storeHomeOpensWithTabsAndShowsOfflinePanelWithoutNetwork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainProductView activity = Robolectric.buildActivity(MainProductView.class).setup().get();
        View empty = activity.findViewById(R.id.empty_lay);
        idleUntil(() -> empty.getVisibility() == View.VISIBLE);

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals("All PDFs", tabs.getTabAt(0).getText().toString());
        assertEquals("My PDFs", tabs.getTabAt(1).getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(activity.getString(R.string.no_network_text_pdf),
                ((TextView) activity.findViewById(R.id.empty_txttt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.category_spinner).getVisibility());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FragmentAllView);
    }
}
