/*
 * Provides typed access to a screen's two buttons, icon, scroll view, title and message text, two
 * linear layouts and a table. Static factories inflate layout view_newdevice_config_failed and
 * return the binding. The factories are the entry point: inflation creates the concrete subclass
 * for that layout, and its constructor fills these final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.uhooair.R;

public abstract class ConfigFailedBinding extends ViewDataBinding {
    public final Button buttonOne;
    public final Button buttonTwo;
    public final ImageView imageIcon;
    public final ScrollView scrollView;
    public final TextView textTitle;
    public final TextView textMessage;
    public final LinearLayout layoutTop;
    public final TableLayout tableLayout;
    public final LinearLayout layoutBottom;

    /**
     * Stores each view once, with the parameter order mirroring the fields.
     */
    protected ConfigFailedBinding(Object bindingComponent,
                                  View rootView,
                                  int fieldCount,
                                  Button buttonOne,
                                  Button buttonTwo,
                                  ImageView imageIcon,
                                  ScrollView scrollView,
                                  TextView textTitle,
                                  TextView textMessage,
                                  LinearLayout layoutTop,
                                  TableLayout tableLayout,
                                  LinearLayout layoutBottom) {
        super(bindingComponent, rootView, fieldCount);
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.imageIcon = imageIcon;
        this.scrollView = scrollView;
        this.textTitle = textTitle;
        this.textMessage = textMessage;
        this.layoutTop = layoutTop;
        this.tableLayout = tableLayout;
        this.layoutBottom = layoutBottom;
    }

    @NonNull
    public static ConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent,
                                              boolean attachToParent) {
        // Uses whatever component DataBindingUtil holds as the default, which is null unless the
        // app has set one.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConfigFailedBinding inflate(@NonNull LayoutInflater inflater,
                                              @NonNull ViewGroup parent,
                                              boolean attachToParent,
                                              @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout through DataBindingUtil and returns its binding. The
        // cast holds only because this layout's binding extends ConfigFailedBinding, so pointing
        // it at another layout would throw ClassCastException.
        return (ConfigFailedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_newdevice_config_failed,
                parent, attachToParent, bindingComponent);
    }
}
