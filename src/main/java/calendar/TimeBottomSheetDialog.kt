/*
 * Shows a bottom sheet with three wheels (AM/PM, 12-hour hour and minute) for picking a time of
 * day, configured by a TimeBottomSheetModel stored in the fragment arguments. onCreate must read
 * the model and copy its initial time before onViewCreated fills the wheels and sets their
 * positions. Every wheel change rebuilds selectedTime from all three wheel positions and re-syncs
 * the wheels. The confirm button hands selectedTime to onTimeSelected, and the navigation button
 * invokes toolbarAction instead.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.FragmentPickerBinding
import app.devicesetup2.Logger
import app.ui.dialogs.NoInternetSheet
import app.ui.state.DateUtils
import com.aigestudio.wheelpicker.WheelPicker
import com.uhooair.R
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.Calendar

class TimeBottomSheetDialog : NoInternetSheet(), WheelPicker.OnItemSelectedListener {
    private lateinit var binding: FragmentPickerBinding
    private lateinit var model: TimeBottomSheetModel
    /**
     * Holds the current time until onCreate replaces it with a copy of initialTime, so a null
     * initialTime opens the wheels at now.
     */
    private var selectedTime: Calendar = Calendar.getInstance()

    companion object {
        val TAG: String = TimeBottomSheetDialog::class.java.simpleName

        fun newInstance(
            modelDay: TimeBottomSheetModel,
        ): TimeBottomSheetDialog =
            TimeBottomSheetDialog().apply {
                this.arguments = Bundle().apply {
                    // This key must match the one read back in onCreate.
                    putSerializable("key_model", modelDay)
                }
            }
    }

    /**
     * isLockMinutes greys out the minute wheel and blocks touches on it, and isHalfHourSteps cuts
     * the minute wheel to "00" and "30".
     */
    class TimeBottomSheetModel(
        val initialTime: Calendar?,
        val isLockMinutes: Boolean,
        val onTimeSelected: (Calendar) -> Unit,
        val isHalfHourSteps: Boolean,
        val toolbarTitle: String,
        val toolbarAction: () -> Unit
    ) : Serializable


    private fun onNavigationClick(view: View) {
        dismissAllowingStateLoss()
        model.toolbarAction.invoke()
    }


    private fun onConfirmClick(view: View) {
        // The sheet is dismissed before the callback runs, so the callback only ever gets the last
        // synced selectedTime.
        dismissAllowingStateLoss()
        model.onTimeSelected.invoke(selectedTime)
    }

    /**
     * Zeroing these lands the delivered Calendar on a whole minute.
     */
    private fun clearSecondsAndMillis(calendar: Calendar) {
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun syncPickers() {
        if (model.isLockMinutes) {
            binding!!.pickerThird.setItemTextColor(ContextCompat.getColor(requireContext(), R.color.textDisabled))
            // Swallow touches so the minutes wheel cannot be scrolled
            binding!!.pickerThird.setOnTouchListener { view, motionEvent -> true }
        }

        // Calendar.HOUR runs 0 to 11, and position 0 of the hour list shows "12". So 12:45 PM
        // gives HOUR 0, shown as 12, with AM_PM 1.
        binding!!.pickerSecond.selectedItemPosition = selectedTime.get(Calendar.HOUR)
        if (model.isHalfHourSteps) {
            // Any non-zero minute maps to the "30" slot. For example, 10:05 shows as 10:30 and
            // selectedTime is rewritten to match, so the state never differs from the wheel.
            val minutesPosition = (if (selectedTime.get(Calendar.MINUTE) == 0) 0 else 1)
            binding!!.pickerThird.selectedItemPosition = minutesPosition
            selectedTime.set(
                Calendar.MINUTE,
                binding!!.pickerThird.getData()[minutesPosition].toString().toInt()
            )
        } else {
            binding!!.pickerThird.selectedItemPosition = selectedTime.get(Calendar.MINUTE)
        }
        // AM_PM 0 or 1 indexes the amPmStrings list loaded in onViewCreated.
        binding!!.pickerFirst.selectedItemPosition = selectedTime.get(Calendar.AM_PM)
        Logger.debug(this@TimeBottomSheetDialog, DateUtils.formatDateTime(selectedTime))
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        // Only hour, minute and AM/PM are set below, so the date fields come from the current day,
        // not from initialTime.
        val newSelectedTime = Calendar.getInstance()
        clearSecondsAndMillis(newSelectedTime)

        val minutesPosition = binding!!.pickerThird.getCurrentItemPosition()
        newSelectedTime.set(
            Calendar.HOUR,
            binding!!.pickerSecond.getCurrentItemPosition()
        )
        // In half-hour mode the wheel position (0 or 1) is not the minute, so the value is read
        // from the wheel's label.
        newSelectedTime.set(
            Calendar.MINUTE,
            if (!model.isHalfHourSteps) binding!!.pickerThird.getCurrentItemPosition() else binding!!.pickerThird.getData()[minutesPosition].toString().toInt()
        )
        newSelectedTime.set(
            Calendar.AM_PM,
            binding!!.pickerFirst.getCurrentItemPosition()
        )
        selectedTime = newSelectedTime.clone() as Calendar
        // Re-syncing applies the half-hour rounding and the minute lock again after each scroll.
        syncPickers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            model = requireArguments().getSerializable("key_model") as TimeBottomSheetModel
            if (model.initialTime != null)
                selectedTime = (model.initialTime!!.clone()) as Calendar
            clearSecondsAndMillis(selectedTime)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil
            .inflate(
                inflater,
                R.layout.bottom_sheet_time,
                container,
                false
            )
        return binding!!.getRoot()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.includeHeader.titleText.text = model.toolbarTitle
        binding!!.includeHeader.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
        binding!!.includeHeader.actionButton.setOnClickListener { onConfirmClick(it) }
        binding!!.pickerSecond.setCyclic(true)
        binding!!.pickerThird.setCyclic(true)

        // This builds ["12", "1", ..., "11"], so each index equals the Calendar.HOUR value.
        val hours = MutableList(12) { if (it > 0) it.toString() else "12" }
        binding!!.pickerSecond.setData(hours)

        val minutes: MutableList<String> = mutableListOf()
        if (model.isHalfHourSteps) {
            minutes.add(String.format("%02d", 0))
            minutes.add(String.format("%02d", 30))
            binding!!.pickerThird.setVisibleItemCount(2)
            // With only two entries, the minute wheel is made non-cyclic and shows both items at
            // once.
            binding!!.pickerThird.setCyclic(false)
            binding!!.pickerThird.selectedItemPosition = 0
        } else
            for (i in 0..59) {
                minutes.add(String.format("%02d", i))
            }
        binding!!.pickerThird.setData(minutes)

        // The labels come from the default locale, in AM, PM order.
        val amPm: Array<String> = DateFormatSymbols.getInstance().amPmStrings
        binding!!.pickerFirst.setData(listOf(*amPm))

        binding!!.pickerSecond.setOnItemSelectedListener(this)
        binding!!.pickerThird.setOnItemSelectedListener(this)
        binding!!.pickerFirst.setOnItemSelectedListener(this)
        // Sets the starting wheel positions from selectedTime once the data is loaded.
        syncPickers()
    }
}
