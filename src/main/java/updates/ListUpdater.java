package updates;

import java.util.Collection;

/**
 * The changes that a filter makes to the list it fills.
 */
public interface ListUpdater {
    void setNotifyOnChange(boolean notifyOnChange);

    void addAll(Collection collection);

    void notifyDataSetChanged();

    void clear();
}
