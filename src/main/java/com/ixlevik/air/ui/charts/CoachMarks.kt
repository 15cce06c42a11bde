/*
 * Positions and reveals a guided tour overlay on the chart screen, one step at a time. Callers
 * pass a CoachMarkStep to showCoachMark, which rewires the ConstraintLayout anchors of a fixed set
 * of views in ChartActivityBinding so the divider, overlay, pointer icon and explanation list line
 * up with the part of the screen that step covers. It then hands the matching text to
 * configureOverlay. Each step's text is found by comparing the step's ordinal with the id every
 * model was built with. Layout params are edited in place, so any constraint or margin a branch
 * does not set keeps the value left by an earlier call.
 */
package com.ixlevik.air.ui.charts

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.ChartActivityBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.state.ViewUtils
import com.uhooair.R

/**
 * Holds only a companion object, so its members are reached as CoachMarks.showCoachMark and the
 * abstract class itself is not instantiated directly.
 */
abstract class CoachMarks {

    /**
     * Ordinals double as CoachMarkModel ids; createCoachMarks reads each ordinal from the enum
     * itself, so reordering entries shifts the ids but keeps models and steps matched.
     */
    enum class CoachMarkStep {
        BAR_HOUR,
        BAR_DAY,
        BAR_MONTH,
        BAR_DATE_PICKER,
        BAR_GO_TO_LATEST,
        CHART_TOP_LINE,
        CHART_MIDDLE_LINE,
        CHART_BOTTOM_LINE,
        CHART_GRADIENT,
        CHART_PAN,
        CHART_ZOOM,
        CHART_SINGLE_TAP,
        RESET_ZOOM
    }

    /**
     * id is a CoachMarkStep ordinal; imgSrc is a drawable resource, or 0 where a step has no
     * picture, and only the pan, zoom and single tap steps carry one.
     */
    data class CoachMarkModel(val id: Int, val imgSrc: Int, val title: String, val description: String)

