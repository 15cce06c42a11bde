// Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker, package com.aigestudio.wheelpicker),
// which no registry here serves. Written from the project's calls only (ModalPicker/ModalDatePicker/
// ModalTimePicker activities, calendar/*BottomSheetDialog.kt and the *Binding classes), not from the
// library's source: a plain View that keeps a list, a selected and a current position, draws the
// visible items around the current one and lets a vertical drag change it.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A drag moves the centred item and snaps it to the nearest item on release, with no fling or
 * settle animation. Only then does it copy that item into the selected position and notify the
 * listener, whereas the library's widget flings and settles through a scroller before it selects.
 */
public class WheelPicker extends View {

    /** Called when a drag ends on another item than the one it started from. */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    @SuppressWarnings("rawtypes")
    private List data = new ArrayList();
    private int selectedItemPosition;
    private int currentItemPosition;
    private boolean cyclic;
    private int visibleItemCount = 7;
    private int itemTextColor = Color.BLACK;
    private OnItemSelectedListener onItemSelectedListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float itemHeight;
    private final float touchSlop;
    private float downY;
    private int downPosition;
    private boolean dragging;
    /** Pixels the wheel is dragged past the current item, within half an item either way. */
    private float scrollOffset;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = textSize * 2f;
        touchSlop = textSize / 3f;
    }

    // ---- data and positions ----

    @SuppressWarnings("rawtypes")
    public void setData(List data) {
        this.data = data != null ? data : new ArrayList();
        selectedItemPosition = clamp(selectedItemPosition);
        currentItemPosition = clamp(currentItemPosition);
        scrollOffset = 0f;
        requestLayout();
        invalidate();
    }

    @SuppressWarnings("rawtypes")
    public List getData() {
        return data;
    }

    /** Moves the wheel to the position without notifying the listener (callers re-sync from it). */
    public void setSelectedItemPosition(int position) {
        selectedItemPosition = clamp(position);
        currentItemPosition = selectedItemPosition;
        scrollOffset = 0f;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return selectedItemPosition;
    }

    /** The item at the centre of the wheel now. */
    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getVisibleItemCount() {
        return visibleItemCount;
    }

    private int clamp(int position) {
        int size = data.size();
        if (size == 0) return 0;
        return Math.max(0, Math.min(position, size - 1));
    }

    /** Index of the item shown at position p, or -1 if nothing is shown there. */
    private int indexAt(int p) {
        int size = data.size();
        if (size == 0) return -1;
        if (cyclic) return ((p % size) + size) % size;
        return p >= 0 && p < size ? p : -1;
    }

    // ---- measuring and drawing ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int w = (int) Math.ceil(widest + itemHeight) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(itemHeight * visibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) return;
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - contentTop - getPaddingBottom();
        float centreY = contentTop + contentHeight / 2f;
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int rows = visibleItemCount / 2 + 1;
        for (int i = -rows; i <= rows; i++) {
            int index = indexAt(currentItemPosition + i);
            if (index < 0) continue;
            float y = centreY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centreY) / itemHeight;
            if (distance > visibleItemCount / 2f + 0.5f) continue;
            boolean centre = i == 0;
            paint.setColor(itemTextColor);
            paint.setAlpha(centre ? 255 : Math.max(60, (int) (255 * (1f - distance / (visibleItemCount / 2f + 1f)))));
            paint.setTypeface(centre ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(String.valueOf(data.get(index)), x, y + baselineShift, paint);
        }
    }

    // ---- dragging ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentItemPosition;
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dragged = downY - event.getY();
                if (!dragging && Math.abs(dragged) < touchSlop) return true;
                dragging = true;
                int steps = Math.round(dragged / itemHeight);
                int target = downPosition + steps;
                float rest = dragged - steps * itemHeight;
                if (cyclic) {
                    target = indexAt(target);
                } else if (target < 0 || target > data.size() - 1) {
                    target = clamp(target);
                    rest = 0f;
                }
                currentItemPosition = target;
                scrollOffset = rest;
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                scrollOffset = 0f;
                if (!dragging && event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
                dragging = false;
                invalidate();
                if (currentItemPosition != downPosition) {
                    selectedItemPosition = currentItemPosition;
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(this, data.get(currentItemPosition), currentItemPosition);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
