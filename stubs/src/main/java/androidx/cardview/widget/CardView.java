// Stand-in for AndroidX CardView: a FrameLayout on a rounded card background, taking the app's
// cardBackgroundColor / cardCornerRadius / cardElevation attributes when the layout gives them.
package androidx.cardview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {
    public CardView(Context context) {
        this(context, null);
    }

    public CardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GradientDrawable card = new GradientDrawable();
        card.setColor(Color.WHITE);
        TypedArray a = attr(context, attrs, "cardBackgroundColor");
        if (a != null) card.setColor(a.getColorStateList(0));
        a = attr(context, attrs, "cardCornerRadius");
        if (a != null) card.setCornerRadius(a.getDimension(0, 0));
        a = attr(context, attrs, "cardElevation");
        if (a != null) setElevation(a.getDimension(0, 0));
        setBackground(card);
    }

    /**
     * Reads only these three attributes, each resolved by name at runtime; CardView's
     * contentPadding, cardUseCompatPadding and its other attributes are ignored here.
     */
    private static TypedArray attr(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (attrs == null || id == 0) return null;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        return a.hasValue(0) ? a : null;
    }
}
