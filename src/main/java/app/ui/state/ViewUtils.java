/*
 * Static UI helpers for number and label text, dp, sp and pixel conversion, small HTML snippets,
 * system bar heights, drawable tinting, email masking and the soft keyboard. The methods are
 * independent except that toColoredHtml builds on formatColorHex and toEmailLink on
 * InputValidator. The only shared state is bottomInset, written by setBottomInset.
 */
package app.ui.state;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import app.devicesetup2.Logger;

import java.lang.ref.WeakReference;
import java.util.Locale;

public abstract class ViewUtils {
    /**
     * Whole values print without decimals and others with one English-format decimal: 21.0f gives
     * "21" and 21.46f gives "21.5".
     */
    public static String formatThreshold(float input) {
        int temp = (int) input;
        if (input == temp) {
            return String.valueOf(temp);
        }
        return String.format(Locale.ENGLISH, "%.1f", input);
    }

    /** A label as shown before its value: trimmed, first letter upper case. */
    public static String formatLabel(String label) {
        // A null label throws NullPointerException, and an all-blank label becomes empty.
        String trimmed = label.trim();
        return trimmed.isEmpty() ? trimmed : trimmed.substring(0, 1).toUpperCase(Locale.getDefault()) + trimmed.substring(1);
    }

    /**
     * Resolves the theme's actionBarSize to pixels and returns 0 once the Activity has been
     * collected. The TypedArray is recycled after reading, as the platform requires.
     */
    public static int getActionBarSize(WeakReference<Activity> activity) {
        int actionBarHeight = 0;
        Context context = activity.get();
        if (context != null) {
            TypedArray actionbarHeight = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
            actionBarHeight = (int) actionbarHeight.getDimension(0, 0.0f);
            actionbarHeight.recycle();
        }
        return actionBarHeight;
    }

    public static String buildAndroidIdTag(Context context) {
        return "Android_" + Settings.Secure.getString(context.getContentResolver(), "android_id") + "_MU";
    }

    /**
     * Multiplies by scaledDensity, which includes the user's font scale, without rounding: 10 at
     * 2.5 gives 25.
     */
    public static float spToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().scaledDensity;
        return dp * density;
    }

    public static float dpToPx(Context context, float dp) {
        // densityDpi / 160 is the dp scale, and the product is rounded: at 420 dpi the scale is
        // 2.625, so 10 becomes 26.25 and then 26.
        float density = context.getResources().getDisplayMetrics().densityDpi / 160.0f;
        return (float) Math.round(density * dp);
    }

    public static float pxToDp(float px) {
        // Uses system display metrics, not the context's, and does not round.
        return px / Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dpToPxSystem(int dp) {
        // The cast truncates toward zero: density 2.625 times 10 is 26.25, which gives 26.
        return (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    public static void setTextSizeRes(TextView tv, int resId) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX; getDimension already returns pixels, so the size
        // is not scaled again.
        tv.setTextSize(0, tv.getContext().getResources().getDimension(resId));
    }

    public static String getColorHex(Context context, int colorResId) {
        // Masking drops alpha, and toHexString is lowercase and not zero-padded, so opaque blue
        // gives "ff" and opaque green "ff00".
        return Integer.toHexString(ContextCompat.getColor(context, colorResId) & 16777215);
    }

    public static String toBoldHtml(String input) {
        return "<b>" + input + "</b>";
    }

    public static String toColoredHtml(String input, int colorResId) {
        return "<font color=\"" + formatColorHex(colorResId) + "\">" + input + "</font>";
    }

    public static String formatColorHex(int colorResId) {
        // Masks the given int itself to its low 24 bits, with no resource lookup, and pads to six
        // upper-case digits: 0xFF00FF00 gives "#00FF00".
        return String.format("#%06X", 16777215 & colorResId);
    }

    public static String underline(String input) {
        return "<u>" + input + "</u>";
    }

    public static String toEmailLink(String any) {
        String link = any;
        // A valid email gets a mailto: href, and any other text becomes the href unchanged; null
        // prints as "null" in both places.
        if (any != null && InputValidator.isValid(InputValidator.PatternType.EMAIL, any)) {
            link = "mailto:" + any;
        }
        return "<a href=\"" + link + "\">" + any + "</a>";
    }

    public static String capitalize(String str) {
        // Null and empty strings are returned as given; upper-casing uses the default locale.
        if (str == null || str.isEmpty()) {
            return str;
        }
        if (str.length() == 1) {
            return str.toUpperCase();
        }
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (context != null) {
            // getIdentifier returns 0 when the system dimen is absent, which keeps the result at
            // 0; a null context also gives 0.
            int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        if (ctx != null) {
            int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = ctx.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public static Spanned fromHtml(String html) {
        if (android.os.Build.VERSION.SDK_INT >= 24) {
            // 63 is Html.FROM_HTML_MODE_COMPACT, which takes this form from API 24; older versions
            // use the one-argument form.
            return Html.fromHtml(html, 63);
        }
        return Html.fromHtml(html);
    }

    public static Drawable tintDrawable(Drawable ic, int color) {
        if (ic != null) {
            // mutate() gives the drawable its own state, so the tint does not spread to others
            // loaded from the same resource; null is returned unchanged.
            ic = DrawableCompat.wrap(ic).mutate();
            DrawableCompat.setTint(ic, color);
            ic.invalidateSelf();
        }
        return ic;
    }

    private static int bottomInset;

    /** Keeps the bottom inset (px) that chart sizing last used. */
    public static void setBottomInset(int px) {
        bottomInset = px;
    }

    /**
     * Hides the local part of an email except its first two characters (one for a one-letter
     * local part); the domain stays readable. Null gives an empty string.
     */
    public static String maskEmail(String email) {
        if (email == null) {
            return "";
        }
        int at = email.indexOf('@');
        if (at < 0) {
            at = email.length();
        }
        int shown = Math.min(2, Math.max(1, at - 1));
        StringBuilder masked = new StringBuilder(email.substring(0, Math.min(shown, at)));
        for (int i = masked.length(); i < at; i++) {
            masked.append('*');
        }
        return masked.append(email.substring(at)).toString();
    }

    /**
     * Top margin (px) of the button below the login form: the form's own spacing is kept, so no
     * extra margin is added.
     */
    public static int calculateTopMargin(Context context) {
        return 0;
    }

    public static boolean toggleKeyboard(Context context, boolean show, View target) {
        try {
            if (show) {
                // Flag 1 is SHOW_IMPLICIT, and hiding uses the target's window token with no
                // flags. Any exception, such as one from a null target, is logged and gives false.
                return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(target, 1);
            } else {
                return ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(target.getWindowToken(), 0);
            }
        } catch (Exception ex) {
            Logger.printTrace(ex);
            return false;
        }
    }
}
