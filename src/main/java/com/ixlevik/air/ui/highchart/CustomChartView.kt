/*
 * Wraps a Highcharts `HIChartView` in a `LinearLayout` and sizes it for a chart type from the
 * screen metrics. Every constructor inflates the binding and applies base options: an empty title,
 * no exporting and no credits. The `create*` methods route into `buildChartProperties`. That
 * method compares the full screen size from `AppPrefs` with the usable `displayMetrics` size,
 * writes a width and height into this view's `layoutParams`, and returns the resulting pixel
 * sizes. It also pushes a bottom inset into `ViewUtils` as a side effect. The view must already
 * have `layoutParams`, for example by being attached to a parent, before any `create*` call.
 */
package com.ixlevik.air.ui.highchart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.cache.AppPrefs
import app.chart.ChartScales.ChartType
import com.highsoft.highcharts.common.hichartsclasses.HIOptions
import com.highsoft.highcharts.core.HIChartView
import app.databinding.HiChartBinding
import app.ui.state.ViewUtils

class CustomChartView : LinearLayout {
    private lateinit var binding: HiChartBinding

    constructor(context: Context) : super(context) {
        binding = HiChartBinding.inflate(LayoutInflater.from(context), this, true)
        setupChart()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = HiChartBinding.inflate(LayoutInflater.from(context), this, true)
        setupChart()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = HiChartBinding.inflate(LayoutInflater.from(context), this, true)
        setupChart()
    }

    /**
     * All values are in pixels. The extra-space fields stay 0 except for `PIE`.
     */
    data class ChartProperties(
        val widthPx: Int,
        val heightPx: Int,
        val widthExtraSpacePx: Int,
        val heightExtraSpacePx: Int,
    )

    private fun buildChartProperties(
        chartType: ChartType,
        divisor: Int = 1,
        width: Int = 0,
        height: Int = 0,
    ): ChartProperties {
        AppPrefs.getDensityDpi(context)

        val screenWidthDp = AppPrefs.getScreenWidthDp(context)
        val screenHeightDp = AppPrefs.getScreenHeightDp(context)
        val screenWidthPx = ViewUtils.dpToPx(context, screenWidthDp.toFloat()).toInt()
        val screenHeightPx = ViewUtils.dpToPx(context, screenHeightDp.toFloat()).toInt()

        // Share of the full screen not covered by the usable display area
        val displayMetrics = context.resources.displayMetrics
        val usableDisplayWidth = displayMetrics.widthPixels
        val usableDisplayHeight = displayMetrics.heightPixels
        /**
         * Example: a 1080x2400 screen with a usable 1080x2200 gives `widthRatio` 0 and
         * `heightRatio` 200/2400 ≈ 0.083.
         */
        val widthRatio = (screenWidthPx - usableDisplayWidth).toDouble() / screenWidthPx
        val heightRatio = (screenHeightPx - usableDisplayHeight).toDouble() / screenHeightPx
        /**
         * With the numbers above, this is (1 − 0.083) × 200 ≈ 183 px, which is passed as the
         * bottom inset.
         */
        val adjustedHeight = (1.0 - heightRatio) * (screenHeightPx - usableDisplayHeight)

        ViewUtils.setBottomInset(adjustedHeight.toInt())

        var chartWidthPx = 0
        var chartHeightPx = 0
        var widthExtraSpacePx = 0
        var heightExtraSpacePx = 0
        when (chartType) {
            ChartType.AREASPLINE -> {
                layoutParams.apply {
                    // A positive `width` is enlarged by its missing share, e.g. 500 with
                    // `widthRatio` 0.1 gives 50 + 500 = 550. Otherwise the full screen width is
                    // used.
                    this.width =
                        if (width >
                            0
                        ) {
                            (width * widthRatio).toInt() + width
                        } else {
                            screenWidthPx
                        }
                    // `height` is scaled by the same factor as the width against the usable width.
                    // `createAreaSpline` passes width 0, so here the factor is `screenWidthPx` /
                    // `usableDisplayWidth`.
                    this.height = ((this.width.toDouble() / usableDisplayWidth) * height).toInt()
                }
                chartWidthPx = layoutParams.width
                chartHeightPx = layoutParams.height
            }

            ChartType.PIE -> {
                layoutParams.apply {
                    this.width =
                        if (width >
                            0
                        ) {
                            (width * widthRatio).toInt() + width
                        } else {
                            // `divisor` must be nonzero on this path; zero throws
                            // `ArithmeticException`. For example, 1080 / 2 gives a 540 px square.
                            screenWidthPx / divisor
                        }
                    this.height = this.width
                }
                chartWidthPx = layoutParams.width
                chartHeightPx = layoutParams.height
                // With the example ratios, a 540 px pie gets 540 × 0.083 ≈ 45 px of extra height
                // and 0 extra width.
                heightExtraSpacePx = (chartHeightPx * heightRatio).toInt()
                widthExtraSpacePx = (chartWidthPx * widthRatio).toInt()
            }

            ChartType.AREASPLINERANGE -> {
                layoutParams.apply {
                    this.width = screenWidthPx
                    // The requested height grows by the full pixel gap between the screen and the
                    // usable height, e.g. +200.
                    this.height = height + (screenHeightPx - usableDisplayHeight)
                }
                chartWidthPx = layoutParams.width
                chartHeightPx = layoutParams.height
            }

            else -> {
            }
        }

        return ChartProperties(
            widthPx = chartWidthPx,
            heightPx = chartHeightPx,
            widthExtraSpacePx = widthExtraSpacePx,
            heightExtraSpacePx = heightExtraSpacePx,
        )
    }

    fun createAreaSpline(height: Int): ChartProperties = buildChartProperties(ChartType.AREASPLINE, height = height)

    fun createSizedAreaSpline(
        width: Int,
        height: Int,
    ): ChartProperties = buildChartProperties(ChartType.AREASPLINE, width = width, height = height)

    /**
     * Arguments are passed by position as `divisor` and `width`. `height` keeps its default 0,
     * which the `PIE` branch never reads.
     */
    fun createPie(
        divisor: Int = 1,
        width: Int = 0,
    ): ChartProperties = buildChartProperties(ChartType.PIE, divisor, width)

    private fun setupChart() {
        val options = HIOptions()
        HighchartOptions.setChartTitle("", options)
        HighchartOptions.disableExporting(options)
        HighchartOptions.disableCredits(options)
        binding.chartView.options = options
    }

    fun getHIChartView(): HIChartView = binding.chartView
}
