/*
 * Builds a fixed table of packed Compose colours once, when the class is first loaded, and hands
 * some of them out through static getters. Most fields come from ColorKt.Color applied to a
 * literal, and three copy an earlier field. Static fields are set in the order they are written,
 * so a copying field must come after the field it reads, and Java rejects the forward reference
 * otherwise. TypographyDefaults calls getSwatch07 and getSwatch12 from its own static block, so
 * loading that class runs this whole initializer first.
 */
package app.theme;

import androidx.compose.ui.graphics.ColorKt;

// Colour values given as ARGB numbers.
public abstract class ThemeColorPalette {
   /**
    * Color(int) takes a signed int and Color(long) takes a long, so ARGB values at or above
    * 0x80000000 (alpha 128 or more) go through the long form; those below fit in an int. Both
    * yield the packed long colour.
    */
   private static final long swatch01 = ColorKt.Color(0);
   /**
    * 4294967295 is the largest literal in the table and the top of the unsigned 32-bit range, so
    * no literal here needs more than 32 bits.
    */
   private static final long swatch02 = ColorKt.Color(4294967295L);
   /**
    * 1090519039 is below the int limit of 2147483647, so it compiles as a plain int literal and
    * resolves to Color(int).
    */
   private static final long swatch03 = ColorKt.Color(1090519039);
   private static final long swatch04 = ColorKt.Color(1308622847);
   /**
    * 2164260863 is above 2147483647, so it would not compile as an int literal, and the L suffix
    * selects Color(long).
    */
   private static final long swatch05 = ColorKt.Color(2164260863L);
   private static final long swatch06 = ColorKt.Color(3221225471L);
   private static final long swatch07 = ColorKt.Color(4278190080L);
   private static final long swatch08 = ColorKt.Color(1711276032);
   private static final long swatch09 = ColorKt.Color(3003121664L);
   private static final long swatch10 = ColorKt.Color(1073741824);
   private static final long swatch11 = ColorKt.Color(4287137928L);
   private static final long swatch12 = ColorKt.Color(4290888129L);
   private static final long swatch13 = ColorKt.Color(868336065);
   private static final long swatch14 = ColorKt.Color(4293323502L);
   private static final long swatch15 = ColorKt.Color(1726409454);
   private static final long swatch16 = ColorKt.Color(2162617070L);
   private static final long swatch17 = ColorKt.Color(4294309880L);
   private static final long swatch18 = ColorKt.Color(4288256409L);
   private static final long swatch19 = ColorKt.Color(4293520878L);
   private static final long swatch20 = ColorKt.Color(4294572537L);
   private static final long swatch21 = ColorKt.Color(3187276281L);
   private static final long swatch22 = ColorKt.Color(4294111986L);
   private static final long swatch23 = ColorKt.Color(4284308829L);
   private static final long swatch24 = ColorKt.Color(4281808695L);
   private static final long swatch25 = ColorKt.Color(3862378295L);
   private static final long swatch26 = ColorKt.Color(4281150498L);
   private static final long swatch27 = ColorKt.Color(4285756275L);
   private static final long swatch28 = ColorKt.Color(4067652467L);
   private static final long swatch29 = ColorKt.Color(4281677109L);
   private static final long swatch30 = ColorKt.Color(3862246709L);
   private static final long swatch31 = ColorKt.Color(4282753978L);
   private static final long swatch32 = ColorKt.Color(4281954432L);
   private static final long swatch33 = ColorKt.Color(859402368);
   private static final long swatch34 = ColorKt.Color(4283351003L);
   private static final long swatch35 = ColorKt.Color(2152644571L);
   private static final long swatch36 = ColorKt.Color(4280700249L);
   private static final long swatch37 = ColorKt.Color(4292833894L);
   private static final long swatch38 = ColorKt.Color(4291061082L);
   private static final long swatch39 = ColorKt.Color(4294770431L);
   private static final long swatch40 = ColorKt.Color(4294966369L);
   private static final long swatch41 = ColorKt.Color(4287613303L);
   private static final long swatch42 = ColorKt.Color(4294375159L);
   private static final long swatch43 = ColorKt.Color(855638016);
   private static final long swatch44 = ColorKt.Color(4283880797L);
   private static final long swatch45 = ColorKt.Color(4280270119L);
   private static final long swatch46 = ColorKt.Color(4292981018L);
   private static final long swatch47 = ColorKt.Color(4290745868L);
   private static final long swatch48 = ColorKt.Color(4292623402L);
   private static final long swatch49 = ColorKt.Color(4291375649L);
   /**
    * The next three fields copy the already computed longs of swatch24, swatch02 and swatch31, so
    * each always equals its source. Editing a source literal changes its copy as well, and each
    * copy must stay below its source in the file.
    */
   private static final long swatch50 = swatch24;
   private static final long swatch51 = swatch02;
   private static final long swatch52 = swatch31;
   private static final long swatch53 = ColorKt.Color(4279973438L);
   private static final long swatch54 = ColorKt.Color(4283132789L);
   private static final long swatch55 = ColorKt.Color(4289115835L);
   private static final long swatch56 = ColorKt.Color(4286683295L);
   private static final long swatch57 = ColorKt.Color(4285584795L);
   private static final long swatch58 = ColorKt.Color(4280887593L);
   /**
    * 438905129 is under 2147483647, so this field uses Color(int) while its neighbours use the
    * long form. The overload is chosen for each literal by its size, not by its position in the
    * table.
    */
   private static final long swatch59 = ColorKt.Color(438905129);
   private static final long swatch60 = ColorKt.Color(4293523689L);
   private static final long swatch61 = ColorKt.Color(4288930982L);
   private static final long swatch62 = ColorKt.Color(446948518);
   private static final long swatch63 = ColorKt.Color(4279665691L);
   private static final long swatch64 = ColorKt.Color(1293321243);
   private static final long swatch65 = ColorKt.Color(4294634473L);
   private static final long swatch66 = ColorKt.Color(4293503908L);
   private static final long swatch67 = ColorKt.Color(4287439639L);
   private static final long swatch68 = ColorKt.Color(1301095191);
   private static final long swatch69 = ColorKt.Color(4294702823L);
   private static final long swatch70 = ColorKt.Color(4293778075L);
   private static final long swatch71 = ColorKt.Color(4287918855L);
   private static final long swatch72 = ColorKt.Color(1301574407);
   private static final long swatch73 = ColorKt.Color(4294638054L);
   private static final long swatch74 = ColorKt.Color(4293584790L);
   private static final long swatch75 = ColorKt.Color(4287596800L);
   private static final long swatch76 = ColorKt.Color(4282763340L);
   private static final long swatch77 = ColorKt.Color(4291974471L);
   private static final long swatch78 = ColorKt.Color(4292588596L);
   private static final long swatch79 = ColorKt.Color(4292202027L);

