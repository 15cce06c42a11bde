/*
 * Gives an article search row typed access to its image, container and three text views, plus an
 * Article variable. A generated subclass finds the views, passes them to the protected constructor
 * and implements setArticle.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ixlevik.air.data.local.Article;

/**
 * Holds the views of an article search row (item_insights_articles_search), whose binding is
 * ArticleItemBinding2, and its article variable.
 */
public abstract class ArticleSearchItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtDate;

  @NonNull
  public final TextView txtSource;

  /**
   * The article given to setArticle; it stays null until one is given.
   */
  @Nullable
  protected Article article;

  protected ArticleSearchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, ConstraintLayout container, TextView txtTitle, TextView txtDate,
      TextView txtSource) {
    // The views arrive already found by the subclass; this constructor only keeps the references.
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.txtTitle = txtTitle;
    this.txtDate = txtDate;
    this.txtSource = txtSource;
  }

  public abstract void setArticle(@Nullable Article article);
}
