/*
 * Shows a bottom sheet where the user pages through months and confirms the selected date.
 * newInstance puts a WeekBottomSheetModel in the arguments Bundle; it supplies the start date, the
 * toolbar title and two callbacks. onCreate reads the model back and seeds the selected date,
 * which lives in the companion object and is therefore shared by every instance. onViewCreated
 * builds three CalendarFragment pages for the previous, current and next month and centres the
 * pager on the middle one. Each page change, whether by swipe or by arrow, goes through
 * updateMonths, which shifts all three months and snaps the pager back to the middle page.
 */
package calendar

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import app.databinding.ViewPagerBinding
import app.ui.dialogs.NoInternetSheet
import app.ui.state.DateUtils
import com.uhooair.R
import java.io.Serializable
import java.util.Calendar

class WeekBottomSheetDialog : NoInternetSheet() {
    companion object {
        private val TAG: String = WeekBottomSheetDialog::class.java.simpleName

        /**
         * Shared by all instances and readable through getSelectedDate, so a value left by one
         * dialog is still there for the next one unless onCreate replaces it from a non-null
         * startDate.
         */
        private var selectedDate = Calendar.getInstance()

        /**
         * Stores the model under "key_model", and onCreate reads it back under the same key, so
         * the two keys must match.
         */
        fun newInstance(model: WeekBottomSheetModel): WeekBottomSheetDialog {
            val bundle = Bundle().apply {
                putSerializable("key_model", model)
            }
            return WeekBottomSheetDialog().apply {
                arguments = bundle
            }
        }

        fun getTag() = TAG
        fun getSelectedDate() = selectedDate
        fun setSelectedDate(calendar: Calendar?) {
            selectedDate = calendar
        }

    }

    /**
     * Carries the dialog's inputs through the arguments Bundle as a Serializable value.
     * onDateSelected receives the selected date on confirm, and toolbarAction runs after the
     * toolbar navigation icon is tapped.
     */
    class WeekBottomSheetModel(
        val startDate: Calendar?,
        val endDate: Calendar?,
        val onDateSelected: ((Calendar) -> Unit),
        val toolbarTitle: String,
        val toolbarAction: () -> Unit
    ) : Serializable


    private lateinit var binding: ViewPagerBinding
    private lateinit var model: WeekBottomSheetModel
    /**
     * Filled in onViewCreated with the pages for the previous, current and next month, in that
     * order; updateMonths indexes positions 0 to 2 of it.
     */
    private val fragments = ArrayList<CalendarFragment>()


    /**
     * Index of the middle page. updateMonths resets it to 1 after every shift, and the arrow
     * handlers pass one less or one more than it, as if a neighbouring page had been selected.
     */
    private var currentPage = 1
    private var startCalendar: Calendar = Calendar.getInstance()
    private var mCurrentMonth: Calendar = Calendar.getInstance()
    private var mPreviousMonth: Calendar = Calendar.getInstance()
    private var mNextMonth: Calendar = Calendar.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // model is lateinit and is read by onViewCreated and the click handlers, so the
            // arguments are expected to come from newInstance.
            model = requireArguments().getSerializable("key_model") as WeekBottomSheetModel
            // The start date is cloned before its time is cleared, so the caller's Calendar keeps
            // its own time fields.
            model.startDate?.let {
                selectedDate = it.clone() as Calendar
            }
            clearTime(selectedDate)
            model.endDate?.let {
                startCalendar = it
                clearTime(startCalendar)
            }

        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_sheet_week, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbarContent.titleText.setText(model.toolbarTitle)
        binding.toolbarContent.toolbar.setNavigationOnClickListener { onToolbarNavigate(it) }
        binding.toolbarContent.actionButton.setOnClickListener { onConfirmClick(it) }
        // Each month is a separate clone, so calling add on one does not move the others; for
        // example, a selected 15 March gives 15 February, 15 March and 15 April.
        mCurrentMonth = selectedDate.clone() as Calendar
        mPreviousMonth = mCurrentMonth.clone() as Calendar
        mPreviousMonth.add(Calendar.MONTH, -1)
        mNextMonth = mCurrentMonth.clone() as Calendar
        mNextMonth.add(Calendar.MONTH, 1)

