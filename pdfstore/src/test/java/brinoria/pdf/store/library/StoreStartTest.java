package brinoria.pdf.store.library;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreStartTest {

    @Test
    public void mainProductViewOpensWithItsAllMyTabsAndShowsTheCatalogueFromTheBackend() throws Exception {
        MainProductView a = Store.open(null);

        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("All PDFs", tabs.getTabAt(0).getText().toString());
        assertEquals("My PDFs", tabs.getTabAt(1).getText().toString());
        assertEquals("0", Store.last("get_product_list").get("count"));
        assertEquals("Number Basics", Store.text(Store.row(a, 0), R.id.txt_bookname));
        assertEquals("Percentages and Profit", Store.text(Store.row(a, 1), R.id.txt_bookname));
        assertEquals("Pages 3", Store.text(Store.row(a, 1), R.id.txt_bookdiscount));
        assertEquals(View.GONE, a.findViewById(R.id.empty_lay).getVisibility());
    }
}
