/*
 * Binds a sensor bar row inside a ConstraintLayout root: two guidelines frame a NewSensorRange
 * view, along with left, center and right images, min and max text, and top and bottom labels. Two
 * static factories inflate item_sensor_bar, the shorter one adding the default binding component,
 * and the concrete subclass fills every final field. Both factories mark the parent as nullable.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.app.widget.NewSensorRange;
import com.uhooair.R;

public abstract class SensorBarBinding extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final AppCompatImageView imageLeft;

    @NonNull
    public final ImageView imageCenter;

    @NonNull
    public final AppCompatImageView imageRight;

    @NonNull
    public final ConstraintLayout layoutRoot;

    @NonNull
    public final NewSensorRange rangeView;

    @NonNull
    public final TextView textMin;

    @NonNull
    public final TextView textMax;

    @NonNull
    public final AppCompatTextView textTopLabel;

    @NonNull
    public final AppCompatTextView textBottomLabel;

    /**
     * Parameters follow the field order. Several neighbors share a type, such as the two
     * guidelines, textMin and textMax, and the two AppCompatTextView labels, so a swap would
     * compile and assign the wrong views.
     */
    protected SensorBarBinding(
            Object _bindingComponent,
            View _root,
            int _localFieldCount,
            @NonNull Guideline guidelineStart,
            @NonNull Guideline guidelineEnd,
            @NonNull AppCompatImageView imageLeft,
            @NonNull ImageView imageCenter,
            @NonNull AppCompatImageView imageRight,
            @NonNull ConstraintLayout layoutRoot,
            @NonNull NewSensorRange rangeView,
            @NonNull TextView textMin,
            @NonNull TextView textMax,
            @NonNull AppCompatTextView textTopLabel,
            @NonNull AppCompatTextView textBottomLabel
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageLeft = imageLeft;
        this.imageCenter = imageCenter;
        this.imageRight = imageRight;
        this.layoutRoot = layoutRoot;
        this.rangeView = rangeView;
        this.textMin = textMin;
        this.textMax = textMax;
        this.textTopLabel = textTopLabel;
        this.textBottomLabel = textBottomLabel;
    }

    /**
     * parent may be null here, in which case LayoutInflater ignores attachToParent and returns the
     * root without layout params from a parent.
     */
    @NonNull
    public static SensorBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SensorBarBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component
    ) {
        // The cast relies on the binding for item_sensor_bar extending this class, and root and
        // attachToRoot pass straight to the inflater.
        return (SensorBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_sensor_bar,
                root, attachToRoot, component);
    }

}
