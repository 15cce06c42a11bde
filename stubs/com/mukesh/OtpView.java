// Stand-in for OtpView (com.github.mukeshsolanki:android-otpview-pinview, package com.mukesh), which no
// registry here serves. Written from the project's calls only (ReactivateAccountActivity.kt,
// OtpBinding/ReactivateBinding), not from the library's source: a numeric EditText limited to
// itemCount digits, drawn as one box per digit, that reports the code once all digits are typed.
// itemCount is 6: the layouts set no itemCount attribute and OtpViewModel.verifyOtp rejects codes
// shorter than 6.
package com.mukesh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class OtpView extends AppCompatEditText {

    private static final int ITEM_COUNT = 6;

    private OnOtpCompletionListener otpCompletionListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();

    public OtpView(Context context) {
        this(context, null);
    }

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(ITEM_COUNT)});
        setCursorVisible(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        otpCompletionListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // also runs from TextView's constructor, before this class's fields are set
        if (otpCompletionListener != null && text != null && text.length() == ITEM_COUNT
                && lengthAfter > 0) {
            otpCompletionListener.onOtpCompleted(text.toString());
        }
    }

    /** One box per digit, each typed digit centred in its box. */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft() + getScrollX();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = width / (ITEM_COUNT * 5f);
        float size = Math.min(height, (width - gap * (ITEM_COUNT - 1)) / ITEM_COUNT);
        CharSequence text = getText();
        int length = text != null ? text.length() : 0;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        boxPaint.setColor(getCurrentTextColor());
        float y = top + (height - size) / 2f;
        for (int i = 0; i < ITEM_COUNT; i++) {
            float x = left + i * (size + gap);
            box.set(x, y, x + size, y + size);
            boxPaint.setAlpha(i == length && isFocused() ? 255 : 120);
            canvas.drawRect(box, boxPaint);
            if (i < length) {
                float baseline = box.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
                canvas.drawText(text, i, i + 1, box.centerX(), baseline, textPaint);
            }
        }
    }
}
