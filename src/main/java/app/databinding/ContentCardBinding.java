/*
 * Abstract binding that exposes sixteen views of a card layout as public final fields, each set
 * once in the constructor and never reassigned. It declares no inflate method and no bound
 * variables, so a concrete subclass supplies the views and every view update goes through these
 * fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ContentCardBinding extends ViewDataBinding {

  public final LinearLayout layoutHeader;

  public final ImageView imageStart;

  public final ImageView imageMiddle;

  public final ImageView imageEnd;

  public final View dividerTop;

  public final TextView textTitle;

  public final TextView textSubtitle;

  public final TextView textCaption;

  public final TextView textNote;

  public final LinearLayout layoutBody;

  public final TextView textLabelOne;

  public final TextView textLabelTwo;

  public final TextView textLabelThree;

  public final LinearLayout layoutFooter;

  public final TextView textFooter;

  public final View dividerBottom;

  /**
   * The view parameters are stored in exactly the order they arrive. Several neighbours share a
   * type, so a swapped argument still compiles but stores the wrong view.
   */
  protected ContentCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutHeader, ImageView imageStart, ImageView imageMiddle, ImageView imageEnd,
      View dividerTop, TextView textTitle, TextView textSubtitle, TextView textCaption,
      TextView textNote, LinearLayout layoutBody, TextView textLabelOne, TextView textLabelTwo,
      TextView textLabelThree, LinearLayout layoutFooter, TextView textFooter, View dividerBottom) {
    // The superclass receives the component, the root view and the count of observed local fields
    // before the views are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutHeader = layoutHeader;
    this.imageStart = imageStart;
    this.imageMiddle = imageMiddle;
    this.imageEnd = imageEnd;
    this.dividerTop = dividerTop;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
    this.textCaption = textCaption;
    this.textNote = textNote;
    this.layoutBody = layoutBody;
    this.textLabelOne = textLabelOne;
    this.textLabelTwo = textLabelTwo;
    this.textLabelThree = textLabelThree;
    this.layoutFooter = layoutFooter;
    this.textFooter = textFooter;
    this.dividerBottom = dividerBottom;
  }
}
