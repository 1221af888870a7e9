/*
 * Turns parallel arrays of ids, titles, messages and read flags into list rows. Each row shows
 * "id. title" and gets a grey background when its read flag is 0.
 */
package brinoria.math.aptitude;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomListNotification extends ArrayAdapter<String> {
    private final Activity context;
    String[] Id;
    String[] title;
    String[] message;
    int[] isRead;

    public CustomListNotification(Activity context, String[] Id, String[] title, String[] message, int[] isRead) {
        // The base adapter is built on Id, so getCount equals Id.length; title and isRead are read
        // at the same positions, so each must be at least that long or getView throws.
        super(context, R.layout.list_formula, Id);
        this.context = context;
        this.Id = Id;
        this.title = title;
        this.message = message;
        this.isRead = isRead;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater inflater = context.getLayoutInflater();
        // The passed-in view is ignored, so every call inflates a new row.
        View rowView = inflater.inflate(R.layout.list_notification, null, true);

        TextView txtNotId = (TextView) rowView.findViewById(R.id.txtNotId);
        TextView txtNotHead = (TextView) rowView.findViewById(R.id.txtNotHead);

        txtNotId.setText(Id[position] + ". ");
        txtNotHead.setText(title[position]);
        LinearLayout laynotify = (LinearLayout) rowView.findViewById(R.id.laynotify);
        // Only 0 marks a row unread; any other value keeps the layout's own background. Rows are
        // never reused, so the grey cannot carry over to another position.
        if (isRead[position] == 0) {
            laynotify.setBackgroundColor(context.getResources().getColor(R.color.grey));
        }
        return rowView;

    }
}
