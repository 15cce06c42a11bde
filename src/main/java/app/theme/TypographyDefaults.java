/*
 * Builds one shared i1_2 typography object at class load and returns it through getTypography. The
 * static block calls h_2.b.b() thirteen times, once per style, and then passes thirteen h0_2
 * objects to the i1_2 constructor in a fixed positional order, between a leading null and a
 * trailing 1 and null. Each style takes its first argument from ThemeColorPalette, so that class
 * is initialized first. Each style fills the slot given by its position in the argument list, so
 * reordering them swaps which style lands in which slot.
 */
package app.theme;

import d0.i1_2;

import j2.t_2;

import s1.h0_2;

import x1.h_2;
import x1.q_2;
import x1.r_2;

public abstract class TypographyDefaults {
   private static final i1_2 typography;

   /**
    * Returns the same instance on every call, since nothing rebuilds it after the static block
    * runs.
    */
   public static final i1_2 getTypography() {
      return typography;
   }

   // Thirteen text styles from the largest size down; the trailing ints are default-argument masks.
   static {
      // Each style gets its own result from h_2.b.b(), and all thirteen calls finish before any
      // style is built.
      r_2 family0 = h_2.b.b();
      r_2 family1 = h_2.b.b();
      r_2 family2 = h_2.b.b();
      r_2 family3 = h_2.b.b();
      r_2 family4 = h_2.b.b();
      r_2 family5 = h_2.b.b();
      r_2 family6 = h_2.b.b();
      r_2 family7 = h_2.b.b();
      r_2 family8 = h_2.b.b();
      r_2 family9 = h_2.b.b();
      r_2 family10 = h_2.b.b();
      r_2 family11 = h_2.b.b();
      r_2 family12 = h_2.b.b();
      // The two masks differ by exactly 128 (16777176 − 16777048 = 128), which is the bit that
      // marks the eighth argument as defaulted. Styles passing 0L there use 16777176, and those
      // passing t_2.c(...) or t_2.d(1) use 16777048, so changing that argument means changing the
      // mask with it. A new style goes before the trailing 1.
      typography = new i1_2(
         null,
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(32), q_2.b.b(), null, null, family0, null, t_2.c(-1.5), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(28), q_2.b.b(), null, null, family1, null, t_2.c(-0.5), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(24), q_2.b.d(), null, null, family2, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777176, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(20), q_2.b.e(), null, null, family3, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777176, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(18), q_2.b.e(), null, null, family4, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777176, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(16), q_2.b.e(), null, null, family5, null, 0L, null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777176, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(14), q_2.b.e(), null, null, family6, null, t_2.c(0.1), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch12(), t_2.d(11), q_2.b.d(), null, null, family7, null, t_2.c(0.1), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(14), q_2.b.d(), null, null, family8, null, t_2.c(0.15), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(12), q_2.b.d(), null, null, family9, null, t_2.c(0.25), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(14), q_2.b.e(), null, null, family10, null, t_2.c(1.25), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(12), q_2.b.a(), null, null, family11, null, t_2.c(0.4), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         new h0_2(
            ThemeColorPalette.getSwatch07(), t_2.d(12), q_2.b.e(), null, null, family12, null, t_2.d(1), null, null, null, 0L, null, null, null, null, null, 0L, null, null, null, null, null, null, 16777048, null
         ),
         1,
         null
      );
   }
}
