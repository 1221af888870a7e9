/*
 * Turns parallel lists of practice topics into card rows that show the topic name, three detail
 * lines and an asset icon. Rows whose played flag is 0 hide the first two detail lines. Topics
 * whose status is In-Active get a question-mark icon in place of their own. Tapping a card writes
 * the row position, the topic and test settings to the empty-named private preferences and the
 * SharedPreference helpers, then opens the Questions activity. Every list is read by the same
 * position and must be at least as long as topics.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class CustomListPractice extends ArrayAdapter<String> {

    final Activity context;
    SharedPreferences mPreferences;
    /**
     * Parallel lists read by the same position; topics is the list passed to the superclass and so
     * sets the row count.
     */
    final List<String> topics, txtDetails, txtDetails1, txtDetails2, topicsId, tableName, status;
    /**
     * A 0 at a position marks a topic not yet played; any other value leaves its detail lines
     * visible.
     */
    final List<Integer> playedOrNot;
    final SharedPreference sp = new SharedPreference();
    View rowView;

    public CustomListPractice(TopicListPractice context,
                              List<String> topicsId, List<String> topics, List<String> status, List<String> tableName, List<String> txtDetails, List<String> txtDetails1, List<String> txtDetails2, List<Integer> playedOrNot) {
        super(context, R.layout.apt_list_practice_new, topics);
        this.context = context;
        this.topicsId = topicsId;
        this.topics = topics;
        this.status = status;
        this.tableName = tableName;
        this.txtDetails = txtDetails;
        this.txtDetails1 = txtDetails1;
        this.txtDetails2 = txtDetails2;
        this.playedOrNot = playedOrNot;
    }

    /**
     * Holds the last position rendered; here it is only written and printed.
     */
    int lastPosition = -1;

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();

        // Prints every entry of the second detail list on each getView call, so log output grows
        // with list size times rows drawn.
        for (String obj : txtDetails1) {
            System.out.println("aaaaaaaaaaa--" + obj);
        }

        rowView = inflater.inflate(R.layout.apt_list_practice_new, null, true);
        LinearLayout ad_main_lay = rowView.findViewById(R.id.ad_main_lay);
        ad_main_lay.setVisibility(View.GONE);
        // Private preferences file with an empty name; the click handler writes its keys here, so
        // any screen reading them has to open the same file name.
        mPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        final TextView txttopic = rowView.findViewById(R.id.txttopic);
        txttopic.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Bold.otf"));
        final TextView txtDetail = rowView.findViewById(R.id.txtDetails);
        txtDetail.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf"));
        final TextView txtDetail1 = rowView.findViewById(R.id.txtDetails1);
        txtDetail1.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf"));
        final TextView txtDetail2 = rowView.findViewById(R.id.txtDetails2);
        txtDetail2.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "Amaranth-Regular.otf"));
        ImageView txtimage = rowView.findViewById(R.id.img);
        // The image view's id becomes the row position, so looking up R.id.img inside this row no
        // longer finds it afterwards.
        txtimage.setId(position);

        txttopic.setText(topics.get(position));
        txtDetail.setText(txtDetails.get(position));
        txtDetail1.setText(txtDetails1.get(position));
        txtDetail2.setText(txtDetails2.get(position));

        // INVISIBLE keeps the space of the hidden lines, so the row height is the same whether or
        // not the topic was played.
        if (playedOrNot.get(position) == 0) {
            txtDetail.setVisibility(View.INVISIBLE);
            txtDetail1.setVisibility(View.INVISIBLE);
        }

        TextView txtimae_text = rowView.findViewById(R.id.topicimage1);
        txtimae_text.setTypeface(Typeface.createFromAsset(context.getAssets(), "Amaranth-Bold.otf"));

        CardView cardview=(CardView)rowView.findViewById(R.id.card_view_practice);

        cardview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each key is saved with its own synchronous commit; savedPosition stores the
                // position as text, e.g. 4 becomes "4".
                sharedPrefAdd("savedPosition", position + "", mPreferences);
                sharedPrefAdd("onResume", "no", mPreferences);
                sharedPrefAdd("topic", topics.get(position), mPreferences);
                HomeScreen.sharedPrefAdd("testtype","test",mPreferences);
                // Score and question index are reset to 0 and the PracticeTestList marker is
                // stored before Questions is started.
                HomeScreen.sharedPreference_main.putInt(context, "score", 0);
                sp.putInt(context, "question_Positon", 0);
                sp.putString(context,"PracticeTestList","PracticeTestList");
                Intent i = new Intent(context, Questions.class);
                context.startActivity(i);
                context.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });


        AssetManager assetManager = getContext().getAssets();
        // Same naming rule as the other topic lists: topicicons/a, then id, underscore, table name
        // and .png.
        String s = "topicicons/a" + topicsId.get(position) + "_" + tableName.get(position) + ".png";
        System.out.println("" + s);
        // try-with-resources closes the stream even if decoding throws; a missing asset only logs
        // and leaves the image empty.
        try (InputStream iconStream = assetManager.open(s)) {
            Bitmap bitmap = BitmapFactory.decodeStream(iconStream);
            txtimage.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This runs after the normal icon load, so for In-Active topics the question mark replaces
        // whatever was set above.
        if (status.get(position).equals("In-Active")) {
            txtimage.setImageBitmap(image("topicicons/questionmark.png"));
        }

        lastPosition = position;

        System.out.println("" + lastPosition + "--" + position);

        return rowView;

    }

    /**
     * Decodes a named asset into a Bitmap. If open fails, the stream stays null and that null is
     * passed to decodeStream; any other exception makes the method return null.
     */
    public Bitmap image(String filename) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream is = null;

            try {
                is = assetManager.open(filename);
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                return BitmapFactory.decodeStream(is);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes one string key with commit, which saves synchronously before returning.
     */
    public static void sharedPrefAdd(String real_key, String value, SharedPreferences mPreferences) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(real_key, value);
        editor.commit();
    }
}
