/*
 * Draws its own content in place of the EditText default: one rounded, stroked box per allowed
 * character, each holding at most one centred character of the text. The constructor reads the
 * count, radius and colour from attributes and caps input length at the box count. onMeasure sizes
 * the view to exactly that row of boxes, and onDraw centres the row horizontally.
 */
package brinoria.pdf.store.library.pinview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import brinoria.pdf.store.library.R;

/**
 * The OTP entry: an EditText of itemCount digits drawn one per box, with the box radius and line colour of
 * R.styleable.PinView.
 */
public class PinView extends EditText {
    private final int itemCount, itemSize, itemSpacing;
    private final float itemRadius;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        // Box size and gap are fixed in dp; only the count, radius and colour can be set.
        itemSize = (int) (48 * dp);
        itemSpacing = (int) (8 * dp);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView);
        itemCount = a.getInt(R.styleable.PinView_itemCount, 4);
        itemRadius = a.getDimension(R.styleable.PinView_itemRadius, 0);
        linePaint.setColor(a.getColor(R.styleable.PinView_lineColor, 0xFF808080));
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * dp);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: 4 boxes at density 2 are 96 px each with 16 px gaps, so 4*96 + 3*16 = 432 px
        // plus padding.
        int width = itemCount * itemSize + (itemCount - 1) * itemSpacing + getPaddingLeft() + getPaddingRight();
        int height = itemSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Half the spare width offsets the row. If the view is narrower than the row, the row
        // starts at the left padding and overflows to the right.
        int left = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight()
                - itemCount * itemSize - (itemCount - 1) * itemSpacing) / 2);
        for (int i = 0; i < itemCount; i++) {
            float x = left + i * (itemSize + itemSpacing);
            box.set(x, getPaddingTop(), x + itemSize, getPaddingTop() + itemSize);
            canvas.drawRoundRect(box, itemRadius, itemRadius, linePaint);
            if (i < text.length()) {
                // Ascent is negative, so subtracting the mean of descent and ascent centres the
                // glyph vertically in the box.
                float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, box.centerX(), y, textPaint);
            }
        }
    }
}
