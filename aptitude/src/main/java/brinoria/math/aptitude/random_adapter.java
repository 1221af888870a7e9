/*
 * Adapter for a checklist of topics: the user picks topics and the adapter keeps a running total
 * of their question counts. getView builds each row with the topic name, its question count and an
 * icon from assets, and tapping a row flips its checkbox through onCheckedChanged.
 * onCheckedChanged records the choice in the static checked array and adds or subtracts the
 * topic's count. It then pushes the total into the static seekBar1, minimum and totAvailableQues
 * of TopicListTest_new. The ids, counts and second ids are indexed by list position, so they must
 * cover every position that is not a header row.
 */
package brinoria.math.aptitude;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

@SuppressWarnings("deprecation")
public class random_adapter extends ArrayAdapter<String> implements CompoundButton.OnCheckedChangeListener {

    private final Activity context;
    private final String[] topicsId;
    private final String[] count, id_2;
    /**
     * Selection per position, static so other code can read it; each new adapter replaces it with
     * an all-false array.
     */
    public static boolean[] checked;
    /**
     * Views of the latest row built at each position; the header positions stay null.
     */
    final CheckBox[] checkBoxArray;
    private final String[] topics;
    final RelativeLayout[] txt;
    View rowView;
    LayoutInflater inflater;
    /**
     * Sum of the question counts of the checked topics.
     */
    int co = 0;

    public random_adapter(Activity context, String[] ids,
                             String[] topics, String[] topic_count, String[] id_2) {
        super(context, R.layout.list_test, topics);
        this.context = context;
        this.topicsId = ids;
        this.topics = topics;
        this.count = topic_count;
        this.id_2 = id_2;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        checked = new boolean[topics.length];
        Arrays.fill(checked, false);
        checkBoxArray = new CheckBox[checked.length];
        txt = new RelativeLayout[checked.length];
    }

    @Override
    public int getCount() {
        return topics.length;
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("InflateParams")
    public View getView(final int position, View view, ViewGroup parent) {
        inflater = this.context.getLayoutInflater();
        // Rows 0, 11, 22 and 33 are placeholder rows without a checkbox
        if (position == 0 || position == 11 || position == 22 || position == 33) {
            rowView = inflater.inflate(R.layout.list_formula_add, null, false);
        } else {
            // A fresh row is inflated on every call and its checkbox is restored from checked, so
            // selections survive scrolling.
            rowView = inflater.inflate(R.layout.list_test, null, true);
            ImageView img = rowView.findViewById(R.id.imgTest);
            TextView txt_count = rowView.findViewById(R.id.txtTotQues);
            txt_count.setTypeface(Typeface.createFromAsset(context.getAssets(),
                    "Amaranth-Regular.otf"));
            txt[position] = rowView.findViewById(R.id.click);
            checkBoxArray[position] = rowView.findViewById(R.id.checkBox1);
            Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                    "Amaranth-Bold.otf");
            checkBoxArray[position].setTypeface(typeface);
            txt_count.setText("Total Questions :"+count[position]);
            AssetManager assetManager = getContext().getAssets();
            try {
                // The icon name joins both ids, e.g. ids "3" and "7" open topicicons/a3_7.png. A
                // missing file is logged and the row keeps the layout's image.
                try (InputStream istr = assetManager.open("topicicons/a" + topicsId[position] + "_" + id_2[position] +".png")) {
                    Bitmap bitmap = BitmapFactory.decodeStream(istr);
                    img.setImageBitmap(bitmap);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            checkBoxArray[position].setText(topics[position]);
            checkBoxArray[position].setChecked(checked[position]);
            // The id equals the position so onCheckedChanged can find the topic's count. The
            // checkbox is not clickable, so taps reach the row listener instead.
            checkBoxArray[position].setId(position);
            checkBoxArray[position].setClickable(false);
            txt[position].setTag(position);
            // The tag carries the position. The handler calls onCheckedChanged itself with the
            // flipped state, then shows that state on the checkbox.
            txt[position].setOnClickListener(v -> {
                System.out.println(txt[position].getTag() + "");
                if (!checked[(int) v.getTag()]) {
                    onCheckedChanged(checkBoxArray[(int) v.getTag()], true);
                    checkBoxArray[(int) v.getTag()].setChecked(true);
                } else {
                    onCheckedChanged(checkBoxArray[(int) v.getTag()], false);
                    checkBoxArray[(int) v.getTag()].setChecked(false);
                }
            });
        }
        return rowView;
    }



    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position is found by comparing views, while the count is found through the view id;
        // both equal the position. Checking topics with counts "10" and "15" gives co 25, and
        // unchecking the first leaves 15. A count that is not an integer throws
        // NumberFormatException.
        for (int i = 0; i < checked.length; i++) {
            if (buttonView == checkBoxArray[i]) {
                checked[i] = isChecked;
            }
        }
        if (isChecked) {
            co += Integer.parseInt(count[buttonView.getId()]);
            System.out.println("true-------" + co);
        } else {
            co -= Integer.parseInt(count[buttonView.getId()]);
            System.out.println("false-------" + co);
        }
        // Max and progress both follow the total, so the seek bar starts at all available
        // questions.
        TopicListTest_new.seekBar1.setMax(co);
        TopicListTest_new.seekBar1.setProgress(co);
        TopicListTest_new.minimum = co;

        TopicListTest_new.totAvailableQues.setText(co +"");
    }

    @Override
    public String getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