   /**
    * Each getter returns the stored long directly, so a call is just a field read and nothing is
    * recomputed after class loading.
    */
   public static final long getSwatch01() {
      return swatch01;
   }

   public static final long getSwatch02() {
      return swatch02;
   }

   /**
    * swatch43 comes from 855638016, which is below the int limit, so it went through Color(int),
    * yet callers get the same packed long type as from the long-form swatches.
    */
   public static final long getSwatch43() {
      return swatch43;
   }

   public static final long getSwatch59() {
      return swatch59;
   }

   public static final long getSwatch61() {
      return swatch61;
   }

   public static final long getSwatch63() {
      return swatch63;
   }

   public static final long getSwatch64() {
      return swatch64;
   }

   public static final long getSwatch70() {
      return swatch70;
   }

   public static final long getSwatch71() {
      return swatch71;
   }

   public static final long getSwatch72() {
      return swatch72;
   }

   public static final long getSwatch66() {
      return swatch66;
   }

   public static final long getSwatch67() {
      return swatch67;
   }

   public static final long getSwatch68() {
      return swatch68;
   }

   public static final long getSwatch49() {
      return swatch49;
   }

   public static final long getSwatch54() {
      return swatch54;
   }

   public static final long getSwatch55() {
      return swatch55;
   }

   /**
    * TypographyDefaults passes this as the first argument of twelve of its thirteen h0_2 objects.
    */
   public static final long getSwatch07() {
      return swatch07;
   }

   public static final long getSwatch11() {
      return swatch11;
   }

   public static final long getSwatch23() {
      return swatch23;
   }

   /**
    * TypographyDefaults passes this as the first argument of the one h0_2 object built with
    * t_2.d(11), the only style that does not use swatch07.
    */
   public static final long getSwatch12() {
      return swatch12;
   }

   public static final long getSwatch21() {
      return swatch21;
   }

   public static final long getSwatch40() {
      return swatch40;
   }

   public static final long getSwatch08() {
      return swatch08;
   }

   public static final long getSwatch41() {
      return swatch41;
   }

   public static final long getSwatch37() {
      return swatch37;
   }

   public static final long getSwatch31() {
      return swatch31;
   }
}
