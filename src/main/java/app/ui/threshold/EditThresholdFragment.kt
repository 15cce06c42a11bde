/*
 * Shows an editable list of sensor thresholds for one device and passes changes between a
 * fragment-scoped ThresholdViewModel and an activity-scoped DeviceSettingsViewModel. Threshold
 * data flows from DeviceSettingsViewModel into ThresholdViewModel, which rebuilds thresholdList
 * for the Compose screen; the change flag flows back the other way. Each editable field writes
 * every keystroke into its ThresholdDataKotlin object and hands the value to the view model only
 * when it loses focus. For that reason, scrolling, hiding the keyboard, and the save and exit
 * helpers all clear focus first, and the save and exit helpers wait a short delay before acting.
 */
package app.ui.threshold

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import com.ixlevik.air.data.local.biz.threshold.textColor
import com.ixlevik.air.data.local.biz.threshold.textDisabledColor
import com.ixlevik.air.data.remote.models.UserSettings
import com.uhooair.R
import app.ui.base.BaseFragment
import com.ixlevik.air.ui.biz.device.edit.EditActivity
import app.ui.components.AutoSizeTextField
import app.ui.components.SecondarySmallButton
import app.ext.showShortToast
import app.devicesettings.DeviceSettingsViewModel

class EditThresholdFragment : BaseFragment() {
    /**
     * The host must be EditActivity. The cast runs on first use and throws if the fragment is
     * attached to any other activity.
     */
    internal val editActivity by lazy { activity as EditActivity }
    /**
     * Assigned in onCreateView and read later by the click and focus action classes, so none of
     * them may run before the view is created.
     */
    internal lateinit var viewModel: ThresholdViewModel
    lateinit var viewModelFactory: factory.ViewModelFactory
    /**
     * Holds the last confirmation dialog from ResetDefaultAction, so a second tap can dismiss it
     * before opening a new one.
     */
    internal var errorDialog: AlertDialog? = null
    /**
     * Must be set before setContent, because the composables read it for units and formatted
     * values.
     */
    internal lateinit var userSettings: UserSettings
    private lateinit var device: ConsumerDevice

