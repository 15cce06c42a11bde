package com.ixlevik.air.data.local.biz.threshold

import androidx.compose.ui.graphics.Color

// ThresholdColor (ThresholdColor.java) holds its colours as packed longs; Compose code reads them
// as Colors.

val ThresholdColor.bgColor: Color get() = Color(bgColor_0d7_KjU.toULong())

val ThresholdColor.borderColor: Color get() = Color(borderColor_0d7_KjU.toULong())

val ThresholdColor.textColor: Color get() = Color(textColor_0d7_KjU.toULong())

val ThresholdColor.textDisabledColor: Color get() = Color(textDisabledColor_0d7_KjU.toULong())
