/*
 * Abstract binding that holds an app bar, its toolbar and a title TextView as public final
 * references, each assigned once in the constructor. localFieldCount goes to ViewDataBinding,
 * which sizes its table of observed fields with it.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {

    public final AppBarLayout appBarLayout;
    public final Toolbar toolbar;
    public final TextView titleText;

    protected AppBarBinding(Object component, View root, int localFieldCount,
                            AppBarLayout appBarLayout,
                            Toolbar toolbar,
                            TextView titleText) {
        super(component, root, localFieldCount);
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
