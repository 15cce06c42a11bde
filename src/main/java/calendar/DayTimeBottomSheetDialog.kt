/*
 * A bottom sheet with four wheel pickers (AM/PM, weekday, 12-hour hour, minute) that lets the user
 * choose a weekly day and time and hands back a Calendar. newInstance stores a serialized
 * DayTimeBottomSheetModel in the arguments, and onCreate reads it back into modelDay and
 * selectedTime. onViewCreated fills the wheels and syncs them from selectedTime. Each wheel change
 * rebuilds selectedTime in onItemSelected and re-syncs the wheels. Confirm dismisses the sheet and
 * passes selectedTime to onTimeSelected; close dismisses it and runs toolbarAction.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.aigestudio.wheelpicker.WheelPicker
import com.uhooair.R
import app.databinding.WheelPickerDialogBinding
import app.ui.dialogs.NoInternetSheet
import app.devicesetup2.Logger
import app.ui.state.DateUtils
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.ArrayList
import java.util.Calendar

class DayTimeBottomSheetDialog : NoInternetSheet(),
    WheelPicker.OnItemSelectedListener {
    /**
     * isDisabled greys out and freezes only the minute wheel. isHalfHour limits the minutes to 00
     * and 30.
     */
    class DayTimeBottomSheetModel(
        val time: Calendar?,
        val isDisabled: Boolean,
        val onTimeSelected: ((Calendar) -> Unit),
        val isHalfHour: Boolean,
        val toolbarTitle: String,
        val toolbarAction: (() -> Unit)
    ) : Serializable

    private lateinit var binding: WheelPickerDialogBinding
    private lateinit var modelDay: DayTimeBottomSheetModel
    /**
     * Starts as the current time and is replaced by a copy of the model's time when one is given,
     * so the caller's Calendar is never changed here.
     */
    private var selectedTime = Calendar.getInstance()

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
        modelDay.toolbarAction()
    }

    private fun onConfirmClicked(view: View) {
        dismissAllowingStateLoss()
        modelDay.onTimeSelected(selectedTime)
    }
    /**
     * Seconds and milliseconds are zeroed so the time handed back carries only the picked minute.
     */
    private fun clearSeconds(calendar: Calendar) {
        calendar.set(Calendar.SECOND,0)
        calendar.set(Calendar.MILLISECOND,0)
    }
    private fun updatePickers() {
        if (modelDay.isDisabled) {
            binding.fourthWheel.setItemTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.textDisabled
                )
            )
            binding.fourthWheel.setOnTouchListener { v, event ->
                consumeTouch(
                    v,
                    event
                )
            }
        }
        // Wheel positions match Calendar values directly. The weekdays array has an empty entry at
        // index 0, so position 1 is Sunday, matching Calendar.SUNDAY = 1. Hour position 0 shows as
        // "12".
        binding.secondWheel.setSelectedItemPosition(selectedTime.get(Calendar.DAY_OF_WEEK))
        binding.thirdWheel.setSelectedItemPosition(selectedTime.get(Calendar.HOUR))
        // In half-hour mode any nonzero minute maps to the "30" item, so a model time of 10:15
        // displays as 10:30.
        binding.fourthWheel.setSelectedItemPosition(
            if (!modelDay.isHalfHour) selectedTime.get(Calendar.MINUTE) else {
                if (selectedTime.get(Calendar.MINUTE) == 0) 0 else 1
            }
        )
        binding.firstWheel.setSelectedItemPosition(selectedTime.get(Calendar.AM_PM))
        Logger.debug(this, DateUtils.formatDateTime(selectedTime))
    }

    // Swallows touches so the disabled minute wheel cannot be scrolled.
    private fun consumeTouch(
        v: View,
        event: MotionEvent
    ) = true

    /**
     * Every wheel change builds a fresh Calendar from all four wheel positions rather than from
     * the picker that fired. Fields no wheel controls, such as the week, come from the current
     * date.
     */
    override fun onItemSelected(
        picker: WheelPicker,
        data: Any,
        position: Int
    ) {
        val newCalendar = Calendar.getInstance()
        clearSeconds(newCalendar)
        val minutesIndex = binding.fourthWheel.currentItemPosition
        newCalendar.set(Calendar.DAY_OF_WEEK, binding.secondWheel.currentItemPosition)
        newCalendar.set(Calendar.HOUR, binding.thirdWheel.currentItemPosition)
        newCalendar.set(
            Calendar.MINUTE,
            if (!modelDay.isHalfHour) binding.fourthWheel.currentItemPosition
            else binding.fourthWheel.data[minutesIndex].toString().toInt()
        )
        newCalendar.set(Calendar.AM_PM, binding.firstWheel.currentItemPosition)
        // Calling updatePickers afterward re-applies the positions and re-applies the disabled
        // styling on each change.
        selectedTime = newCalendar.clone() as Calendar
        updatePickers()
    }

    /**
     * Arguments must come from newInstance, since modelDay is only set here and onViewCreated
     * reads it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            modelDay = requireArguments().getSerializable(KEY_MODEL) as DayTimeBottomSheetModel
            if (modelDay.time != null) selectedTime = modelDay.time!!.clone() as Calendar
            clearSeconds(selectedTime)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            DataBindingUtil.inflate(
                inflater,
                R.layout.bottom_sheet_day_time,
                container,
                false
            )
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.pickerHeader.titleText.text = modelDay.toolbarTitle
        binding.pickerHeader.toolbar.setNavigationOnClickListener { onCloseClicked(it) }
        binding.pickerHeader.actionButton.setOnClickListener { onConfirmClicked(it) }
        binding.secondWheel.isCyclic = true
        binding.thirdWheel.isCyclic = true
        binding.fourthWheel.isCyclic = true
        // 12-hour clock: position 0 is shown as 12
        val hours =
            ArrayList<Any>()
        // Builds "12", "1" … "11", so the item index equals Calendar.HOUR.
        arrayOfNulls<String>(12).indices.forEach {
            hours.add(
                if (it > 0) it.toString() else "12"
            )
        }
        binding.thirdWheel.data = hours
        val minutes = ArrayList<Any>()
        arrayOfNulls<String>(60).indices.forEach {
            minutes.add(String.format("%02d", it))
        }
       // Half-hour mode swaps the 60 minute items for two, and turns off cycling so the list does
       // not wrap between them.
       if (modelDay.isHalfHour) {
           minutes.clear()
           minutes.add(String.format("%02d", 0))
           minutes.add(String.format("%02d", 30))
           binding.fourthWheel.visibleItemCount = 2
           binding.fourthWheel.isCyclic = false
        }
        binding.fourthWheel.data = minutes
        binding.firstWheel.data =  mutableListOf(*DateFormatSymbols.getInstance().amPmStrings)
        binding.secondWheel.data =  mutableListOf(*DateFormatSymbols.getInstance().weekdays)
        binding.secondWheel.setOnItemSelectedListener(this)
        binding.thirdWheel.setOnItemSelectedListener(this)
        binding.fourthWheel.setOnItemSelectedListener(this)
        binding.firstWheel.setOnItemSelectedListener(this)
        Logger.log("weekdays " + binding.secondWheel.data)
        updatePickers()
    }

    companion object {
        private val TAG = DayTimeBottomSheetDialog::class.java.simpleName
        fun getLogTag(): String =  TAG
        private const val KEY_MODEL =  "key_model"
        /**
         * The model travels through the fragment arguments, so it is available again in onCreate.
         */
        fun newInstance(modelDay: DayTimeBottomSheetModel): DayTimeBottomSheetDialog {
            val bundle = Bundle()
            bundle.putSerializable(KEY_MODEL, modelDay)
            val fragment = DayTimeBottomSheetDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
