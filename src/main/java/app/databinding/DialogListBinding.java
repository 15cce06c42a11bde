/*
 * Holds the title, message, RecyclerView list and positive and negative buttons of a list dialog.
 * All five are final and set once by the constructor. No variable is bound, so the caller supplies
 * the list adapter, the texts and the button listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class DialogListBinding extends ViewDataBinding {
  public final Button positiveButton;

  public final Button negativeButton;

  public final RecyclerView list;

  public final TextView titleText;

  public final TextView messageText;

  protected DialogListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button positiveButton, Button negativeButton, RecyclerView list, TextView titleText,
      TextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.list = list;
    this.titleText = titleText;
    this.messageText = messageText;
  }
}
