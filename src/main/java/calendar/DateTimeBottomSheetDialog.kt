/*
 * A bottom sheet that lets the user pick a date and a 12-hour hour with AM/PM on five wheel
 * pickers, then hands the result to a callback. The callback and toolbar settings come in a
 * serializable Model stored in the fragment arguments. onCreate reads the model and seeds
 * selectedDate. onViewCreated fills the wheels, makes this class the listener of all five, and
 * syncs them to selectedDate. Each wheel change rebuilds selectedDate from every wheel, clamps it,
 * and pushes it back; confirming delivers it after a delay.
 */
package calendar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.DatePickerBinding2
import app.ui.dialogs.NoInternetSheet
import app.ui.state.DateUtils
import com.aigestudio.wheelpicker.WheelPicker
import com.aigestudio.wheelpicker.WheelPicker.OnItemSelectedListener
import com.uhooair.R
import app.devicesetup2.Logger
import java.io.Serializable
import java.text.DateFormatSymbols
import java.util.Calendar

class DateTimeBottomSheetDialog : NoInternetSheet(),
    OnItemSelectedListener {

    companion object {
        val TAG =
            DateTimeBottomSheetDialog::class.java.simpleName

        /**
         * The model is stored under "key_model", the key onCreate reads back. Its lambdas must
         * therefore survive serialization with the rest of the model.
         */
        fun newInstance(model: Model): DateTimeBottomSheetDialog {
            val args = Bundle()
            args.putSerializable("key_model", model)
            val fragment = DateTimeBottomSheetDialog()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var model: Model
    /**
     * This holds the current time until onCreate replaces it with a copy of initialDate. In both
     * cases onCreate then drops the minutes, seconds and milliseconds.
     */
    private var selectedDate: Calendar = Calendar.getInstance()

    class Model(
        val initialDate: Calendar?,
        val maxDate: Calendar?,
        val onDateSelected: (Calendar) -> Unit,
        val toolbarTitle: String,
        val toolbarAction: Function0<Unit>
    ) : Serializable

    private lateinit var binding: DatePickerBinding2

    private fun onNavigationClick(view: View) {
        dismissAllowingStateLoss()
        // The sheet is dismissed before the toolbar action runs.
        model.toolbarAction()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs 500 ms later on the main looper. selectedDate is read only when it
        // fires, so a wheel change made within that window is still delivered.
        Handler(Looper.getMainLooper()).postDelayed({
            notifyDateSelected()
        }, 500)
    }

    private fun notifyDateSelected() {
        dismissAllowingStateLoss()
        model.onDateSelected(selectedDate)
    }

    /**
     * Hour-of-day is left untouched, so the chosen hour survives and only sub-hour precision is
     * dropped.
     */
    private fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    private fun updatePickers() {
        // The month, hour and AM/PM wheels are set through post, so those updates apply after the
        // current pass. The year and day wheels are set at once.
        binding.monthPicker.post {
            scrollToMonth()
        }
        binding.yearPicker.selectedYear = selectedDate.get(Calendar.YEAR)
        binding.dayPicker.year = selectedDate.get(Calendar.YEAR)
        binding.dayPicker.month = selectedDate.get(Calendar.MONTH) + 1
        binding.dayPicker.selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH)
        binding.hourPicker.post {
            scrollToHour()
        }
        binding.minutePicker.post {
            scrollToAmPm()
        }
        Logger.log(DateUtils.formatDateTime(selectedDate))
    }

    private fun scrollToMonth() {
        binding.monthPicker.selectedItemPosition = selectedDate.get(Calendar.MONTH)
    }

    private fun scrollToHour() {
        // Calendar.HOUR runs 0..11, matching the hour wheel where position 0 shows "12". For
        // example, 12:xx PM gives HOUR 0 and AM_PM 1.
        binding.hourPicker.selectedItemPosition = selectedDate.get(Calendar.HOUR)
    }

    private fun scrollToAmPm() {
        binding.minutePicker.selectedItemPosition = selectedDate.get(Calendar.AM_PM)
    }

    override fun onItemSelected(picker: WheelPicker?, data: Any?, position: Int) {
        var newDate = Calendar.getInstance()
        clearTime(newDate)
        // The day is reset to 1 before the month changes so a lenient Calendar cannot roll over.
        // Otherwise the 31st with February chosen would spill into March.
        newDate[Calendar.DAY_OF_MONTH] = 1
        newDate[Calendar.YEAR] = binding.yearPicker.currentYear
        newDate[Calendar.MONTH] = binding.monthPicker.currentItemPosition
        newDate[Calendar.HOUR] = binding.hourPicker.currentItemPosition
        newDate[Calendar.AM_PM] = binding.minutePicker.currentItemPosition
        // Keep the picked day inside the selected month
        val monthMaxDays = newDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        // With the day wheel at 31 and April chosen, the maximum is 30, so the day becomes 30.
        if (monthMaxDays < binding.dayPicker.currentDay) {
            newDate[Calendar.DAY_OF_MONTH] = newDate.getActualMaximum(Calendar.DAY_OF_MONTH)
        } else {
            newDate[Calendar.DAY_OF_MONTH] = binding.dayPicker.currentDay
        }
        // Never go past the latest allowed date
        if (model.maxDate != null) {
            // maxDate also had its minutes cleared, so the comparison works at hour precision. The
            // clone keeps later edits from changing the model's Calendar.
            if (newDate > model.maxDate!!) {
                newDate = model.maxDate!!.clone() as Calendar
            }
        }
        selectedDate = newDate.clone() as Calendar
        updatePickers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            model = requireArguments().getSerializable("key_model") as Model
            if (model.initialDate != null) selectedDate = model.initialDate!!.clone() as Calendar
            clearTime(selectedDate)
            // This clears the time on the caller's maxDate object in place.
            if (model.maxDate != null) clearTime(model.maxDate!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_sheet_date_time,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarInclude.titleText.setText(model.toolbarTitle)
        binding.toolbarInclude.toolbar.setNavigationOnClickListener { view -> onNavigationClick(view) }
        binding.toolbarInclude.actionButton.setOnClickListener { view -> onConfirmClick(view) }
        // The short month names are indexed 0..11, the same range as Calendar.MONTH, which
        // scrollToMonth and onItemSelected use directly as positions.
        binding.monthPicker.setData(listOf(*DateFormatSymbols.getInstance().shortMonths))
        binding.hourPicker.setCyclic(true)
        // 12-hour wheel: position 0 is shown as "12"
        val hours: MutableList<String> = ArrayList()
        for (i in 0..11) {
            hours.add(if (i > 0) "" + i else "12")
        }
        binding.hourPicker.setData(hours)
        // Index 0 is AM and index 1 is PM, matching Calendar.AM_PM.
        binding.minutePicker.setData(listOf(*DateFormatSymbols.getInstance().amPmStrings))
        binding.yearPicker.setOnItemSelectedListener(this)
        binding.monthPicker.setOnItemSelectedListener(this)
        binding.dayPicker.setOnItemSelectedListener(this)
        binding.hourPicker.setOnItemSelectedListener(this)
        binding.minutePicker.setOnItemSelectedListener(this)
        // This first sync runs only after the wheel data and listeners are set up.
        updatePickers()
    }
}
