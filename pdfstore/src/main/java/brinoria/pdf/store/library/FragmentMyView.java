/*
 * Shows the signed-in user's purchased PDFs as a paged list, fetched from the "my_product_list"
 * API action with the mobile number kept in SharedPref. onCreateView wires the views and starts
 * load_products, whose reply goes to setAdapterList. setAdapterList builds a fresh adapter over
 * product_listaray and registers a load-more listener that calls load_products_below for the next
 * page. product_listaray is shared state: full loads clear it, page loads append to it, and a
 * trailing null marks a page in flight. Pull-to-refresh and onref restart the full load, and an
 * empty or failed reply swaps the list for a panel that tells "no purchases" from "no network".
 */
package brinoria.pdf.store.library;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import brinoria.pdf.store.library.adapters.ProductRecycler_Adapter;
import brinoria.pdf.store.library.retrofit.APIService;
import brinoria.pdf.store.library.retrofit.ApiUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMyView extends Fragment implements AdapterCallback {

    RecyclerView rc_view;
    ProductRecycler_Adapter ProductRecycler_Adapter;
    ImageView  empty_imgg;
    APIService apiService;
    AppCompatSpinner category_spinner;
    /**
     * Rows handed to every adapter this fragment builds; while a further page is loading, its last
     * element is a null placeholder.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<>();
    String lang_id;
    TextView lang_img,lan_text,cat_text,empty_txttt;
    SharedPref pref;
    RelativeLayout empty_lay;
    SwipeRefreshLayout swipe_refresh_layout;
    Button puynow_but;
    /**
     * Stays 0 until the first pull-to-refresh sets it to 1; nothing in this class sets it back.
     */
    int swipe_r = 0;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_main1_pdf, container, false);

        pref = new SharedPref();
        rc_view = v.findViewById(R.id.rc_view);
        category_spinner = v.findViewById(R.id.category_spinner);
        apiService = ApiUtils.getAPIService();

        lang_img = v.findViewById(R.id.lang_img);
        cat_text = v.findViewById(R.id.cat_text);
        lan_text = v.findViewById(R.id.lan_text);
        lang_id = pref.getString(getActivity(),"Language_id");
        // This screen reuses the store layout but offers no category or language filters, so those
        // controls are hidden.
        category_spinner.setVisibility(View.GONE);
        lang_img.setVisibility(View.GONE);
        cat_text.setVisibility(View.GONE);
        lan_text.setVisibility(View.GONE);

        empty_lay = v.findViewById(R.id.empty_lay1);
        empty_imgg = v.findViewById(R.id.empty_imgg1);
        empty_txttt = v.findViewById(R.id.empty_txttt1);
        puynow_but = v.findViewById(R.id.puynow_but);
        swipe_refresh_layout = v.findViewById(R.id.swipe_refresh_layout);

        // The buy-now button, shown on the empty panel, switches the host's static tab layout to
        // its first tab.
        puynow_but.setOnClickListener(v1 -> {
            MainProductView.tabLayout.getTabAt(0).select();
        });
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_dark, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // With a connection, load-more is detached from the old adapter and the list is cleared
        // before the full reload, so a page reply cannot append to rows about to be replaced.
        // Without one, the no-network panel shows and the swipe layout stays visible so the user
        // can pull again.
        swipe_refresh_layout.setOnRefreshListener(() -> {
            swipe_r=1;
            if (Utils.isNetworkAvailable(getActivity())) {
                rc_view.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
                swipe_refresh_layout.setRefreshing(true);
                empty_lay.setVisibility(View.GONE);
                rc_view.setVisibility(View.VISIBLE);
                // the adapter only exists after a successful first load
                if (ProductRecycler_Adapter != null) {
                    ProductRecycler_Adapter.setOnLoadMoreListener(null);
                    ProductRecycler_Adapter.setLoaded();
                }
                product_listaray.clear();
                load_products();
            } else {
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                puynow_but.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                empty_imgg.setVisibility(View.VISIBLE);
                empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
            }

        });

        // The first full load runs each time the view is created.
        load_products();

        return v;
    }

    /**
     * Full reload from the first row. While the fragment is attached, every path dismisses the
     * shared Utils.mProgress dialog: setAdapterList, the null-body branch, or onFailure.
     */
    private void load_products() {
        // Clearing first makes every call a reload from row zero.
        product_listaray.clear();
        Map<String, String> map = new HashMap<>();
        map.put("action", "my_product_list");
        // The count sent is the number of rows already held; with the list just cleared it is
        // always "0", unlike in load_products_below.
        map.put("count", "" + product_listaray.size());
        map.put("mobile", pref.getString(getActivity(), "mobile_no"));

        // A layout manager is set here and again in setAdapterList before the adapter is attached.
        rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        Utils.mProgress(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf),false).show();
        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // the user left the screen before the reply
                if (getActivity() == null) return;

                // Only a null body (an error reply) takes the empty-panel branch; a non-null body,
                // even an empty list, goes to setAdapterList, which handles the empty case itself.
                if (response.body() != null) {
                    setAdapterList(response.body());
                }else{
                    if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                        Utils.mProgress.dismiss();
                    }
                    swipe_refresh_layout.setRefreshing(false);
                    rc_view.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    // With a connection the server simply returned nothing, so the buy-now button
                    // replaces pull-to-refresh. Without one, the no-network image shows and the
                    // swipe layout stays so the user can retry by pulling.
                    if (Utils.isNetworkAvailable(getActivity())) {
                        empty_imgg.setVisibility(View.GONE);
                        puynow_but.setVisibility(View.VISIBLE);
                        swipe_refresh_layout.setVisibility(View.GONE);
                        empty_txttt.setText("PDF Books Not Found.");
                    }else {
                        empty_imgg.setVisibility(View.VISIBLE);
                        puynow_but.setVisibility(View.GONE);
                        swipe_refresh_layout.setVisibility(View.VISIBLE);
                        empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                        empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }

                }
            }
            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                // Same attach check as in onResponse: the view and resource calls below need a
                // live activity.
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                    Utils.mProgress.dismiss();
                }
                // The network state is checked again at failure time to choose which empty panel
                // to show.
                if (Utils.isNetworkAvailable(getActivity())) {
                    empty_imgg.setVisibility(View.GONE);
                    puynow_but.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                    empty_txttt.setText("PDF Books Not Found.");
                }else {
                    empty_imgg.setVisibility(View.VISIBLE);
                    puynow_but.setVisibility(View.GONE);
                    swipe_refresh_layout.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                    empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                System.out.println("error===" + t.getMessage());
            }
        });
    }
    /**
     * Appends a full-load reply to product_listaray and attaches a new adapter in "mypdf" mode,
     * with this fragment as its callback; each call replaces the previous adapter along with its
     * listeners.
     */
    private void setAdapterList(ArrayList<HashMap<String, Object>> body) {
        rc_view.setVisibility(View.VISIBLE);
        empty_lay.setVisibility(View.GONE);
        product_listaray.addAll(body);
        System.out.println("response MY view : "+ body);

        rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        ProductRecycler_Adapter = new ProductRecycler_Adapter(getActivity(), product_listaray, rc_view,"mypdf",this);
        rc_view.setAdapter(ProductRecycler_Adapter);
        swipe_refresh_layout.setRefreshing(false);
        if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
            Utils.mProgress.dismiss();
        }
        // An empty reply means the user owns no PDFs, so the empty panel replaces the list. With a
        // connection, pull-to-refresh is hidden in favour of the buy-now button.
        if (product_listaray.size() == 0) {
            rc_view.setVisibility(View.GONE);
            empty_lay.setVisibility(View.VISIBLE);
            if (Utils.mProgress != null && Utils.mProgress.isShowing()) {
                Utils.mProgress.dismiss();
            }
            if (Utils.isNetworkAvailable(getActivity())) {
                empty_imgg.setVisibility(View.GONE);
                puynow_but.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setVisibility(View.GONE);
                empty_txttt.setText("You Are Not Purchase Any PDF Books.");
            }else {
                empty_imgg.setVisibility(View.VISIBLE);
                puynow_but.setVisibility(View.GONE);
                swipe_refresh_layout.setVisibility(View.VISIBLE);
                empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
            }
        }
        // When the adapter needs storage access, the fragment requests WRITE_EXTERNAL_STORAGE with
        // request code 153; the result comes back through the fragment's permission-result
        // callback.
        ProductRecycler_Adapter.checkpermissionlistiner(() -> {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
        });
        // The placeholder is added only if the last row is not already null, so repeated triggers
        // don't stack placeholders. Without a connection the placeholder is added but no request
        // is sent.
        ProductRecycler_Adapter.setOnLoadMoreListener(() -> {
            if (product_listaray.get(product_listaray.size() - 1) != null) {
                product_listaray.add(null);
                ProductRecycler_Adapter.notifyItemInserted(product_listaray.size() - 1);
            }
            if (Utils.isNetworkAvailable(getActivity())) {
                load_products_below();
            }
        });

    }
    /**
     * Fetches the next page and appends it to the rows already shown.
     */
    private void load_products_below() {
        System.out.println("loade below : " + product_listaray.size());
        if (product_listaray.size() <= 0) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "my_product_list");
        // The null placeholder is counted in size, so one is subtracted: 10 rows plus the
        // placeholder give size 11 and count "10", the number of real rows held.
        map.put("count", "" + ( product_listaray.size()-1));
        map.put("mobile", pref.getString(getActivity(), "mobile_no"));

        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // an error reply (null body) only removes the placeholder, as a failure does
                if (product_listaray != null) {
                    if (product_listaray.size() > 0) {
                        // The placeholder is removed first; notifyItemRemoved gets the new size,
                        // which equals the index the placeholder had.
                        if (product_listaray.get(product_listaray.size() - 1) == null) {
                            product_listaray.remove(product_listaray.size() - 1);
                            ProductRecycler_Adapter.notifyItemRemoved(product_listaray.size());
                        }
                        // setLoaded and the full refresh run only when rows arrive; an empty page
                        // just removes the placeholder.
                        if (response.body() != null && response.body().size() > 0) {
                            product_listaray.addAll(response.body());
                            ProductRecycler_Adapter.setLoaded();
                            ProductRecycler_Adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                // On failure only the placeholder is removed, and the rows already shown stay.
                if (product_listaray != null && product_listaray.size() > 0) {
                    if (product_listaray.get(product_listaray.size() - 1) == null) {
                        product_listaray.remove(product_listaray.size() - 1);
                        ProductRecycler_Adapter.notifyItemRemoved(product_listaray.size());
                    }
                }
                System.out.println("error===" + t.getMessage());
            }
        });
    }
    /**
     * Lets other code request a full reload; it does nothing once a pull-to-refresh has set
     * swipe_r to 1.
     */
    public void onref(){
        if (swipe_r == 0) {
            load_products();
        }
    }

    /**
     * The fragment passes itself to the adapter as its AdapterCallback, and this screen takes no
     * action on those calls.
     */
    @Override
    public void onMethodCallback(String animal, String title) {

    }
}