    companion object {

        /**
         * Builds all thirteen models afresh on every call, resolving each title and description
         * through the given context, so the text comes from that context's resources at call time.
         */
        private fun createCoachMarks(context: Context): List<CoachMarkModel> {
            return listOf(
                CoachMarkModel(
                    CoachMarkStep.BAR_HOUR.ordinal,
                    0,
                    context.getString(R.string.bar_hour_title),
                    context.getString(R.string.bar_hour_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.BAR_DAY.ordinal,
                    0,
                    context.getString(R.string.bar_day_title),
                    context.getString(R.string.bar_day_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.BAR_MONTH.ordinal,
                    0,
                    context.getString(R.string.bar_month_title),
                    context.getString(R.string.bar_month_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.BAR_DATE_PICKER.ordinal,
                    0,
                    context.getString(R.string.bar_date_picker_title),
                    context.getString(R.string.bar_date_picker_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.BAR_GO_TO_LATEST.ordinal,
                    0,
                    context.getString(R.string.bar_goto_latest_title),
                    context.getString(R.string.bar_goto_latest_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_TOP_LINE.ordinal,
                    0,
                    context.getString(R.string.chart_top_title),
                    context.getString(R.string.chart_top_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_MIDDLE_LINE.ordinal,
                    0,
                    context.getString(R.string.chart_middle_title),
                    context.getString(R.string.chart_middle_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_BOTTOM_LINE.ordinal,
                    0,
                    context.getString(R.string.chart_bottom_title),
                    context.getString(R.string.chart_bottom_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_GRADIENT.ordinal,
                    0,
                    context.getString(R.string.chart_gradient_title),
                    context.getString(R.string.chart_gradient_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_PAN.ordinal,
                    R.drawable.ic_pan_left_right,
                    context.getString(R.string.gesture_pan_title),
                    context.getString(R.string.gesture_pan_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_ZOOM.ordinal,
                    R.drawable.ic_pinch_zoom,
                    context.getString(R.string.gesture_zoom_title),
                    context.getString(R.string.gesture_zoom_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.CHART_SINGLE_TAP.ordinal,
                    R.drawable.ic_single_tap,
                    context.getString(R.string.gesture_tap_title),
                    context.getString(R.string.gesture_tap_desc)
                ),
                CoachMarkModel(
                    CoachMarkStep.RESET_ZOOM.ordinal,
                    0,
                    context.getString(R.string.reset_zoom_title),
                    context.getString(R.string.reset_zoom_desc)
                ),
            )
        }

        /**
         * Rebuilds the full list and keeps entries whose id equals the step's ordinal; each step
         * appears once, so the result holds one model, e.g. CHART_PAN has ordinal 9 and yields the
         * pan entry with its drawable.
         */
        private fun getCoachMarksForStep(context: Context, step: CoachMarkStep): List<CoachMarkModel> {
            return createCoachMarks(context).filter { it.id == step.ordinal }
        }

        /**
         * Creates a new ChartItemAdapter on each call, replacing whatever adapter the list held,
         * then shows the list, applyButton and cmTransparent.
         */
        private fun configureOverlay(context: Context, binding: ChartActivityBinding, step: CoachMarkStep) {
            val models = getCoachMarksForStep(context, step)

            val adapter = ChartItemAdapter(context, models)
            binding.sensorRecycler.adapter = adapter

            binding.sensorRecycler.makeVisible()
            binding.applyButton.makeVisible()
            binding.cmTransparent.makeVisible()
        }

        /**
         * A null step matches no branch and skips the trailing let, so nothing changes; every
         * non-null value falls into one of the three branches below, since together they cover all
         * thirteen steps.
         */
        fun showCoachMark(context: Context, binding: ChartActivityBinding, step: CoachMarkStep?) {
            when (step) {
                CoachMarkStep.BAR_HOUR, CoachMarkStep.BAR_DAY, CoachMarkStep.BAR_MONTH,
                CoachMarkStep.BAR_DATE_PICKER, CoachMarkStep.BAR_GO_TO_LATEST -> {
                    (binding.dividerThree.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // For bar steps the divider sits 8dp above cmChartTop.
                        bottomToTop = binding.cmChartTop.id
                        bottomMargin = ViewUtils.dpToPxSystem(8)
                        // Assigning the params back makes the view request a new layout, so the
                        // edited constraints take effect.
                        binding.dividerThree.layoutParams = this
                    }

                    (binding.overlayView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The overlay's top is aligned with cmChart's top for all bar steps.
                        topToTop = binding.cmChart.id
                        binding.overlayView.layoutParams = this
                    }

                    (binding.infoIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Constraining both the start and the end centres the info icon between
                        // two views chosen per step, e.g. BAR_DAY spans from cmBarHour's start to
                        // cmBarDay's end.
                        when (step) {
                            CoachMarkStep.BAR_HOUR -> {
                                startToStart = binding.cmChartTop.id
                                endToEnd = binding.cmBarHour.id
                            }
                            CoachMarkStep.BAR_DAY -> {
                                startToStart = binding.cmBarHour.id
                                endToEnd = binding.cmBarDay.id
                            }
                            CoachMarkStep.BAR_MONTH -> {
                                startToStart = binding.cmBarDay.id
                                endToEnd = binding.cmChartTop.id
                            }
                            CoachMarkStep.BAR_DATE_PICKER -> {
                                startToStart = binding.cmBarDatePicker.id
                                endToEnd = binding.cmBarDatePicker.id
                            }
                            CoachMarkStep.BAR_GO_TO_LATEST -> {
                                startToStart = binding.cmBarLatest.id
                                endToEnd = binding.sensorRecycler.id
                            }
                            else -> {

                            }
                        }
                        binding.infoIcon.layoutParams = this
                    }

                    (binding.sensorRecycler.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // -1 is ConstraintLayout's UNSET value; clearing bottomToTop, which
                        // RESET_ZOOM sets, leaves the list hanging from cmChart's top alone
                        // instead of held between two anchors.
                        bottomToTop = -1
                        topToTop = binding.cmChart.id
                        binding.sensorRecycler.layoutParams = this
                    }

                    binding.dividerThree.makeVisible()
                    binding.overlayView.makeVisible()
                    binding.infoIcon.makeVisible()

                    // Switches the period tabs to match the step; month, date picker and
                    // go-to-latest all select the third tab.
                    when (step) {
                        CoachMarkStep.BAR_HOUR -> {
                            binding.periodTabs.getTabAt(0)?.select() // Hour
                        }
                        CoachMarkStep.BAR_DAY -> {
                            binding.periodTabs.getTabAt(1)?.select() // day
                        }
                        else -> {
                            // getTabAt returns null when the index is out of range, and the safe
                            // call then leaves the selection unchanged.
                            binding.periodTabs.getTabAt(2)?.select() // month
                        }
                    }
                }

                CoachMarkStep.CHART_TOP_LINE, CoachMarkStep.CHART_GRADIENT,
                CoachMarkStep.CHART_PAN, CoachMarkStep.CHART_ZOOM,
                CoachMarkStep.CHART_SINGLE_TAP, CoachMarkStep.CHART_MIDDLE_LINE,
                CoachMarkStep.CHART_BOTTOM_LINE, -> {
                    (binding.dividerThree.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // For chart steps the divider sits flush on cmChart's top, and the 8dp
                        // margin from the bar steps is cleared.
                        bottomToTop = binding.cmChart.id
                        bottomMargin = ViewUtils.dpToPxSystem(0)
                        binding.dividerThree.layoutParams = this
                    }

                    (binding.overlayView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The overlay's top moves to cmChartBottom's top.
                        topToTop = binding.cmChartBottom.id
                        binding.overlayView.layoutParams = this
                    }

                    (binding.menuIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Constraining both sides to cmChart centres the menu icon horizontally on
                        // it.
                        startToStart = binding.cmChart.id
                        endToEnd = binding.cmChart.id
                        binding.menuIcon.layoutParams = this
                    }

                    (binding.sensorRecycler.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomToTop = -1
                        topToTop = binding.cmChart.id

                        // Moves the list down the chart to suit the step: 16dp for top line,
                        // gradient, pan and zoom, 80dp for single tap, 150dp for the middle line
                        // and 250dp for the bottom line.
                        when (step) {
                            CoachMarkStep.CHART_TOP_LINE, CoachMarkStep.CHART_GRADIENT,
                            CoachMarkStep.CHART_PAN, CoachMarkStep.CHART_ZOOM -> {
                                topMargin = ViewUtils.dpToPxSystem(16)
                            }
                            CoachMarkStep.CHART_SINGLE_TAP -> {
                                topMargin = ViewUtils.dpToPxSystem(80)
                            }
                            CoachMarkStep.CHART_MIDDLE_LINE -> {
                                topMargin = ViewUtils.dpToPxSystem(150)
                            }
                            CoachMarkStep.CHART_BOTTOM_LINE -> {
                                topMargin = ViewUtils.dpToPxSystem(250)
                            }
                            else -> {}
                        }

                        binding.sensorRecycler.layoutParams = this
                    }

                    // These steps make menuIcon visible; infoIcon is not touched here, so it keeps
                    // whatever visibility an earlier call gave it.
                    binding.dividerThree.makeVisible()
                    binding.overlayView.makeVisible()
                    binding.menuIcon.makeVisible()
                }

                CoachMarkStep.RESET_ZOOM -> {
                    (binding.dividerThree.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The divider moves down to the top of cmChartBottom.
                        bottomToTop = binding.cmChartBottom.id
                        bottomMargin = ViewUtils.dpToPxSystem(0)
                        binding.dividerThree.layoutParams = this
                    }

                    (binding.overlayView.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // The bottom mask is unset from its earlier anchor and re-anchored through
                        // topToBottom to cmChartBottom, so for RESET_ZOOM it covers the area beside the
                        // reset control. The left and right masks close off the sides.
                        topToTop = -1
                        topToBottom = binding.cmChartBottom.id
                        binding.overlayView.layoutParams = this
                    }

                    (binding.menuIcon.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Centres the menu icon horizontally over cmChartBottom.
                        startToStart = binding.cmChartBottom.id
                        endToEnd = binding.cmChartBottom.id
                        binding.menuIcon.layoutParams = this
                    }

                    (binding.sensorRecycler.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // Flips the list's anchoring: its bottom is tied to cmChartBottom's top
                        // and its top is unset, so it sits above that view instead of hanging from
                        // cmChart.
                        bottomToTop = binding.cmChartBottom.id
                        topToTop = -1
                        binding.sensorRecycler.layoutParams = this
                    }

                    binding.dividerThree.makeVisible()
                    binding.overlayView.makeVisible()
                    // Only this step reveals dividerOne and dividerTwo, and no branch in this
                    // method hides them again.
                    binding.dividerOne.makeVisible()
                    binding.dividerTwo.makeVisible()
                    binding.menuIcon.makeVisible()
                }
                else -> {

                }
            }

            // Shared tail for every non-null step, run after the layout branch: shows the period
            // tabs, hides bottomScrollView, then loads the step's text into the list.
            step?.let {
                binding.periodTabs.makeVisible()
                binding.bottomScrollView.makeGone()
                configureOverlay(context, binding, it)
            }
        }
    }
}
