// Stand-in for the androidx.databinding runtime, written from the calls of the project's binding
// classes (src/main/java/app/databinding, DataBinderMapperImpl and their callers).
package androidx.databinding.adapters;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.databinding.InverseBindingListener;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/** Text binding helpers used by the binding classes for TextView and EditText. */
public class TextViewBindingAdapter {

    /** The watcher {@link #setTextWatcher} last put on each view, so it can be swapped out. */
    private static final Map<TextView, WeakReference<TextWatcher>> WATCHERS = new WeakHashMap<>();

    private TextViewBindingAdapter() {
    }

    public interface BeforeTextChanged {
        void beforeTextChanged(CharSequence s, int start, int count, int after);
    }

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface AfterTextChanged {
        void afterTextChanged(Editable s);
    }

    /**
     * Sets the text unless the view already shows the same characters, so that rebinding an
     * EditText with its own value does not move the cursor or restart input.
     */
    public static void setText(TextView view, CharSequence text) {
        if (sameText(view.getText(), text)) {
            return;
        }
        view.setText(text);
    }

    public static String getTextString(TextView view) {
        return view.getText().toString();
    }

    /**
     * Replaces the watcher set by an earlier call with one that forwards to the given callbacks
     * (any may be null) and reports every text change to {@code textAttrChanged}.
     */
    public static void setTextWatcher(TextView view, final BeforeTextChanged before,
            final OnTextChanged on, final AfterTextChanged after,
            final InverseBindingListener textAttrChanged) {
        TextWatcher watcher = null;
        if (before != null || on != null || after != null || textAttrChanged != null) {
            watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int a) {
                    if (before != null) {
                        before.beforeTextChanged(s, start, count, a);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int b, int count) {
                    if (on != null) {
                        on.onTextChanged(s, start, b, count);
                    }
                    if (textAttrChanged != null) {
                        textAttrChanged.onChange();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (after != null) {
                        after.afterTextChanged(s);
                    }
                }
            };
        }
        TextWatcher previous;
        synchronized (WATCHERS) {
            WeakReference<TextWatcher> ref = watcher == null
                    ? WATCHERS.remove(view) : WATCHERS.put(view, new WeakReference<>(watcher));
            previous = ref == null ? null : ref.get();
        }
        if (previous != null) {
            view.removeTextChangedListener(previous);
        }
        if (watcher != null) {
            view.addTextChangedListener(watcher);
        }
    }

    private static boolean sameText(CharSequence current, CharSequence text) {
        if (current == text) {
            return true;
        }
        boolean currentEmpty = current == null || current.length() == 0;
        boolean textEmpty = text == null || text.length() == 0;
        if (currentEmpty || textEmpty) {
            return currentEmpty && textEmpty;
        }
        if (text instanceof Spanned) {
            // Styled text may differ only in its spans, so it must be set unless it is equal.
            return text.equals(current);
        }
        if (current.length() != text.length()) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (current.charAt(i) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }
}
