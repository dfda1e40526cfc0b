/*
 * Draws 27 labels stacked evenly down the view and maps the touch position to an index into them.
 * onDraw sizes and colours each label from the current selection. onTouchEvent turns the y
 * coordinate into an index and, only when it changes, updates the selection, the floating TextView
 * and the listener, then redraws. Lifting or cancelling the touch resets the selection to none.
 */
package com.selvivio.mails.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z side index bar (plus "#" for names without a letter initial). Touching or sliding over it
 * reports the letter under the finger once per change and shows that letter in the big
 * "first letter" TextView, which is hidden again when the finger lifts.
 */
public class LetterBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterSelectedListener {
        /** position is the index of letter in the bar (A = 0 ... Z = 25, # = 26). */
        void onLetterSelected(int position, String letter);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Upper bound of 12sp for the label size; a short view shrinks the labels below it.
     */
    private final float mMaxTextSize;
    /**
     * -1 means no letter is held; any other value is an index into LETTERS and is drawn
     * highlighted.
     */
    private int mSelected = -1;
    private TextView mFirstLetterTextView;
    private OnLetterSelectedListener mListener;

    public LetterBar(Context context) {
        this(context, null);
    }

    public LetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** The TextView that shows the touched letter; it is hidden until a letter is touched. */
    public void setFirstLetterTextView(TextView textView) {
        mFirstLetterTextView = textView;
        if (textView != null) {
            textView.setVisibility(GONE);
        }
    }

    public void setOnLetterSelectedListener(OnLetterSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // Each label gets an equal cell, so 540 px of content gives 20 px cells and a text size of
        // min(12sp, 16 px).
        float cell = height / (float) LETTERS.length;
        mPaint.setTextSize(Math.min(mMaxTextSize, cell * 0.8f));
        // Labels are centred horizontally within the padding.
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelected ? Color.parseColor("#FF7708") : Color.parseColor("#666666"));
            // Subtracting the mean of ascent and descent centres each glyph vertically in cell i.
            float baseline = getPaddingTop() + cell * i + cell / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                // A view with no content height still consumes the touch but selects nothing.
                if (height <= 0) {
                    return true;
                }
                // With no top padding and 540 px of content, y = 45 gives 45 / 540 * 27 = 2.25, so
                // index 2, which is C.
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                // Clamping holds a finger above the bar on A and one below it on #.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // Sliding within one cell reports nothing new; the listener fires only when the
                // letter changes.
                if (index != mSelected) {
                    mSelected = index;
                    if (mFirstLetterTextView != null) {
                        mFirstLetterTextView.setText(LETTERS[index]);
                        mFirstLetterTextView.setVisibility(VISIBLE);
                    }
                    if (mListener != null) {
                        mListener.onLetterSelected(index, LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch on the same letter fire again.
                mSelected = -1;
                if (mFirstLetterTextView != null) {
                    mFirstLetterTextView.setVisibility(GONE);
                }
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
