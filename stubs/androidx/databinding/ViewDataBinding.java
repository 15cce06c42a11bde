// Stand-in for the androidx.databinding runtime, written from the calls of the project's binding
// classes (src/main/java/app/databinding, DataBinderMapperImpl and their callers).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Base class of the binding classes. A subclass keeps dirty flags, asks for a rebind when
 * something changes and writes the views in {@link #executeBindings()}; this class schedules that
 * work, follows the LiveData the subclass registers, and keeps included (contained) bindings in
 * step with their parent.
 */
public abstract class ViewDataBinding extends BaseObservable implements ViewBinding {

    private static final String LAYOUT_TAG_PREFIX = "layout";
    private static final String BINDING_TAG_PREFIX = "binding_";

    /** Root view to the binding built for it, filled by {@link #setRootTag(View)}. */
    private static final Map<View, WeakReference<ViewDataBinding>> BINDINGS_BY_ROOT =
            new WeakHashMap<>();

    private final View root;
    private final Handler handler;
    private final Map<Integer, LiveDataLink> liveDataLinks = new HashMap<>();
    private final List<ViewDataBinding> containedBindings = new ArrayList<>();
    private final Runnable rebindTask = new Runnable() {
        @Override
        public void run() {
            synchronized (ViewDataBinding.this) {
                rebindPosted = false;
            }
            executePendingBindings();
        }
    };

    private ViewDataBinding containingBinding;
    private LifecycleOwner lifecycleOwner;
    private LifecycleEventObserver startObserver;
    private boolean rebindPosted;
    private boolean executing;

    /**
     * @param bindingComponent a {@link DataBindingComponent} or null; the project's bindings pass
     *     it on to {@link #mapBindings} themselves, so it is not kept here
     * @param localFieldCount how many fields the subclass watches; the registrations are kept in
     *     a map, so it is not needed
     */
    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    // ---------------------------------------------------------------------------------------
    // What each binding class implements.

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    protected abstract void executeBindings();

    /**
     * Called when a watched field changes; returns true when the change needs a rebind.
     *
     * @param object the LiveData (or other observable) registered under {@code localFieldId}
     * @param fieldId the BR id of the property that changed, 0 for the whole object
     */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    /**
     * Sets a layout variable by BR id. Most binding classes in the project do not override it,
     * so it reports "not a variable of this layout" by default.
     */
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    // ---------------------------------------------------------------------------------------
    // Public state.

    @Override
    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /**
     * Sets the owner whose lifecycle drives the LiveData observers. Rebinds wait until the owner
     * is at least STARTED; the owner is also passed on to contained bindings.
     */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        if (lifecycleOwner != null && startObserver != null) {
            lifecycleOwner.getLifecycle().removeObserver(startObserver);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            if (startObserver == null) {
                startObserver = (source, event) -> {
                    if (event == Lifecycle.Event.ON_START) {
                        executePendingBindings();
                    }
                };
            }
            owner.getLifecycle().addObserver(startObserver);
        }
        for (LiveDataLink link : new ArrayList<>(liveDataLinks.values())) {
            link.observeWith(owner);
        }
        for (ViewDataBinding child : containedBindings) {
            child.setLifecycleOwner(owner);
        }
    }

    /**
     * Runs the pending bindings now. A contained binding leaves this to the binding that
     * contains it, which runs its own and then its children's.
     */
    public void executePendingBindings() {
        if (containingBinding != null) {
            containingBinding.executePendingBindings();
        } else {
            runPendingBindings();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Helpers for binding classes.

    /** Records this binding as the one built for {@code view}. */
    protected void setRootTag(View view) {
        if (view == null) {
            return;
        }
        synchronized (BINDINGS_BY_ROOT) {
            BINDINGS_BY_ROOT.put(view, new WeakReference<>(this));
        }
    }

    /** Registers an included layout's binding, which from then on rebinds with this one. */
    protected void setContainedBinding(ViewDataBinding child) {
        if (child == null || child == this) {
            return;
        }
        child.containingBinding = this;
        if (!containedBindings.contains(child)) {
            containedBindings.add(child);
        }
        if (lifecycleOwner != null) {
            child.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Schedules {@link #executePendingBindings()} on this binding's looper. Nothing is scheduled
     * while the lifecycle owner is below STARTED; its ON_START runs the bindings instead.
     */
    protected void requestRebind() {
        if (containingBinding != null) {
            containingBinding.requestRebind();
            return;
        }
        LifecycleOwner owner = lifecycleOwner;
        if (owner != null
                && !owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (rebindPosted) {
                return;
            }
            rebindPosted = true;
        }
        handler.post(rebindTask);
    }

    /**
     * Watches {@code liveData} as field {@code localFieldId}, replacing whatever that field
     * watched before. A change calls {@link #onFieldChange} with field id 0 and, if it asks for
     * it, a rebind. The LiveData is only observed while a lifecycle owner is set.
     *
     * @return true when the registration changed
     */
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> liveData) {
        LiveDataLink current = liveDataLinks.get(localFieldId);
        if (current != null && current.liveData == liveData) {
            return false;
        }
        if (current != null) {
            current.stop();
            liveDataLinks.remove(localFieldId);
        }
        if (liveData == null) {
            return current != null;
        }
        LiveDataLink link = new LiveDataLink(localFieldId, liveData);
        liveDataLinks.put(localFieldId, link);
        link.observeWith(lifecycleOwner);
        return true;
    }

    /** Runs another binding's pending bindings; used by parents for their included layouts. */
    protected static void executeBindingsOn(ViewDataBinding other) {
        if (other != null) {
            other.runPendingBindings();
        }
    }

    protected static <T extends ViewDataBinding> T inflateInternal(LayoutInflater inflater,
            int layoutId, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        DataBindingComponent component = bindingComponent instanceof DataBindingComponent
                ? (DataBindingComponent) bindingComponent : null;
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, component);
    }

    protected static boolean safeUnbox(Boolean value) {
        return value != null && value;
    }

    protected static int safeUnbox(Integer value) {
        return value == null ? 0 : value;
    }

    protected static int getColorFromResource(View view, int resourceId) {
        return view.getContext().getColor(resourceId);
    }

    /**
     * Collects the views of a layout into an array by binding index. Index 0 is the layout root
     * (tag "layout/NAME_0"), a view tagged "binding_N" goes to N, and a view whose id is a key of
     * {@code viewsWithIds} goes to the mapped index if that slot is still free. The root of an
     * included layout, listed in {@code includes} for the index of the view that holds it, is
     * bound on its own and its binding stored at the include's index; its children belong to
     * that binding and are not visited.
     */
    protected static Object[] mapBindings(DataBindingComponent component, View root,
            int numBindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapView(component, root, true, bindings, includes, viewsWithIds);
        return bindings;
    }

    private static void mapView(DataBindingComponent component, View view, boolean isRoot,
            Object[] bindings, IncludedLayouts includes, SparseIntArray viewsWithIds) {
        int index = -1;
        Object tag = view.getTag();
        if (tag instanceof String) {
            String text = (String) tag;
            if (isRoot && text.startsWith(LAYOUT_TAG_PREFIX)) {
                index = 0;
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                index = parseIndex(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (index >= 0 && index < bindings.length) {
            bindings[index] = view;
        } else {
            index = -1;
            int id = view.getId();
            if (viewsWithIds != null && id != View.NO_ID) {
                int mapped = viewsWithIds.get(id, -1);
                if (mapped >= 0 && mapped < bindings.length && bindings[mapped] == null) {
                    bindings[mapped] = view;
                    index = mapped;
                }
            }
        }
        if (!(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (index >= 0 && bindInclude(component, child, index, bindings, includes)) {
                continue;
            }
            mapView(component, child, false, bindings, includes, viewsWithIds);
        }
    }

    /** Binds {@code child} if it is the root of a layout included by the view at parentIndex. */
    private static boolean bindInclude(DataBindingComponent component, View child,
            int parentIndex, Object[] bindings, IncludedLayouts includes) {
        if (includes == null || parentIndex >= includes.layouts.length
                || includes.layouts[parentIndex] == null) {
            return false;
        }
        Object tag = child.getTag();
        if (!(tag instanceof String)) {
            return false;
        }
        String text = (String) tag;
        int slash = text.indexOf('/');
        int underscore = text.lastIndexOf('_');
        if (!text.startsWith(LAYOUT_TAG_PREFIX) || !text.endsWith("_0") || slash < 0
                || underscore <= slash) {
            return false;
        }
        String layoutName = text.substring(slash + 1, underscore);
        String[] names = includes.layouts[parentIndex];
        for (int k = 0; k < names.length; k++) {
            int target = includes.indexes[parentIndex][k];
            // The same layout can be included more than once; the first free slot is used.
            if (layoutName.equals(names[k]) && target < bindings.length
                    && bindings[target] == null) {
                bindings[target] = DataBindingUtil.bind(component, child,
                        includes.layoutIds[parentIndex][k]);
                return true;
            }
        }
        return false;
    }

    private static int parseIndex(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------------------------------
    // Internals.

    private void runPendingBindings() {
        if (executing) {
            // A change made while bindings run is applied in a later pass.
            requestRebind();
            return;
        }
        if (!hasPendingBindings()) {
            return;
        }
        executing = true;
        try {
            executeBindings();
            for (ViewDataBinding child : containedBindings) {
                if (child.hasPendingBindings()) {
                    child.runPendingBindings();
                }
            }
        } finally {
            executing = false;
        }
    }

    private void onLiveDataChanged(int localFieldId, LiveData<?> liveData) {
        if (onFieldChange(localFieldId, liveData, 0)) {
            requestRebind();
        }
    }

    /** One watched LiveData and the observer that reports its changes to the binding. */
    private final class LiveDataLink implements Observer<Object> {
        final int localFieldId;
        final LiveData<?> liveData;
        private boolean observing;

        LiveDataLink(int localFieldId, LiveData<?> liveData) {
            this.localFieldId = localFieldId;
            this.liveData = liveData;
        }

        void observeWith(LifecycleOwner owner) {
            stop();
            if (owner != null) {
                liveData.observe(owner, this);
                observing = true;
            }
        }

        void stop() {
            if (observing) {
                liveData.removeObserver(this);
                observing = false;
            }
        }

        @Override
        public void onChanged(Object value) {
            onLiveDataChanged(localFieldId, liveData);
        }
    }

    /**
     * Where the included layouts of a binding go: for the view at a binding index, the names of
     * the layouts it includes, the binding index each include's binding takes, and their layout
     * ids.
     */
    public static class IncludedLayouts {
        public final String[][] layouts;
        public final int[][] indexes;
        public final int[][] layoutIds;

        public IncludedLayouts(int bindingCount) {
            layouts = new String[bindingCount][];
            indexes = new int[bindingCount][];
            layoutIds = new int[bindingCount][];
        }

        public void setIncludes(int index, String[] layouts, int[] indexes, int[] layoutIds) {
            this.layouts[index] = layouts;
            this.indexes[index] = indexes;
            this.layoutIds[index] = layoutIds;
        }
    }
}
