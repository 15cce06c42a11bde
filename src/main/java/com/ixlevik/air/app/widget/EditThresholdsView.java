/*
 * Shows one sensor's low and high thresholds on a two-thumb range seek bar. Tapping a thumb floats
 * an EditText over it, and when that input loses focus, the typed value is parsed, checked against
 * the allowed window and written back to the thumbs. Swiping the row slides a reset button into
 * view. The listener receives edit and reset requests. bind must run before setRange or the other
 * methods, because it looks up the child views that they use.
 */
package com.ixlevik.air.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixlevik.air.data.remote.models.SensorType;
import com.uhooair.R;

import app.devicesetup2.Logger;
import app.ui.state.SwipeTouchListener;
import app.ui.state.ViewUtils;

public class EditThresholdsView extends RelativeLayout
	implements View.OnFocusChangeListener, TextView.OnEditorActionListener, RangeSeekBar.OnSeekBarTouchListener,
	RangeSeekBar.OnThumbChangeListener, View.OnClickListener {

	public enum ThresholdType {
		MIN, MAX
	}

	private boolean saved;
	/**
	 * minThreshold and maxThreshold mirror the thumbs. rangeMin and rangeMax are the scale ends
	 * after setRange has trimmed one step from each side.
	 */
	private float step, rangeMin, rangeMax, minThreshold, maxThreshold, initialMin, initialMax;
	private SensorType sensorType;
	private RangeSeekBar thresholdsSeekBar;
	private EditText valueInput;
	private ImageButton resetButton;
	private View thresholdsView;
	private EditThresholdsListener listener;
	/**
	 * Measured once, in the first setRange call where the button has a width. While it is 0,
	 * sliding does nothing.
	 */
	private int resetButtonWidth;

	public EditThresholdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EditThresholdsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void applyTypedValue() {
		Object type = valueInput.getTag();
		// A tag other than MIN, including null, is treated as MAX.
		boolean isMin = type == ThresholdType.MIN;
		String value = valueInput.getText().toString();
		// The window keeps the thumbs at least one step apart. For example, with scale 5..95, max
		// 60 and step 5, a MIN entry must lie in 5..55.
		float min = isMin ? rangeMin : (minThreshold + step);
		float max = isMin ? (maxThreshold - step) : rangeMax;
		float val;
		boolean outOfRange;
		try {
			// A comma is turned into a dot, so "12,5" parses as 12.5.
			val = Float.parseFloat(value.replace(",", "."));
			outOfRange = val < min || val > max;
			if (outOfRange) {
				val = isMin ? minThreshold : maxThreshold;
			}
		} catch (Exception e1) {
			// Unparsable text, such as an empty field, falls back to the current value in the same
			// way as an out-of-range entry.
			val = isMin ? minThreshold : maxThreshold;
			outOfRange = true;
		}
		if (outOfRange) {
			Logger.showToastWithGravity(getContext(), Logger.LogLevel.WARN, this,
				getResources().getString(R.string.device_reset_previous_threshold), Toast.LENGTH_LONG,
				Gravity.CENTER);
		}
		if (isMin) {
			if (minThreshold != val) {
				minThreshold = val;
			}
		} else {
			if (maxThreshold != val) {
				maxThreshold = val;
			}
		}
		updateSeekBarValues();
	}

	private void updateSeekBarValues() {
		thresholdsSeekBar.getThumb(ThresholdType.MIN.ordinal()).setValue(minThreshold);
		thresholdsSeekBar.getThumb(ThresholdType.MAX.ordinal()).setValue(maxThreshold);
	}

	@Override
	public void onSeekBarTouched(RangeSeekBar seekBar) {
		if (listener != null) {
			listener.onEditRequested(this);
		}
		requestFocus();
	}

	@Override
	public void onThumbClicked(RangeSeekBar seekBar, RangeSeekBar.SeekBarThumb thumb, int thumbIndex) {
		Rect rect = thumb.getRect();
		// Centers the input over the thumb. For a thumb at left 100 and width 40, with an input
		// width of 120 and left padding of 16: 100 - (120 - 40)/2 + 16 = 76, using integer
		// division.
		valueInput.setX(rect.left - (valueInput.getWidth() - rect.width()) / 2 + thresholdsView.getPaddingLeft());
		valueInput.setY(rect.top - (valueInput.getHeight() - rect.height()) / 2);
		valueInput.setVisibility(View.VISIBLE);
		valueInput.requestFocus();
		ViewUtils.toggleKeyboard(getContext(), true, valueInput);
		try {
			String formatted = ViewUtils.formatThreshold(thumb.getValue());
			valueInput.setText(formatted);
			valueInput.setHint(formatted);
			valueInput.setSelection(formatted.length());
			// Thumb index 0 maps to MIN and 1 to MAX. The tag is set last, so if formatting
			// throws, the tag from the previous tap stays.
			valueInput.setTag(ThresholdType.values()[thumbIndex]);
		} catch (Exception e) {
			Logger.printTrace(e);
		}
	}

	@Override
	public void onThumbMoved(RangeSeekBar seekBar, RangeSeekBar.SeekBarThumb thumb, int index) {
		if (index == ThresholdType.MIN.ordinal()) {
			// Keeps the fields in step while dragging, so the window in applyTypedValue uses the
			// current positions.
			minThreshold = thumb.getValue();
		} else {
			maxThreshold = thumb.getValue();
		}
	}

	public float getThresholdValue(ThresholdType type) {
		// Reads the live thumb value rather than the stored fields.
		return getThresholdsRangeSeekBar().getThumb(type.ordinal()).getValue();
	}

	public SensorType getSensorType() {
		return sensorType;
	}

	public RangeSeekBar getThresholdsRangeSeekBar() {
		return thresholdsSeekBar;
	}

	public void hideValueInput() {
		// Clearing focus makes onFocusChange apply the typed value before the input is hidden.
		valueInput.clearFocus();
		valueInput.setVisibility(View.INVISIBLE);
		ViewUtils.toggleKeyboard(getContext(), false, valueInput);
	}

	public void bind(SensorType sensorType, boolean showResetButton, EditThresholdsListener listener) {
		this.thresholdsView = findViewById(R.id.view_thresholds);
		this.sensorType = sensorType;
		this.valueInput = (EditText) findViewById(R.id.edit_value);
		this.thresholdsSeekBar = (RangeSeekBar) findViewById(R.id.seek_thresholds);
		this.resetButton = (ImageButton) findViewById(R.id.btn_reset);
		this.listener = listener;
		// The flag also makes the row editable. Without it, the bar and button are disabled and no
		// listeners are attached.
		if (showResetButton) {
			this.thresholdsSeekBar.setChangeListener(this);
			this.thresholdsSeekBar.setThumbClickListener(this);
			this.valueInput.setOnFocusChangeListener(this);
			this.valueInput.setOnEditorActionListener(this);
			this.resetButton.setOnClickListener(this);
		} else {
			this.thresholdsSeekBar.setEnabled(false);
			this.resetButton.setEnabled(false);
		}
		TextView sensorNameText = (TextView) findViewById(R.id.txt_sensor);
		sensorNameText.setText(sensorType.getNameRes(getContext()));
		ImageView iconImage = (ImageView) findViewById(R.id.img_sensor);
		iconImage.setImageResource(sensorType.getIconRes(getContext()));
		if (showResetButton) {
			setOnTouchListener(new SwipeTouchListener(getContext()) {

				@Override
				public void onSwipeLeft() {
					slideResetButton(true);
				}

				@Override
				public void onSwipeRight() {
					slideResetButton(false);
				}

				@Override
				public void onDrag(float diffX, float diffY) {
					thresholdsView.setTranslationX(thresholdsView.getTranslationX() + diffX);
					resetButton.setTranslationX(resetButton.getTranslationX() + diffX);
					// Dragging past either end snaps the row to the fully shown or fully hidden
					// state.
					if (resetButton.getTranslationX() < 0) {
						slideResetButton(true);
					} else if (thresholdsView.getTranslationX() > 0) {
						slideResetButton(false);
					}
				}

				@Override
				public void onRelease() {
					// Snaps by comparing to half the button width, using integer division. For a
					// width of 120, a translation of 50 shows the button, 70 hides it, and exactly
					// 60 is left where it is.
					if (resetButton.getTranslationX() < resetButtonWidth / 2) {
						slideResetButton(true);
					} else if (resetButton.getTranslationX() > resetButtonWidth / 2) {
						slideResetButton(false);
					}
				}

			});
		}
	}

	public boolean isSaved() {
		return saved;
	}

	public void slideResetButton(boolean show) {
		if (resetButtonWidth != 0) {
			if (show) {
				// When shown, the row is shifted left by the button width and the button sits at
				// 0. When hidden, the row is at 0 and the button is pushed one width to the right.
				thresholdsView.setTranslationX(-resetButtonWidth);
				resetButton.setTranslationX(0f);
			} else {
				thresholdsView.setTranslationX(0f);
				resetButton.setTranslationX(resetButtonWidth);
			}
		}
	}

	public void setRange(float minThreshold, float maxThreshold, float rangeMin, float rangeMax, float step) {
		setSaved(false);
		// Any open edit is closed first. Its focus loss applies the typed value against the old
		// range, and the assignments below then overwrite it.
		hideValueInput();
		this.minThreshold = minThreshold;
		this.initialMin = minThreshold;
		this.maxThreshold = maxThreshold;
		this.initialMax = maxThreshold;
		// The scale is trimmed by one step at each end. For example, a range of 0..100 with step 5
		// becomes 5..95.
		this.rangeMin = rangeMin + step;
		this.rangeMax = rangeMax - step;
		this.step = step;
		this.thresholdsSeekBar.setScaleStep(step);
		this.thresholdsSeekBar.setScaleRangeMax(this.rangeMax);
		this.thresholdsSeekBar.setScaleRangeMin(this.rangeMin);
		updateSeekBarValues();
		// Steps of 1 or more allow whole numbers only. Smaller steps allow decimals, with either a
		// dot or a comma typed as the separator.
		if (step >= 1) {
			this.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else {
			this.valueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			this.valueInput.setKeyListener(DigitsKeyListener.getInstance("0123456789.,"));
		}
		if (resetButtonWidth == 0) {
			resetButtonWidth = resetButton.getWidth();
		}
		slideResetButton(false);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_reset) {
			if (listener != null) {
				listener.onResetRequested(this);
			}
		}
	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (view == valueInput) {
			handled = true;
			hideValueInput();
		}
		return handled;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (view == valueInput && !hasFocus) {
			hideValueInput();
			applyTypedValue();
		}
	}

	public void setSaved(boolean saved) {
		this.saved = saved;
	}

	public interface EditThresholdsListener {

		void onEditRequested(EditThresholdsView rangeSeekBar);

		void onResetRequested(EditThresholdsView rangeSeekBar);

	}
}
