// Stand-in for the androidx.databinding runtime, written from the calls of the project's binding
// classes (src/main/java/app/databinding, DataBinderMapperImpl and their callers).
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its binding object. A mapper returns null for layout ids it does
 * not know, so several mappers can be asked in turn.
 */
public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view,
            int layoutId);

    /** For layouts whose root is a merge tag, so that they inflate to several top-level views. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
            int layoutId);

    /** Other mappers this one relies on for layouts it does not map itself. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
