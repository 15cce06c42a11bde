package app.theme;

import h0.m_2;
import h0.o_2;

public final class UhooThemeColors {
   /**
    * Single shared instance; the constructor is private.
    */
   public static final UhooThemeColors instance = new UhooThemeColors();

   private UhooThemeColors() {
   }

   // Reads the current colors from the composition, wrapped in trace markers.
   public final UhooColors getColors(m_2 composer, int changed) {
      // The group key passed to g must be paired with the O call below, or the composition's group
      // structure goes out of balance.
      composer.g(1659807568);
      // Trace markers are emitted only while tracing is on; T and S must stay paired.
      if (o_2.I()) {
         o_2.T(1659807568, changed, -1, "com.ixlevik.air.ui.compose.theme.UhooTheme.<get-colors> (Theme.kt:89)");
      }

      // Reads the composition-local value, so callers get the colours provided by the nearest
      // enclosing scope.
      UhooColors colors = (UhooColors) composer.c(Theme.getLocalUhooColors());
      if (o_2.I()) {
         o_2.S();
      }

      composer.O();
      return colors;
   }
}
