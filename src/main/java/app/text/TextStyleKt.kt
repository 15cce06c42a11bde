/*
 * Copies a TextStyle onto a PlatformTextPaint in place. It returns a smaller TextStyle with the
 * letter spacing, background and baseline shift that still need spans, or null when none do. A
 * separate extension sets the subpixel and linear flags and the hinting from a TextHinting. Size
 * and the geometric transform are applied before letter spacing because the pixel branch divides
 * by textSize * textScaleX, so that order has to stay.
 */
package app.text

import a2.PlatformTextPaint
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import d2.BaselineShift
import d2.TextGeometricTransform
import d2.TextHinting
import j2.Density
import j2.TextUnitKt
import j2.TextUnitType
import s1.TextStyle
import w0.Size
import x0.Color
import x1.FontFamily
import x1.FontStyle
import x1.FontSynthesis
import x1.FontWeight
import z1.LocaleItem
import z1.LocaleList

fun PlatformTextPaint.applyTextStyle(
    style: TextStyle,
    resolveTypeface: Function4<FontFamily?, FontWeight, FontStyle, FontSynthesis, Typeface?>,
    density: Density,
    spanStyle: Boolean,
): TextStyle? {
    when {
        // Only two unit types change the size. The first sets it to density.P0 of the font size.
        // The second scales the current size, so textSize 16 with a value of 1.5 becomes 24. Any
        // other type leaves textSize as it is.
        TextUnitType.g(TextUnitKt.g(style.fontSize), TextUnitType.Companion.b()) -> {
            setTextSize(density.P0(style.fontSize))
        }

        TextUnitType.g(TextUnitKt.g(style.fontSize), TextUnitType.Companion.a()) -> {
            setTextSize(textSize * TextUnitKt.h(style.fontSize))
        }
    }
    // Synthesis alone does not trigger a typeface change; a missing weight, style or synthesis is
    // filled with its companion default before resolveTypeface is called.
    if (style.hasFontProperties()) {
        setTypeface(
            resolveTypeface(
                style.fontFamily,
                style.fontWeight ?: FontWeight.Companion.d(),
                FontStyle.c(style.fontStyle?.i ?: FontStyle.Companion.b()),
                FontSynthesis.e(style.fontSynthesis?.k ?: FontSynthesis.Companion.a()),
            )
        )
    }
    val localeList: LocaleList? = style.localeList
    if (localeList != null && localeList != LocaleList.Companion.a()) {
        // From API 24 the whole list is set. Older versions take a single locale: the first entry,
        // or LocaleItem.Companion.a() when the list is empty.
        if (Build.VERSION.SDK_INT >= 24) {
            LocaleListHelper.setTextLocales(this, localeList)
        } else {
            setTextLocale(
                LocaleExtensions.toJavaLocale(
                    if (localeList.isEmpty()) LocaleItem.Companion.a() else localeList.c(0)
                )
            )
        }
    }
    if (style.fontFeatureSettings != null && style.fontFeatureSettings != "") {
        setFontFeatureSettings(style.fontFeatureSettings)
    }
    if (style.textGeometricTransform != null && style.textGeometricTransform != TextGeometricTransform.Companion.a()) {
        // Both are composed onto the paint's current values: scale is multiplied and skew is
        // added, so a paint already at scale 2 with a factor of 0.5 ends at 1.
        setTextScaleX(textScaleX * (style.textGeometricTransform?.b() ?: 0f))
        setTextSkewX(textSkewX + (style.textGeometricTransform?.c() ?: 0f))
    }
    d(style.textDecoration)
    c(style.shadowColor, Size.Companion.a(), style.shadowBlurRadius)
    f(style.textAlign)
    g(style.textIndent)
    e(style.lineHeight)
    when {
        // The value from density.P0 is divided by textSize * textScaleX, so 4 at size 16 and scale
        // 1 sets 0.25, and a zero divisor skips the call. A zero spacing of this type falls to the
        // else branch, which ignores it.
        TextUnitType.g(TextUnitKt.g(style.letterSpacing), TextUnitType.Companion.b()) && TextUnitKt.h(style.letterSpacing) != 0.0f -> {
            val letterSpacingPxNext = textSize * textScaleX
            val letterSpacingPxPrev = density.P0(style.letterSpacing)
            if (letterSpacingPxNext != 0.0f) {
                setLetterSpacing(letterSpacingPxPrev / letterSpacingPxNext)
            }
        }

        else -> {
            val letterSpacingEm = TextUnitKt.h(style.letterSpacing)
            if (TextUnitType.g(TextUnitKt.g(style.letterSpacing), TextUnitType.Companion.a())
            ) setLetterSpacing(letterSpacingEm)
        }
    }
    return createSpanStyle(
        style.letterSpacing,
        spanStyle,
        style.background,
        style.baselineShift
    )
}

/**
 * Zero maps to Float.MIN_VALUE, the smallest positive Float; every other value passes through
 * unchanged.
 */
fun Float.toNonZero(): Float = if (this == 0f) Float.MIN_VALUE else this

private fun createSpanStyle(
    letterSpacing: Long,
    spanStyle: Boolean,
    background: Long,
    baselineShift: BaselineShift?,
): TextStyle? {
    val needLetterSpacingSpan =
        spanStyle && TextUnitType.g(TextUnitKt.g(letterSpacing), TextUnitType.Companion.b()) && TextUnitKt.h(letterSpacing) != 0.0f
    // The background needs a span unless it equals Color.Companion.f() or e(). The returned style
    // fills each unused field with f(), TextUnitKt.Companion.a() or null.
    val needBackgroundSpan =
        !Color.r(background, Color.Companion.f()) && !Color.r(
            background,
            Color.Companion.e()
        )
    val needTypefaceSpan =
        baselineShift != null && !BaselineShift.e(baselineShift.h, BaselineShift.Companion.a())
    return if (needLetterSpacingSpan || needBackgroundSpan || needTypefaceSpan) {
        TextStyle(
            letterSpacing = if (needLetterSpacingSpan) letterSpacing else TextUnitKt.Companion.a(),
            background = if (needBackgroundSpan) background else Color.Companion.f(),
            baselineShift = if (needTypefaceSpan) baselineShift else null,
        )
    } else null
}

fun TextStyle.hasFontProperties(): Boolean =
    fontFamily != null || fontStyle != null || fontWeight != null

fun PlatformTextPaint.applyTextHinting(textHinting: TextHinting?) {
    val textHintingNext = textHinting ?: TextHinting.Companion.a()
    // A null hinting falls back to the companion default. The subpixel flag is set or cleared,
    // whereas the linear flag is only ever added here, never cleared.
    flags = if (textHintingNext.c()) flags or Paint.SUBPIXEL_TEXT_FLAG
    else {
        flags and Paint.SUBPIXEL_TEXT_FLAG.inv()
    }

    val linearity = textHintingNext.b()
    when {
        TextHinting.Linearity.e(linearity, TextHinting.Linearity.Companion.b()) -> {
            flags = flags or Paint.LINEAR_TEXT_FLAG
            setHinting(Paint.HINTING_OFF)
        }
        TextHinting.Linearity.e(linearity, TextHinting.Linearity.Companion.a()) -> {
            flags
            setHinting(Paint.HINTING_ON)
        }
        TextHinting.Linearity.e(linearity, TextHinting.Linearity.Companion.c()) -> {
            flags
            setHinting(Paint.HINTING_OFF)
        }
        else -> flags
    }
}
