/*
 * Shows a category-filtered, paged list of books fetched for the saved language, with an
 * empty-state panel for errors, empty results and lost network. load_spinner fetches categories,
 * prepends "ALL CATEGORY" with id "0" and selects the saved one; that selection fires
 * onItemSelected, which calls load_products for the first page. Each first-page reply rebuilds the
 * adapter and installs a load-more listener that appends a null loading row and calls
 * load_products_below. Pull-to-refresh and a one-shot "lang_set_load" flag read in onResume rerun
 * this chain, and the refreshing flag keeps selection changes from starting a second load.
 */
package com.brinoria.pdf_store;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class FragmentAllView extends Fragment {

    RecyclerView rc_view;
    TextView cat_text, lan_text;
    AppCompatSpinner category_spinner;
    APIService mAPIService;
    /**
     * Backing list handed to every adapter created here, so clearing or appending to it changes
     * what the RecyclerView shows; a trailing null entry is the loading row of a pending next
     * page.
     */
    ArrayList<HashMap<String, Object>> product_listaray = new ArrayList<>();
    /**
     * Category maps from the server, with the "ALL CATEGORY" entry at index 0; spinner positions
     * index straight into this list, so it must stay in step with category_spinner_array.
     */
    ArrayList<HashMap<String, Object>> category_spinner_array_map = new ArrayList<>();
    /**
     * Spinner labels built from the "category" value of each map, in the same order; an empty list
     * means no category load has succeeded since the last reset.
     */
    ArrayList<String> category_spinner_array = new ArrayList<>();
    SwipeRefreshLayout swipe_refresh_layout;
    /**
     * Static and replaced by each first-page load; refresh and the paging callbacks act on
     * whichever instance is current.
     */
    public static ProductRecycler_Adapter ProductRecycler_Adapter;
    /**
     * This is a spinner position, not a category id. It is reset to 0 on every category load, so
     * an unknown saved category falls back to "ALL CATEGORY", and then follows the user's choice.
     */
    int category_spinner_selected_value = 0;
    ProgressDialog mProgress = null;
    SharedPref pref;
    TextView lang_img;
    /**
     * Language id sent with every request; read at creation and re-read in onResume after a
     * language change.
     */
    String lang_id;
    RelativeLayout empty_lay;
    ImageView empty_imgg;
    TextView empty_txttt;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.content_main1_pdf, container, false);
        pref = new SharedPref();

        // One loading dialog created here and reused by every load; callers dismiss it only when
        // it is showing.
        mProgress = Utils.mProgress(getActivity(), getActivity().getResources().getString(R.string.loading_page_pdf), false);
        rc_view = v.findViewById(R.id.rc_view);
        category_spinner = v.findViewById(R.id.category_spinner);
        mAPIService = ApiUtils.getAPIService();
        lang_img = v.findViewById(R.id.lang_img);
        lan_text = v.findViewById(R.id.lan_text);
        cat_text = v.findViewById(R.id.cat_text);
        lang_id = pref.getString(getActivity(), "Language_id");
        empty_lay = v.findViewById(R.id.empty_lay);
        empty_imgg = v.findViewById(R.id.empty_imgg);
        empty_txttt = v.findViewById(R.id.empty_txttt);
        swipe_refresh_layout = v.findViewById(R.id.swipe_refresh_layout);
        swipe_refresh_layout.setColorSchemeResources(android.R.color.holo_green_light,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // With network, restores the list views and reloads; without network, stops the indicator
        // and shows the no-internet panel with the spinner and language controls hidden.
        swipe_refresh_layout.setOnRefreshListener(() -> {

            if (Utils.isNetworkAvailable(getActivity())) {
                rc_view.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
                category_spinner.setVisibility(View.VISIBLE);
                lang_img.setVisibility(View.VISIBLE);
                cat_text.setVisibility(View.VISIBLE);
                lan_text.setVisibility(View.VISIBLE);
                swipe_refresh_layout.setRefreshing(true);
                // Categories present means a category load has succeeded, so only products are
                // reloaded; otherwise load_spinner fetches categories first, and its selection
                // then loads the products.
                if (category_spinner_array.size() != 0) {
                    // Re-select the current category and load its first page directly. The refreshing
                    // flag set above makes onItemSelected ignore this selection change, so only
                    // one request is made.
                    category_spinner.setSelection(category_spinner_selected_value);
                    empty_lay.setVisibility(View.GONE);
                    rc_view.setVisibility(View.VISIBLE);
                    // The old adapter still shares product_listaray, so its load-more listener is
                    // dropped and its loading state reset before the list is cleared and
                    // load_products attaches a new adapter.
                    ProductRecycler_Adapter.setOnLoadMoreListener(null);
                    ProductRecycler_Adapter.setLoaded();
                    product_listaray.clear();
                    // After the setSelection above, getSelectedItemPosition returns
                    // category_spinner_selected_value.
                    load_products(category_spinner.getSelectedItemPosition());

                } else {
                    load_spinner();
                }

            } else {
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                category_spinner.setVisibility(View.GONE);
                lang_img.setVisibility(View.GONE);
                cat_text.setVisibility(View.GONE);
                lan_text.setVisibility(View.GONE);
                empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
            }
        });
        category_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Saved even when the load is skipped, so a refresh reselects the category the
                // user picked last.
                category_spinner_selected_value = position;

                // load_spinner clears the refreshing flag before its setSelection, so the
                // selection made after a category load still reaches this branch.
                if (!swipe_refresh_layout.isRefreshing()) {
                    product_listaray.clear();
                    load_products(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Opens the language screen only with network, after setting the "click_lang" preference;
        // without network only a centered toast is shown.
        lang_img.setOnClickListener(view -> {
            if (Utils.isNetworkAvailable(getActivity())) {
                pref.putString(getActivity(), "click_lang", "yes");
                startActivity(new Intent(getActivity(), Language_Activity.class).putExtra("from", "home"));
            } else {
                Utils.toast_center(getActivity(), getActivity().getResources().getString(R.string.no_network_pdf));
            }
        });
        load_spinner();

        return v;
    }

    /**
     * Fetches the first page for the category at the given spinner position and replaces the
     * adapter. Both callers clear product_listaray first, so count goes out as "0"; the list is
     * cleared again here anyway. Example: position 0 sends category "0", the "ALL CATEGORY" entry.
     */
    private void load_products(int position) {
        Map params;
        String category = "" + category_spinner_array_map.get(position).get("id");

        params = new HashMap<>();
        params.put("action", "get_product_list");

        params.put("count", "" + product_listaray.size());
        params.put("language", lang_id);
        params.put("category", "" + category);
        params.put("v_code", "1");

        product_listaray.clear();
        // An empty adapter is attached before the request so old rows vanish while the dialog
        // shows.
        rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        ProductRecycler_Adapter = new ProductRecycler_Adapter(getActivity(), product_listaray, rc_view, "allpdf");
        rc_view.setAdapter(ProductRecycler_Adapter);
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
        // The reply has three outcomes: a null body (error status) or a failure shows the empty
        // panel, naming the category when categories exist; an empty list shows the generic empty
        // text; otherwise rows are shown and paging is armed.
        mAPIService.Get_product(params).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // the user left the screen before the reply
                if (getActivity() == null) return;
                if (response.body() != null) {
                    rc_view.setVisibility(View.VISIBLE);
                    empty_lay.setVisibility(View.GONE);
                    product_listaray.addAll(response.body());
                    System.out.println("response  " + response.body());
                    // A fresh adapter is built on each first page, which also discards any loading
                    // state of the earlier one.
                    rc_view.setLayoutManager(new LinearLayoutManager(getActivity()));
                    ProductRecycler_Adapter = new ProductRecycler_Adapter(getActivity(), product_listaray, rc_view, "allpdf");
                    rc_view.setAdapter(ProductRecycler_Adapter);

                    swipe_refresh_layout.setRefreshing(false);
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    // The listener is set here, on the new adapter, so paging starts only after a
                    // first page has arrived.
                    ProductRecycler_Adapter.setOnLoadMoreListener(() -> {

                        // a null entry stands for the loading row at the end of the list
                        if (product_listaray.get(product_listaray.size() - 1) != null) {
                            product_listaray.add(null);
                            ProductRecycler_Adapter.notifyItemInserted(product_listaray.size() - 1);
                        }

                        if (Utils.isNetworkAvailable(getActivity())) {
                            load_products_below(category_spinner.getSelectedItemPosition());
                        }

                    });

                    // An empty first page keeps the listener set but swaps the list for the empty
                    // panel, with text that does not name the category.
                    if (product_listaray.size() == 0) {
                        rc_view.setVisibility(View.GONE);
                        empty_lay.setVisibility(View.VISIBLE);
                        if (mProgress != null && mProgress.isShowing()) {
                            mProgress.dismiss();
                        }
                        // The network check picks between the empty-results panel with controls
                        // visible and the no-internet panel with spinner and language controls
                        // hidden; the same choice repeats in each error path below.
                        if (Utils.isNetworkAvailable(getActivity())) {
                            category_spinner.setVisibility(View.VISIBLE);
                            lang_img.setVisibility(View.VISIBLE);
                            cat_text.setVisibility(View.VISIBLE);
                            lan_text.setVisibility(View.VISIBLE);
                            empty_imgg.setImageResource(R.drawable.search_empty_state_pdf);
                            empty_txttt.setText("My PDF Books Not Found.");
                        } else {
                            category_spinner.setVisibility(View.GONE);
                            lang_img.setVisibility(View.GONE);
                            cat_text.setVisibility(View.GONE);
                            lan_text.setVisibility(View.GONE);
                            empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                            empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                        }
                    }
                } else {

                    swipe_refresh_layout.setRefreshing(false);
                    rc_view.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (Utils.isNetworkAvailable(getActivity())) {
                        category_spinner.setVisibility(View.VISIBLE);
                        lang_img.setVisibility(View.VISIBLE);
                        cat_text.setVisibility(View.VISIBLE);
                        lan_text.setVisibility(View.VISIBLE);
                        empty_imgg.setImageResource(R.drawable.search_empty_state_pdf);
                        // Naming the selected category needs spinner items; before any category
                        // load succeeds the generic text is used.
                        if (category_spinner_array.size() != 0) {
                            empty_txttt.setText(category_spinner.getSelectedItem().toString() + " PDF Books Not Found.");
                        } else {
                            empty_txttt.setText("PDF Books Not Found.");
                        }
                    } else {
                        category_spinner.setVisibility(View.GONE);
                        lang_img.setVisibility(View.GONE);
                        cat_text.setVisibility(View.GONE);
                        lan_text.setVisibility(View.GONE);
                        empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                        empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                // Returns early like the reply path, since getActivity() and the views are used
                // below.
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                if (Utils.isNetworkAvailable(getActivity())) {
                    category_spinner.setVisibility(View.VISIBLE);
                    lang_img.setVisibility(View.VISIBLE);
                    cat_text.setVisibility(View.VISIBLE);
                    lan_text.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.search_empty_state_pdf);
                    if (category_spinner_array.size() != 0) {
                        empty_txttt.setText(category_spinner.getSelectedItem().toString() + " PDF Books Not Found.");
                    } else {
                        empty_txttt.setText("PDF Books Not Found.");
                    }
                } else {
                    category_spinner.setVisibility(View.GONE);
                    lang_img.setVisibility(View.GONE);
                    cat_text.setVisibility(View.GONE);
                    lan_text.setVisibility(View.GONE);
                    empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                    empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                System.out.println("error===" + t.getMessage());

            }
        });
    }

    /**
     * Fetches the next page and appends it; called from the load-more listener after the null
     * loading row was added, so an empty list sends nothing. Example: 20 books plus the loading
     * row give size 21 and count "20", the offset of the next page.
     */
    private void load_products_below(int position) {
        if (product_listaray.size() > 0) {
            String category = "" + category_spinner_array_map.get(position).get("id");
            Map params = new HashMap<>();
            params.put("action", "get_product_list");

            // the trailing loading row is not counted
            params.put("count", "" + (product_listaray.size() - 1));
            params.put("language", lang_id);
            params.put("category", "" + category);
            params.put("v_code", "1");
            mAPIService.Get_product(params).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
                @Override
                public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                    // an error reply (null body) only removes the loading row, as a failure does
                    if (product_listaray != null && product_listaray.size() > 0) {
                        // The loading row is removed first so new rows append after the last real
                        // book; notifyItemRemoved gets the new size, which equals the removed
                        // row's old index (size 21, remove index 20, notify 20).
                        if (product_listaray.get(product_listaray.size() - 1) == null) {
                            product_listaray.remove(product_listaray.size() - 1);
                            ProductRecycler_Adapter.notifyItemRemoved(product_listaray.size());
                        }
                        // The adapter is told loading is done only when rows arrived; an empty
                        // page just drops the loading row.
                        if (response.body() != null && response.body().size() > 0) {
                            product_listaray.addAll(response.body());
                            ProductRecycler_Adapter.setLoaded();
                            ProductRecycler_Adapter.notifyDataSetChanged();
                        }


                    }

                }

                @Override
                public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                    System.out.println("error===" + t.getMessage());
                    // Same cleanup as the reply path: only a trailing loading row is removed, so a
                    // failure leaves the loaded books in place.
                    if (product_listaray != null && product_listaray.size() > 0 && product_listaray.get(product_listaray.size() - 1) == null) {
                        product_listaray.remove(product_listaray.size() - 1);
                        ProductRecycler_Adapter.notifyItemRemoved(product_listaray.size());
                    }

                }
            });


        }

    }

    /**
     * Loads categories for lang_id and fills the spinner; the spinner's selection then triggers
     * the product load through onItemSelected. On error it shows the empty panel and leaves any
     * earlier categories in place.
     */
    private void load_spinner() {
        category_spinner_selected_value = 0;
        Map<String, String> params = new HashMap<>();
        params.put("action", "category");
        params.put("language", lang_id);
        // Shown without checking, unlike load_products, which shows the dialog only if it is not
        // already showing.
        mProgress.show();
        mAPIService.Get_product(params).enqueue(new Callback<ArrayList<HashMap<String, Object>>>() {
            @Override
            public void onResponse(Call<ArrayList<HashMap<String, Object>>> call, Response<ArrayList<HashMap<String, Object>>> response) {
                // the user left the screen before the reply
                if (getActivity() == null) return;
                if (response.body() != null) {
                    // The refreshing flag is cleared before the setSelection below, so
                    // onItemSelected does not skip the product load.
                    swipe_refresh_layout.setRefreshing(false);
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    category_spinner_array_map.clear();
                    category_spinner_array.clear();

                    // Entry with id "0" standing for all categories, inserted at position 0 after
                    // each clear.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", "0");
                    map.put("category", "ALL CATEGORY");
                    category_spinner_array_map.add(0, map);
                    category_spinner_array_map.addAll(response.body());
                    // Builds labels in map order and looks for the saved "category_value" id; the
                    // last matching entry wins. Example: saved "9" with server categories of ids
                    // "5" and "9" gives position 2, since "ALL CATEGORY" sits at 0.
                    for (int x = 0; x < category_spinner_array_map.size(); x++) {
                        category_spinner_array.add(category_spinner_array_map.get(x).get("category").toString());
                        if (pref.getString(getActivity(), "category_value").equals(category_spinner_array_map.get(x).get("id").toString())) {
                            category_spinner_selected_value = x;
                        }

                    }
                    ArrayAdapter aa = new ArrayAdapter(getActivity(), R.layout.spinner_pdf, category_spinner_array);
                    category_spinner.setAdapter(aa);
                    // onItemSelected then clears the list and calls load_products for this
                    // position.
                    category_spinner.setSelection(category_spinner_selected_value);

                } else {
                    swipe_refresh_layout.setRefreshing(false);
                    rc_view.setVisibility(View.GONE);
                    empty_lay.setVisibility(View.VISIBLE);
                    if (mProgress != null && mProgress.isShowing()) {
                        mProgress.dismiss();
                    }
                    if (Utils.isNetworkAvailable(getActivity())) {
                        category_spinner.setVisibility(View.VISIBLE);
                        lang_img.setVisibility(View.VISIBLE);
                        cat_text.setVisibility(View.VISIBLE);
                        lan_text.setVisibility(View.VISIBLE);
                        empty_imgg.setImageResource(R.drawable.search_empty_state_pdf);
                        if (category_spinner_array.size() != 0) {
                            empty_txttt.setText(category_spinner.getSelectedItem().toString() + " PDF Books Not Found.");
                        } else {
                            empty_txttt.setText("PDF Books Not Found.");
                        }
                    } else {
                        category_spinner.setVisibility(View.GONE);
                        lang_img.setVisibility(View.GONE);
                        cat_text.setVisibility(View.GONE);
                        lan_text.setVisibility(View.GONE);
                        empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                        empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                    }
                }

            }

            @Override
            public void onFailure(Call<ArrayList<HashMap<String, Object>>> call, Throwable t) {
                if (getActivity() == null) return;
                swipe_refresh_layout.setRefreshing(false);
                if (mProgress != null && mProgress.isShowing()) {
                    mProgress.dismiss();
                }
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                if (Utils.isNetworkAvailable(getActivity())) {
                    category_spinner.setVisibility(View.VISIBLE);
                    lang_img.setVisibility(View.VISIBLE);
                    cat_text.setVisibility(View.VISIBLE);
                    lan_text.setVisibility(View.VISIBLE);
                    empty_imgg.setImageResource(R.drawable.search_empty_state_pdf);
                    if (category_spinner_array.size() != 0) {
                        empty_txttt.setText(category_spinner.getSelectedItem().toString() + " PDF Books Not Found.");
                    } else {
                        empty_txttt.setText("PDF Books Not Found.");
                    }
                } else {
                    category_spinner.setVisibility(View.GONE);
                    lang_img.setVisibility(View.GONE);
                    cat_text.setVisibility(View.GONE);
                    lan_text.setVisibility(View.GONE);
                    empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                    empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
                }
                System.out.println("error===" + t.getMessage());
            }
        });
    }

    /**
     * Updates the language label on each resume and reloads everything once when "lang_set_load"
     * is "onload"; the flag is cleared first so later resumes do not reload again.
     */
    @Override
    public void onResume() {
        super.onResume();
        lan_text.setText(pref.getString(getActivity(), "Language"));
        if (pref.getString(getActivity(), "lang_set_load").equals("onload")) {
            pref.putString(getActivity(), "lang_set_load", "");
            if (Utils.isNetworkAvailable(getActivity())) {
                rc_view.setVisibility(View.VISIBLE);
                empty_lay.setVisibility(View.GONE);
                category_spinner.setVisibility(View.VISIBLE);
                lang_img.setVisibility(View.VISIBLE);
                cat_text.setVisibility(View.VISIBLE);
                lan_text.setVisibility(View.VISIBLE);
                // Shows the indicator during the reload; load_spinner clears it before selecting,
                // so products still load.
                swipe_refresh_layout.setRefreshing(true);
                // Cleared so that if the category request fails, a later pull-to-refresh fetches
                // categories again instead of reloading products under the old categories.
                category_spinner_array.clear();
                // Re-read because both the category and product requests send it as "language".
                lang_id = pref.getString(getActivity(), "Language_id");
                load_spinner();

            } else {
                swipe_refresh_layout.setRefreshing(false);
                rc_view.setVisibility(View.GONE);
                empty_lay.setVisibility(View.VISIBLE);
                category_spinner.setVisibility(View.GONE);
                lang_img.setVisibility(View.GONE);
                cat_text.setVisibility(View.GONE);
                lan_text.setVisibility(View.GONE);
                empty_imgg.setImageResource(R.drawable.pdfstore_no_internet_pdf);
                empty_txttt.setText(getActivity().getResources().getString(R.string.no_network_text_pdf));
            }
        }
    }
}
