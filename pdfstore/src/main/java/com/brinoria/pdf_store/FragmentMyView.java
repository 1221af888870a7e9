/*
 * Shows the list of PDFs bought by the stored mobile number. The list is fetched from the API with
 * action my_product_list and paged as the user scrolls. onCreateView hides the category and
 * language controls, wires the buy-now button and pull-to-refresh, and calls load_products, which
 * rebuilds the adapter and fills product_listaray with the first page. Scrolling to the end
 * appends a null footer row and calls load_products_below, which removes the footer and appends
 * the next page. product_listaray is the one list shared by every request and by the adapter. Each
 * empty or failed reply switches to empty_lay, with a message chosen by whether the network is up
 * at that moment.
 */
package com.brinoria.pdf_store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.brinoria.pdf_store.adapters.ProductRecycler_Adapter;
import com.brinoria.pdf_store.retrofit.APIService;
import com.brinoria.pdf_store.retrofit.ApiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentMyView extends Fragment {

    RecyclerView rc_view;
    /**
     * Backing list handed to each adapter. A null entry at its end is the loading footer added by
     * the load-more listener, and the paging count relies on it.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<>();
    ProductRecycler_Adapter ProductRecycler_Adapter;
    AppCompatSpinner category_spinner;
    APIService apiService;
    SharedPref pref;
    TextView lang_img, cat_text, lan_text;
    TextView empty_txttt;
    ImageView empty_imgg;
    RelativeLayout empty_lay;
    String lang_id;
    Button puynow_but;
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Set to 1 on the first pull-to-refresh and never reset; after that, onref no longer reloads.
     */
    int swipe_r = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.content_main1_pdf, container, false);
        pref = new SharedPref();
        rc_view = layout.findViewById(R.id.rc_view);
        category_spinner = layout.findViewById(R.id.category_spinner);
        apiService = ApiUtils.getAPIService();
        lang_img = layout.findViewById(R.id.lang_img);
        cat_text = layout.findViewById(R.id.cat_text);
        lan_text = layout.findViewById(R.id.lan_text);
        lang_id = pref.getString(getActivity(), "Language_id");
        // This screen lists only owned items, so the category and language controls of the shared
        // layout are hidden.
        category_spinner.setVisibility(View.GONE);
        lang_img.setVisibility(View.GONE);
        cat_text.setVisibility(View.GONE);
        lan_text.setVisibility(View.GONE);


        empty_lay = layout.findViewById(R.id.empty_lay1);
        empty_imgg = layout.findViewById(R.id.empty_imgg1);
        empty_txttt = layout.findViewById(R.id.empty_txttt1);
        puynow_but = layout.findViewById(R.id.puynow_but);
        swipe_refresh_layout = layout.findViewById(R.id.swipe_refresh_layout);

        // Shown only in the empty state while online, this button switches the host's static tab
        // layout to tab 0.
        puynow_but.setOnClickListener(view -> {
            MainProductView.tabLayout.getTabAt(0).select();
        });


        swipe_refresh_layout.setColorSchemeResources(
                android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);


        // Pull to refresh reloads the list from the first page
        swipe_refresh_layout.setOnRefreshListener(() -> {
            // Records that the user has refreshed by hand, which disables onref.
            swipe_r = 1;

            if (Utils.isNetworkAvailable(getActivity())) {
                rc_view.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);

                //refresh
                swipe_refresh_layout.setRefreshing(true);

                empty_lay.setVisibility(View.GONE);
                rc_view.setVisibility(View.VISIBLE);
                // Detaches load-more and clears the loading flag on the old adapter before the
                // list is emptied, so a scroll callback cannot run against the cleared list;
                // load_products then builds a fresh adapter.
                ProductRecycler_Adapter.setOnLoadMoreListener(null);
                ProductRecycler_Adapter.setLoaded();
                product_listaray.clear();
                load_products();

            } else {
                // Offline: stops the spinner and shows the no-internet state, keeping the refresh
                // layout visible so another pull can retry.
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


        // First load, made as soon as the view is created.
        load_products();

        return layout;
    }


    private void load_products() {
        // Every call starts from an empty list, so the count sent below is always "0" and the
        // request is for the first page.
        product_listaray.clear();
        Map<String, String> map = new HashMap<>();
        map.put("action", "my_product_list");
        map.put("count", "" + product_listaray.size());
        map.put("mobile", pref.getString(getActivity(), "mobile_no"));
        rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // An adapter over the now empty list is attached while the request runs, replacing any
        // earlier adapter and its listeners.
        ProductRecycler_Adapter = new ProductRecycler_Adapter(getActivity(), product_listaray, rc_view, "mypdf");
        rc_view.setAdapter(ProductRecycler_Adapter);
        // Utils.mProgress both builds the dialog and keeps it in a static field, which the
        // callbacks check before dismissing.
        Utils.mProgress(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf), false).show();

        apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // the user left the screen before the reply
                if (getActivity() == null) return;
                if (response.body() != null) {
                    rc_view.setVisibility(View.VISIBLE);
                    empty_lay.setVisibility(View.GONE);
                    product_listaray.addAll(response.body());
                    System.out.println("response MY view : " + response.body());
                    rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                    // The adapter is built again over the filled list, so the permission and
                    // load-more listeners below are set on this new instance.
                    ProductRecycler_Adapter = new ProductRecycler_Adapter(getActivity(), product_listaray, rc_view, "mypdf");
                    rc_view.setAdapter(ProductRecycler_Adapter);
                    swipe_refresh_layout.setRefreshing(false);
                    if (Utils.mProgress != null && Utils.mProgress.isShowing())
                        Utils.mProgress.dismiss();
                    // A reply with zero rows. With network it means nothing has been bought, so
                    // the buy button is shown and the refresh layout is hidden; offline, the
                    // no-internet image is shown and the refresh layout stays.
                    if (product_listaray.size() == 0) {
                        rc_view.setVisibility(View.GONE);
                        empty_lay.setVisibility(View.VISIBLE);
                        if (Utils.mProgress != null && Utils.mProgress.isShowing())
                            Utils.mProgress.dismiss();

                        if (Utils.isNetworkAvailable(getActivity())) {
                            empty_imgg.setVisibility(View.GONE);
                            puynow_but.setVisibility(View.VISIBLE);
                            swipe_refresh_layout.setVisibility(View.GONE);
                            empty_txttt.setText("You Are Not Purchase Any PDF Books.");

                        } else {
                            empty_imgg.setVisibility(View.VISIBLE);
                            puynow_but.setVisibility(View.GONE);
                            swipe_refresh_layout.setVisibility(View.VISIBLE);
                            empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                            empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                        }
                    }

                    // When the adapter asks for storage permission, the request goes through this
                    // fragment with code 153, so the result is delivered to the fragment.
                    ProductRecycler_Adapter.checkpermissionlistiner(() -> {
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 153);
                    });

                    // Fires when the list is scrolled to its end. It appends one null footer
                    // unless the last row is already null, so repeated triggers add only one
                    // footer; for example, 10 rows become 11 with the footer at index 10. It then
                    // fetches the next page only when online, and otherwise the footer stays until
                    // the next reload.
                    ProductRecycler_Adapter.setOnLoadMoreListener(() -> {
                        if (product_listaray.get(product_listaray.size() - 1) != null) {
                            product_listaray.add(null);
                            ProductRecycler_Adapter.notifyItemInserted(product_listaray.size() - 1);
                        }

                        if (Utils.isNetworkAvailable(getActivity())) {
                            load_products_below();
                        }
                    });
                } else {
                    // A null body, as from an error reply, gives the same empty states as a
                    // zero-row reply, but the online text says nothing was found.
                    if (Utils.mProgress != null && Utils.mProgress.isShowing())
                        Utils.mProgress.dismiss();
                    swipe_refresh_layout.setRefreshing(false);
                    rc_view.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    if (Utils.isNetworkAvailable(getActivity())) {
                        empty_imgg.setVisibility(View.GONE);
                        puynow_but.setVisibility(View.VISIBLE);
                        swipe_refresh_layout.setVisibility(View.GONE);
                        empty_txttt.setText("PDF Books Not Found.");
                    } else {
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
                // Skips all view work if the fragment is no longer attached when the failure
                // arrives.
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                if (Utils.mProgress != null && Utils.mProgress.isShowing())
                    Utils.mProgress.dismiss();

                // The same two empty states as for an empty reply, chosen by the network state
                // when the callback runs.
                if (Utils.isNetworkAvailable(getActivity())) {
                    empty_imgg.setVisibility(View.GONE);
                    puynow_but.setVisibility(View.VISIBLE);
                    swipe_refresh_layout.setVisibility(View.GONE);
                    empty_txttt.setText("PDF Books Not Found.");

                } else {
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

    private void load_products_below() {
        System.out.println("loade below : " + product_listaray.size());
        // With an empty list there is no footer and nothing to page from, so no request is made.
        if (product_listaray.size() > 0) {
            Map<String, String> map = new HashMap<>();
            map.put("action", "my_product_list");
            // The count leaves out the null footer, so it equals the real rows already shown: 10
            // rows plus the footer give size 11 and count "10".
            map.put("count", "" + (product_listaray.size() - 1));
            map.put("mobile", pref.getString(getActivity(), "mobile_no"));
            apiService.Get_product(map).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
                @Override
                public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                    // an error reply (null body) only removes the footer, as a failure does
                    if (product_listaray != null && product_listaray.size() > 0) {
                        // Removes the footer first. After removal the size equals the footer's old
                        // index, which is what notifyItemRemoved receives (size 11 becomes 10,
                        // removed at 10).
                        if (product_listaray.get(product_listaray.size() - 1) == null) {
                            product_listaray.remove(product_listaray.size() - 1);
                            ProductRecycler_Adapter.notifyItemRemoved(product_listaray.size());
                        }
                        // setLoaded is called only when new rows arrived; an empty page leaves the
                        // adapter's loading state as it was.
                        if (response.body() != null && response.body().size() > 0) {
                            product_listaray.addAll(response.body());
                            ProductRecycler_Adapter.setLoaded();
                            ProductRecycler_Adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                    // A failed page only removes the footer and adds no rows.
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
    }

    /**
     * Reloads from the first page only until the user has pulled to refresh once; after that
     * swipe_r is 1 and calls do nothing.
     */
    public void onref() {
        if (swipe_r == 0) {
            load_products();
        }
    }

}
