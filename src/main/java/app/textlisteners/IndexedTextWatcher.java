package app.textlisteners;

import android.text.Editable;

import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * An after-text-changed listener that a binding class attaches to its text fields: each change is
 * reported to the binding with the id the listener was made with.
 */
public final class IndexedTextWatcher implements TextViewBindingAdapter.AfterTextChanged {

    public interface TextChangeCallback {
        void onTextChanged(int sourceId, Editable editable);
    }

    private final TextChangeCallback callback;
    private final int sourceId;

    public IndexedTextWatcher(TextChangeCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void afterTextChanged(Editable s) {
        callback.onTextChanged(sourceId, s);
    }
}
