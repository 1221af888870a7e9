package brinoria.pdf.store.library.pinview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import brinoria.pdf.store.library.R;

/**
 * The OTP entry: an EditText of itemCount digits drawn one per box (viewTypePin 0), one per line
 * (1) or bare (2), with the box, line and cursor attributes of R.styleable.PinView.
 */
public class PinView extends EditText {
    private final int itemCount, itemWidth, itemHeight, itemSpacing, lineWidth, viewType, cursorWidth;
    private final float itemRadius;
    private final int lineColor, cursorColor;
    private final boolean hideLineWhenFilled, cursorOn;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public PinView(Context context) {
        this(context, null);
    }

    public PinView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinView, defStyleAttr, 0);
        itemCount = a.getInt(R.styleable.PinView_itemCount, 4);
        itemWidth = a.getDimensionPixelSize(R.styleable.PinView_itemWidth, (int) (48 * dp));
        itemHeight = a.getDimensionPixelSize(R.styleable.PinView_itemHeight, (int) (48 * dp));
        itemSpacing = a.getDimensionPixelSize(R.styleable.PinView_itemSpacing, (int) (8 * dp));
        itemRadius = a.getDimension(R.styleable.PinView_itemRadius, 0);
        lineWidth = a.getDimensionPixelSize(R.styleable.PinView_lineWidth, (int) (2 * dp));
        lineColor = a.getColor(R.styleable.PinView_lineColor, Color.GRAY);
        viewType = a.getInt(R.styleable.PinView_viewTypePin, 0);
        hideLineWhenFilled = a.getBoolean(R.styleable.PinView_hideLineWhenFilled, false);
        cursorOn = a.getBoolean(R.styleable.PinView_android_cursorVisible, true);
        cursorColor = a.getColor(R.styleable.PinView_cursorColor, getCurrentTextColor());
        cursorWidth = a.getDimensionPixelSize(R.styleable.PinView_cursorWidth, (int) (2 * dp));
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        if (getInputType() == InputType.TYPE_CLASS_TEXT || getInputType() == 0) {
            setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = itemCount * itemWidth + (itemCount - 1) * itemSpacing + getPaddingLeft() + getPaddingRight();
        int height = itemHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        int left = getPaddingLeft() + Math.max(0, (getWidth() - getPaddingLeft() - getPaddingRight()
                - itemCount * itemWidth - (itemCount - 1) * itemSpacing) / 2);
        for (int i = 0; i < itemCount; i++) {
            float x = left + i * (itemWidth + itemSpacing);
            box.set(x, getPaddingTop(), x + itemWidth, getPaddingTop() + itemHeight);
            boolean filled = i < text.length();
            linePaint.setColor(lineColor);
            if (!(hideLineWhenFilled && filled)) {
                if (viewType == 0) {
                    canvas.drawRoundRect(box, itemRadius, itemRadius, linePaint);
                } else if (viewType == 1) {
                    canvas.drawLine(box.left, box.bottom, box.right, box.bottom, linePaint);
                }
            }
            if (filled) {
                float y = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(text, i, i + 1, box.centerX(), y, textPaint);
            } else if (i == text.length() && cursorOn && isFocused()) {
                linePaint.setColor(cursorColor);
                linePaint.setStrokeWidth(cursorWidth);
                canvas.drawLine(box.centerX(), box.top + itemHeight / 4f, box.centerX(), box.bottom - itemHeight / 4f, linePaint);
                linePaint.setStrokeWidth(lineWidth);
            }
        }
    }
}