        fragments.add(CalendarFragment.newInstance(mPreviousMonth))
        fragments.add(CalendarFragment.newInstance(mCurrentMonth))
        fragments.add(CalendarFragment.newInstance(mNextMonth))
        val adapter = WeekPagerAdapter(requireActivity())
        binding.pager.registerOnPageChangeCallback(pageChangeListener)
        binding.pager.setAdapter(adapter)
        binding.pager.setCurrentItem(1, true)
        binding.titleText.setText(DateUtils.formatWithPattern(mCurrentMonth, "MMM yyyy"))
        binding.leftArrow.setOnClickListener(this::onPrevClick)
        binding.rightArrow.setOnClickListener(this::onNextClick)
    }

    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) = Unit
        override fun onPageSelected(position: Int) {
            updateMonths(position)
        }
    }


    /**
     * Serves pages straight from fragments, so the pager shows those exact instances and
     * updateMonths can change them in place through setCalendar.
     */
    inner class WeekPagerAdapter(fa: FragmentActivity) : androidx.viewpager2.adapter.FragmentStateAdapter(fa) {
        override fun getItemCount() = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private fun onToolbarNavigate(it: View) {
        dismissAllowingStateLoss()
        model.toolbarAction()
    }

    private fun confirmSelection() {
        dismissAllowingStateLoss()
        // The sheet is dismissed before the callback runs; dismissAllowingStateLoss lets the
        // dismissal go ahead even after the state has been saved.
        model.onDateSelected.invoke(selectedDate)
    }

    /**
     * The confirmation runs 500 ms after the tap, on the main looper. The dialog stays open during
     * that time, and the date passed is whatever selectedDate holds when the delay ends.
     */
    private fun onConfirmClick(it: View) {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ confirmSelection() }, 500)
    }


    /**
     * The arrows do not scroll the pager. Instead they post a direct call to the page callback,
     * which runs on the UI thread after this click handler returns.
     */
    private fun onPrevClick(it: View) {
        binding.pager.post { goToPreviousPage() }
    }

    private fun goToPreviousPage() {
        pageChangeListener.onPageSelected(currentPage - 1)
    }

    private fun onNextClick(it: View) {
        binding.pager.post { goToNextPage() }
    }

    private fun goToNextPage() {
        pageChangeListener.onPageSelected(currentPage + 1)
    }

    private fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }


    /**
     * A position below 1 moves all three months back by one, a position above 1 moves them
     * forward, and position 1 leaves them as they are. The pager is then reset to the middle page
     * and each fragment gets its new month, so three pages can stand for any range of months. For
     * example, swiping from March to page 2 makes April current, with March as previous and May as
     * next.
     */
    private fun updateMonths(position: Int) {
        var newCurrentMonth = mCurrentMonth.clone() as Calendar
        var newPrevMonth = mPreviousMonth.clone() as Calendar
        var newNextMonth = mNextMonth.clone() as Calendar
        if (position < 1) {
            // Adding or subtracting a month carries into the year before or after; for example
            // January 2024 minus one gives December 2023.
            newCurrentMonth.add(Calendar.MONTH, -1)
            newPrevMonth.add(Calendar.MONTH, -1)
            newNextMonth.add(Calendar.MONTH, -1)
        } else if (position > 1) {
            newCurrentMonth.add(Calendar.MONTH, 1)
            newPrevMonth.add(Calendar.MONTH, 1)
            newNextMonth.add(Calendar.MONTH, 1)
        }

        mCurrentMonth = newCurrentMonth
        mPreviousMonth = newPrevMonth
        mNextMonth = newNextMonth
        binding.titleText.setText(DateUtils.formatWithPattern(mCurrentMonth, "MMM yyyy"))
        currentPage = 1
        binding.pager.setCurrentItem(currentPage, true)
        fragments[currentPage - 1].setCalendar(mPreviousMonth)
        fragments[currentPage].setCalendar(mCurrentMonth)
        fragments[currentPage + 1].setCalendar(mNextMonth)
    }


}
