/*
 * Builds one x0_2 value from three g_2 results at class load, and getSpacing returns that same
 * instance on every call.
 */
package app.theme;

import d0.x0_2;

import j2.h_2;

import z.g_2;

public abstract class DefaultSpacing {
   private static final x0_2 spacing;

   public static final x0_2 getSpacing() {
      return spacing;
   }

   static {
      spacing = new x0_2(g_2.a(50), g_2.c(h_2.n(20)), g_2.c(h_2.n(0)));
   }
}
