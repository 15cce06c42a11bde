/*
 * Declares three callbacks, each given the Drawable concerned, named for its start, stop and
 * reset.
 */
package app.drawable.callback;

import android.graphics.drawable.Drawable;

public interface Transition {
  void onDrawableStart(Drawable drawable);

  void onDrawableStop(Drawable drawable);

  void onDrawableReset(Drawable drawable);
}
