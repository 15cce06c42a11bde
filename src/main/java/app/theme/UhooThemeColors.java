package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class UhooThemeColors {
   /**
    * Single shared instance; the constructor is private.
    */
   public static final UhooThemeColors instance = new UhooThemeColors();

   private UhooThemeColors() {
   }

   // Reads the current colors from the composition, wrapped in trace markers.
   public final UhooColors getColors(Composer composer, int changed) {
      // The group key passed to startReplaceableGroup must be paired with endReplaceableGroup
      // below, or the composition's group structure goes out of balance.
      composer.startReplaceableGroup(1659807568);
      // Trace markers are emitted only while tracing is on; start and end must stay paired.
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventStart(1659807568, changed, -1, "com.ixlevik.air.ui.compose.theme.UhooTheme.<get-colors> (Theme.kt:89)");
      }

      // Reads the composition-local value, so callers get the colours provided by the nearest
      // enclosing scope.
      UhooColors colors = (UhooColors) composer.consume(Theme.getLocalUhooColors());
      if (ComposerKt.isTraceInProgress()) {
         ComposerKt.traceEventEnd();
      }

      composer.endReplaceableGroup();
      return colors;
   }
}
