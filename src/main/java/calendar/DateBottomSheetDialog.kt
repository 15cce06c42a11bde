/*
 * Lets the user pick a date in a bottom sheet with month, year and, unless it is a month picker,
 * day wheels. newInstance puts the model in the arguments, and onCreate reads it back and seeds
 * selectedDate. Every wheel change runs onItemSelected, which rebuilds the date from all three
 * wheels, keeps it within minDate and endingDate, and moves the wheels to the result. Confirm
 * passes selectedDate to onDateSelected, and back calls onDismiss; both dismiss the sheet first.
 */
package calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.BaseDatePickerBinding
import app.ui.dialogs.NoInternetSheet
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.WheelPicker.OnItemSelectedListener
import com.uhooair.R
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.Calendar

class DateBottomSheetDialog : NoInternetSheet(),
    OnItemSelectedListener {

    companion object {
        val TAG =
            DateBottomSheetDialog::class.java.simpleName

        fun newInstance(model: DateBottomSheetModel): DateBottomSheetDialog {
            val args = Bundle()
            // onCreate reads the model back under this same key.
            args.putSerializable("key_model", model)
            val fragment = DateBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * A null minDate or endingDate means that side has no bound. A null startingDate starts the
     * sheet at the current date and time.
     */
    class DateBottomSheetModel(
        val startingDate: Calendar?,
        val minDate: Calendar?,
        val endingDate: Calendar?,
        val isMonthPicker: Boolean = false,
        val description: String? = null,
        val onDateSelected: (Calendar) -> Unit,
        val dialogTitle: String,
        val onDismiss: () -> Unit
    ) : Serializable

    private lateinit var model: DateBottomSheetModel
    private var selectedDate: Calendar = Calendar.getInstance()

    private lateinit var binding: BaseDatePickerBinding

    private fun onNavigationClick(view: View) {
        // dismissAllowingStateLoss does not throw when the host has already saved its state.
        dismissAllowingStateLoss()
        model.onDismiss()
    }

    private fun onConfirmClick(view: View) {
        dismissAllowingStateLoss()
        model.onDateSelected(selectedDate)
    }

    private fun updatePickers() {
        // The month is set in a posted runnable, after the current message, while the year and day
        // are set at once.
        binding.wheelPicker.post {
            binding.wheelPicker.selectedItemPosition = selectedDate.get(Calendar.MONTH)
        }
        binding.yearPicker.selectedYear = selectedDate.get(Calendar.YEAR)
        binding.dayPicker.year = selectedDate.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0 and the day wheel's month from 1: March is 2 in Calendar
        // and 3 here. The month wheel's position uses the 0-based value directly.
        binding.dayPicker.month = selectedDate.get(Calendar.MONTH) + 1
        binding.dayPicker.selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH)
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        var newDate = Calendar.getInstance()
        // The day is set to 1 before the year and month change, so a day such as the 31st cannot
        // roll a short month over into the next one.
        newDate[Calendar.DAY_OF_MONTH] = 1
        newDate[Calendar.YEAR] = binding.yearPicker.currentYear
        newDate[Calendar.MONTH] = binding.wheelPicker.currentItemPosition
        val monthMaxDays = newDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        if (model.isMonthPicker) {
            newDate[Calendar.DAY_OF_MONTH] = 1
        } else if (monthMaxDays < binding.dayPicker.currentDay) {
            newDate[Calendar.DAY_OF_MONTH] = monthMaxDays
        } else {
            newDate[Calendar.DAY_OF_MONTH] = binding.dayPicker.currentDay
        }
        // Keep the picked date inside the allowed range
        if (model.endingDate != null && newDate > model.endingDate!!) {
            // A copy, so later edits do not change the model's Calendar. Bounds are compared with
            // the time of day, which newDate keeps from the current time.
            newDate = model.endingDate!!.clone() as Calendar
        }
        if (model.minDate != null && newDate < model.minDate!!) {
            // The lower bound is checked last, so if minDate is later than endingDate, minDate
            // wins.
            newDate = model.minDate!!.clone() as Calendar
        }
        selectedDate = newDate.clone() as Calendar
        updatePickers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // The sheet must be made through newInstance. Without arguments, model stays unset and
            // onViewCreated throws when it reads it.
            model = requireArguments().getSerializable("key_model") as DateBottomSheetModel
            // A copy, so the caller's Calendar is not shared.
            if (model.startingDate != null) selectedDate = model.startingDate!!.clone() as Calendar
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_date,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleBar.titleText.text = model.dialogTitle
        binding.titleBar.backButton.setOnClickListener { view -> onNavigationClick(view) }
        binding.titleBar.actionButton.setOnClickListener { view -> onConfirmClick(view) }
        // The locale's short month names. Index 0 is January, which matches the Calendar.MONTH
        // value used for the wheel's position.
        binding.wheelPicker.setData(listOf(*DateFormatSymbols.getInstance().shortMonths))
        // With the day wheel hidden, onItemSelected always picks day 1.
        if (model.isMonthPicker) binding.dayPicker.visibility = View.GONE
        // All three wheels use the same handler, which reads the current position of every wheel,
        // not only the one that moved.
        binding.yearPicker.setOnItemSelectedListener(this)
        binding.wheelPicker.setOnItemSelectedListener(this)
        binding.dayPicker.setOnItemSelectedListener(this)
        // Puts the wheels on the starting date before any selection.
        updatePickers()
    }
}
