package app.textlisteners;

import android.view.View;

/**
 * A click listener that a binding class attaches to its views: each click is reported to the
 * binding with the id the listener was made with, so one callback serves several views.
 */
public final class IndexedClickListener implements View.OnClickListener {

    public interface ClickCallback {
        void onItemClick(int sourceId, View view);
    }

    private final ClickCallback callback;
    private final int sourceId;

    public IndexedClickListener(ClickCallback callback, int sourceId) {
        this.callback = callback;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        callback.onItemClick(sourceId, view);
    }
}