    companion object {
        private const val KEY_DEVICE = "extra_device"
        private const val KEY_DEVICE_ACTIVE = "extra_device_active"

        /**
         * Packs the device and the active flag into the arguments Bundle, so they survive fragment
         * re-creation. ConsumerDevice must be Serializable for putSerializable.
         */
        fun newInstance(device: ConsumerDevice, deviceActive: Boolean): EditThresholdFragment {
            return EditThresholdFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(KEY_DEVICE, device)
                    putBoolean(KEY_DEVICE_ACTIVE, deviceActive)
                }
            }
        }

        // Lets a focused field lose focus (which applies its input) before the action runs.
        private const val ACTION_DELAY_MS = 300L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Reads the device before selectDevice below, which needs it. A missing argument fails
        // here through requireArguments or the cast.
        device = requireArguments().getSerializable(KEY_DEVICE) as ConsumerDevice
        userSettings = app.cache.userSettings
        // Scoped to this fragment, while deviceSettings below is scoped to the activity, so the
        // thresholds source and the change flag are shared with the activity's other screens.
        viewModel = ViewModelProvider(this, editActivity.viewModelFactory)[ThresholdViewModel::class.java]
        viewModel.selectDevice(device)
        val deviceSettings = ViewModelProvider(editActivity, editActivity.viewModelFactory)[DeviceSettingsViewModel::class.java]
        // Each new threshold payload replaces the local copy and then rebuilds the list. The order
        // matters because loadThresholdList runs after the value is set. Tying the observer to
        // viewLifecycleOwner stops it when the view is destroyed.
        deviceSettings.getThresholdsData().observe(viewLifecycleOwner) {
            viewModel.thresholdsLiveData.value = it
            viewModel.loadThresholdList()
        }
        // Mirrors the fragment's unsaved-change state into the activity-level model, so the
        // activity can see it.
        viewModel.hasChangesLiveData.observe(viewLifecycleOwner) { deviceSettings.getThresholds().value = it }
        // Null or empty messages are ignored, so only real texts produce a toast.
        viewModel.successObservable.observe(viewLifecycleOwner) { if (!it.isNullOrEmpty()) requireContext().showShortToast(it) }
        return ComposeView(requireContext()).apply {
            setContent { EditThresholdView(viewModel.thresholdList) }
        }
    }

    /** Saves the edited thresholds once the focused field has applied its input. */
    fun closeWithDelay() {
        // Clearing focus lets the focused field's onLoseFocus apply its text before the save. For
        // example, a value just typed reaches applyUserInput during the 300 ms before
        // saveThresholds runs on the main thread.
        view?.clearFocus()
        Handler(Looper.getMainLooper()).postDelayed({ viewModel.saveThresholds() }, ACTION_DELAY_MS)
    }

    /** Leaves the thresholds: back to the device tab, or closes the screen. */
    fun exitWithDelay(toDeviceTab: Boolean) {
        view?.clearFocus()
        // Same focus-then-wait order as closeWithDelay, so a pending edit is applied before the
        // activity switches tab or finishes.
        Handler(Looper.getMainLooper()).postDelayed({
            if (toDeviceTab) editActivity.showDeviceFragment() else editActivity.finish()
        }, ACTION_DELAY_MS)
    }

    /** One sensor: its name with unit and a reset button, then its five ranges. */
    @Composable
    private fun ThresholdDataKotlin.thresholdRow() {
        val threshold = this
        val sensorType = threshold.data.sensorType
        val context = LocalContext.current
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = sensorType.getIconRes(context)),
                contentDescription = null,
                modifier = Modifier.padding(10.dp),
            )
            // The label is the sensor's name resource followed by its unit in parentheses, taken
            // from the user's settings for this sensor code.
            Text(
                text = stringResource(id = sensorType.getNameRes(context)) + " (" + userSettings.getSensorUnit(sensorType.code) + ")",
                modifier = Modifier.weight(1f),
            )
            // The reset icon only handles this sensor's row; the list-wide reset is the footer
            // button.
            Image(
                painter = painterResource(id = R.drawable.ic_reset),
                contentDescription = null,
                modifier = Modifier
                    .padding(10.dp)
                    .clickable(onClick = ResetSensorAction(this@EditThresholdFragment, threshold)),
            )
        }
        FiveItemViews(sensorType.code, threshold)
    }

    /** Legend of the three colour zones used by the rows. */
    @Composable
    private fun ColorZones() {
        // weight(1f) on each label splits the width into three equal columns.
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.green), color = ThresholdColor.GREEN.textColor, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
            Text(stringResource(R.string.orange), color = ThresholdColor.ORANGE.textColor, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
            Text(stringResource(R.string.red), color = ThresholdColor.RED.textColor, modifier = Modifier.weight(1f), textAlign = TextAlign.Center)
        }
    }

    @Composable
    fun EditThresholdView(thresholds: List<ThresholdDataKotlin>) {
        val focusManager = LocalFocusManager.current
        // Built with the current FocusManager, so any scroll of the list clears focus and
        // therefore applies pending edits.
        val focusClearingScrollConnection = FocusClearingScrollConnection(focusManager)
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .nestedScroll(focusClearingScrollConnection),
        ) {
            item {
                Text(
                    text = stringResource(R.string.threshold_desc),
                    color = colorResource(R.color.textGray),
                    fontSize = 12.sp,
                )
                Spacer(Modifier.height(8.dp))
                ColorZones()
                Spacer(Modifier.height(16.dp))
            }
            // One item per ThresholdDataKotlin, in list order, each followed by an 8 dp gap.
            itemsIndexed(thresholds) { _, threshold ->
                threshold.thresholdRow()
                Spacer(Modifier.height(8.dp))
            }
            item {
                Spacer(Modifier.height(4.dp))
                // With an empty list, the footer is only the 4 dp spacer and no reset-all button
                // is shown.
                if (thresholds.isNotEmpty()) {
                    SecondarySmallButton(
                        text = stringResource(R.string.reset_default_threshold),
                        enabled = true,
                        onClick = ResetDefaultAction(this@EditThresholdFragment),
                    )
                    Spacer(Modifier.height(10.dp))
                }
            }
        }
        // Runs alongside the list so that closing the keyboard also applies a pending edit.
        ImeFocusClearEffect()
    }

    private class ResetDefaultAction(
        private val fragment: EditThresholdFragment,
    ) : () -> Unit {
        override fun invoke() {
            // Dismisses any earlier dialog first, so at most one confirmation tracked by
            // errorDialog stays on screen.
            val shouldDismissDialog = fragment.errorDialog != null
            if (shouldDismissDialog) {
                fragment.errorDialog?.let { it.dismiss() }
            }
            fragment.errorDialog = fragment.editActivity.showDialog(
                false,
                false,
                null,
                fragment.getString(R.string.threshold_reset_all_msg_confirmation),
                null,
                R.string.reset_all,
                R.string.cancel,
                { _, button ->
                    if (button == -1) {
                        // Reloads only when the callback reports button -1. Any other button value
                        // leaves the thresholds unchanged.
                        fragment.viewModel.reloadThresholds()
                    }
                },
            )
        }
    }

    @Composable
    fun FiveItemViews(sensor: String, threshold: ThresholdDataKotlin) {
        Row(
            modifier = Modifier.padding(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // This left field is read-only. It shows getMaxaMin for the user's unit, formatted
                // by userSettings for this sensor, in the disabled red colour.
                val text = userSettings.getFormattedValue(
                    sensor,
                    threshold.data.getMaxaMin(userSettings.getSensorUnit(sensor)),
                )
                val red = ThresholdColor.RED
                AutoSizeTextField(
                    inputValue = text,
                    color = red.textDisabledColor,
                    enabled = false,
                    onLoseFocus = {},
                    inputValueChanged = {},
                )
            }
            Text(" - ", color = ThresholdColor.RED.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                // The editable aMin field. Typing updates threshold.aMin directly, and losing
                // focus sends that value to the view model with the A_MIN tag.
                AutoSizeTextField(
                    inputValue = threshold.aMin,
                    color = ThresholdColor.RED.textColor,
                    enabled = true,
                    onLoseFocus = AMinSelectAction(this@EditThresholdFragment, threshold),
                    inputValueChanged = AMinUpdateAction(threshold),
                )
            }
        }
        // The four range rows come after the aMin row, in this order. Each gets this fragment for
        // access to the view model and settings.
        AMinRangeRow(threshold, this).Content()
        MinMaxRangeRow(threshold, this).Content()
        MaxRangeRow(threshold, this).Content()
        AMaxRangeRow(threshold, this, sensor).Content()
    }

    // Drops the current focus as soon as the list starts scrolling.
    private class FocusClearingScrollConnection(
        private val focusManager: FocusManager,
    ) : NestedScrollConnection {
        /**
         * Clears focus on every pre-scroll event during a drag. Returning Offset.Zero consumes
         * nothing, so the list still scrolls by the full amount.
         */
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            focusManager.clearFocus()
            return Offset.Zero
        }
    }

    @Composable
    private fun ImeFocusClearEffect() {
        val view = LocalView.current
        val focusManager = LocalFocusManager.current
        val viewTreeObserver = view.viewTreeObserver
        // Keyed on view and focusManager: if either changes, the old listener is removed and a new
        // one is added.
        DisposableEffect(view, focusManager) {
            // Global layout fires when the keyboard opening or closing resizes the window, which
            // is when the keyboard state is checked.
            val listener = ViewTreeObserver.OnGlobalLayoutListener {
                view.clearFocusWhenImeHidden(focusManager)
            }
            viewTreeObserver.addOnGlobalLayoutListener(listener)
            // Returning this object makes Compose remove the listener when the effect leaves
            // composition, so it does not stay on the view tree.
            LayoutListenerDisposable(viewTreeObserver, listener)
        }
    }

    private class LayoutListenerDisposable(
        private val observer: ViewTreeObserver,
        private val listener: ViewTreeObserver.OnGlobalLayoutListener,
    ) : DisposableEffectResult {
        override fun dispose() {
            observer.removeOnGlobalLayoutListener(listener)
        }
    }

    // Clears focus once the soft keyboard is no longer shown.
    private fun View.clearFocusWhenImeHidden(focusManager: FocusManager) {
        // If root insets are null, null == false is false, so focus is kept. Focus is cleared only
        // when the insets positively report the keyboard as not visible.
        val isImeHidden = ViewCompat.getRootWindowInsets(this)
            ?.isVisible(WindowInsetsCompat.Type.ime()) == false
        if (!isImeHidden) return
        focusManager.clearFocus()
    }

}

/**
 * Runs when the aMin field loses focus and passes the text already stored by AMinUpdateAction.
 */
internal class AMinSelectAction(
    private val fragment: EditThresholdFragment,
    private val threshold: ThresholdDataKotlin,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.applyUserInput(threshold.aMin, ThresholdTag.A_MIN, threshold)
    }
}

/**
 * Writes each edit straight into the shared ThresholdDataKotlin, so the later focus-loss action
 * reads the latest text.
 */
internal class AMinUpdateAction(
    private val threshold: ThresholdDataKotlin,
) : (String) -> Unit {
    override fun invoke(value: String) {
        threshold.aMin = value
    }
}

/**
 * Counterpart of AMinSelectAction for the min value, sent with the MIN tag.
 */
internal class MinSelectAction(
    private val fragment: EditThresholdFragment,
    private val threshold: ThresholdDataKotlin,
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.applyUserInput(threshold.min, ThresholdTag.MIN, threshold)
    }
}

/**
 * Stores each min edit on the threshold object until MinSelectAction applies it.
 */
internal class MinUpdateAction(
    private val threshold: ThresholdDataKotlin,
) : (String) -> Unit {
    override fun invoke(value: String) {
        threshold.min = value
    }
}
