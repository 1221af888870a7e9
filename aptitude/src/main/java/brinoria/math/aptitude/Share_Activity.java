/*
 * Lists the installed activities that accept a plain-text ACTION_SEND and passes the caller's
 * title and message to the one the user taps. onCreate reads the extras, fills listApp from the
 * package manager and binds MyAdapter. The adapter rows and the click handler both use that same
 * list, so list positions match. share() builds an intent for the chosen entry, starts it and then
 * closes this activity.
 */
package brinoria.math.aptitude;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public class Share_Activity extends AppCompatActivity {
    List<ResolveInfo> listApp;
    String finalResult = "", finaltitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.share_dialog);
        // Touches outside this window do not close it.
        setFinishOnTouchOutside(false);
        Bundle bundle = getIntent().getExtras();
        // Without extras both strings stay empty; a bundle that lacks one of the keys leaves that
        // field null.
        if (bundle != null) {
            finaltitle = bundle.getString("title");
            finalResult = bundle.getString("message");
        }
        ListView lv = (ListView) findViewById(R.id.share_list);

        listApp = showAllShareApp();

        if (listApp != null) {
            MyAdapter adapter = new MyAdapter();
            lv.setAdapter(adapter);
            lv.setOnItemClickListener((parent, view, position, id) -> {
                share(listApp.get(position));
            });
        }
    }

    /**
     * Show all available sharing app
     */
    private List<ResolveInfo> showAllShareApp() {
        List<ResolveInfo> list = new ArrayList<ResolveInfo>();

        // Only the action and the text/plain type decide which activities match, because extras
        // play no part in intent resolution; flags 0 also keeps activities that lack the default
        // category.
        Intent sendIntent = new Intent(Intent.ACTION_SEND, null);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "This is my text to send."); // some random data
        sendIntent.setType("text/plain");
        return getPackageManager().queryIntentActivities(sendIntent, 0);
    }

    /**
     * Share to the chosen app
     */
    private void share(ResolveInfo resolveInfo) {
        // For the two package names matched here, the message is put into the send URI of a view
        // intent bound to that package; every other entry gets an ordinary ACTION_SEND aimed at
        // the exact activity that was listed.
        if (resolveInfo.activityInfo.packageName.equals("com.whatsapp")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, finaltitle);
            Uri uri = Uri.parse("whatsapp://send?text=" + finalResult);
            // This second setAction replaces ACTION_SEND, and setData clears the type set earlier,
            // so the launched intent views the URI with the subject extra attached.
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(uri);
            sendIntent.setPackage("com.whatsapp");
            startActivity(sendIntent);
        } else if (resolveInfo.activityInfo.packageName.equals("com.whatsapp.w4b")) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/*");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, finaltitle);
            Uri uri = Uri.parse("whatsapp://send?text=" + finalResult);
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setData(uri);
            sendIntent.setPackage("com.whatsapp.w4b");
            startActivity(sendIntent);
        } else {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, finaltitle);
            shareIntent.putExtra(Intent.EXTRA_TEXT, finalResult);
            // Naming the listed activity directly means no chooser is shown.
            shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            shareIntent.setType("text/*");
            startActivity(shareIntent);
        }

        // Runs after whichever branch launched, so the list closes once a target is picked.
        finish();
    }

    class MyAdapter extends BaseAdapter {
        /**
         * Fetched once for each adapter and used to load each row's icon and label.
         */
        private final PackageManager pm = getPackageManager();

        public MyAdapter() {
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows keep their ViewHolder in the tag, so inflating and findViewById happen
            // only for new rows; all three views are set again each time because a recycled row
            // still shows its old entry.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(Share_Activity.this).inflate(R.layout.layout_share_app, parent, false);
                holder.ivLogo = (ImageView) convertView.findViewById(R.id.iv_logo);
                holder.tvAppName = (TextView) convertView.findViewById(R.id.tv_app_name);
                holder.tvPackageName = (TextView) convertView.findViewById(R.id.tv_app_package_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ResolveInfo info = listApp.get(position);
            holder.ivLogo.setImageDrawable(info.loadIcon(pm));
            holder.tvAppName.setText(info.loadLabel(pm));
            String type = info.activityInfo.packageName;
            holder.tvPackageName.setText(type);
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView ivLogo;
        TextView tvAppName, tvPackageName;
    }
}
