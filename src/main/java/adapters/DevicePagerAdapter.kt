/*
 * The page count comes from STEPS, and each page fragment is built from nothing but its index. The
 * index is stored in the fragment's arguments so it survives when the FragmentManager recreates
 * the fragment. Button clicks reach the hosting activity through a safe cast, so they do nothing
 * if the host is not a DeviceResetActivity. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the
 * visible page is resumed.
 */
package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.databinding.DeviceResetBinding
import com.ixlevik.air.ui.setup.sam.reset.DeviceResetActivity
import com.uhooair.R

/**
 * The pages of the device reset steps (fragment_device_reset). Each page's main button moves the
 * hosting DeviceResetActivity on; the last page also offers to start the reset again.
 */
class DevicePagerAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = STEPS.size

    /**
     * Each call makes a new fragment, and the index goes into its arguments because the framework
     * recreates fragments through the no-argument constructor.
     */
    override fun getItem(position: Int): Fragment = ResetStepFragment.newInstance(position)

    class ResetStepFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val binding = DeviceResetBinding.inflate(inflater, container, false)
            // requireArguments throws if the fragment was made without newInstance.
            val position = requireArguments().getInt(ARG_POSITION)
            val step = STEPS[position]
            binding.titleText.setText(step[0])
            binding.messageText.setText(step[1])
            // The detail text is hidden on every reset page.
            binding.detailText.visibility = View.GONE
            binding.resetButton.setText(R.string.setup_next)
            binding.resetButton.setOnClickListener { (activity as? DeviceResetActivity)?.onNextClicked() }
            // With three steps the last index is 2, and only that page turns the cancel button
            // into reset-again.
            if (position == STEPS.size - 1) {
                binding.cancelButton.setText(R.string.setup_reset_again)
                binding.cancelButton.setOnClickListener { (activity as? DeviceResetActivity)?.resetAgain() }
            } else {
                binding.cancelButton.visibility = View.GONE
            }
            return binding.root
        }

        companion object {
            private const val ARG_POSITION = "position"

            fun newInstance(position: Int): ResetStepFragment {
                val fragment = ResetStepFragment()
                fragment.arguments = Bundle().apply { putInt(ARG_POSITION, position) }
                return fragment
            }
        }
    }

    companion object {
        /** Title and message of each step. */
        private val STEPS = listOf(
            intArrayOf(R.string.setup_reset_step1_title, R.string.setup_reset_step1_msg),
            intArrayOf(R.string.setup_reset_step2_title, R.string.setup_reset_step2_msg),
            intArrayOf(R.string.setup_reset_step3_title, R.string.setup_reset_step3_msg)
        )
    }
}
