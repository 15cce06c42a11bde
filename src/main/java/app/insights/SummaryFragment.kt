package app.insights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.InsightsSummaryBinding
import app.ui.base.BaseFragment
import com.ixlevik.air.data.remote.response.ConsumerDataResponse.ConsumerDevice
import insights.InsightsFragment

/**
 * The "Summary" page of the insights tab: the insights of every device in one list; a tap opens
 * the sensor's details through the hosting InsightsFragment.
 */
class SummaryFragment : BaseFragment() {

    companion object {
        private const val KEY_DEVICE = "key_device"

        fun newInstance(device: ConsumerDevice): SummaryFragment {
            return SummaryFragment().apply {
                arguments = Bundle().apply { putSerializable(KEY_DEVICE, device) }
            }
        }
    }

    private var device: ConsumerDevice? = null
    private var binding: InsightsSummaryBinding? = null
    private val insights = mutableListOf<InsightsAdapter2.Insight>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        device = arguments?.getSerializable(KEY_DEVICE) as ConsumerDevice?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = InsightsSummaryBinding.inflate(inflater, container, false)
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding = viewBinding
        refresh()
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun setInsights(list: List<InsightsAdapter2.Insight>) {
        insights.clear()
        insights.addAll(list)
    }

    fun refresh() {
        val viewBinding = binding ?: return
        viewBinding.recyclerView.adapter = InsightsAdapter2(requireContext(), app, device, ArrayList(insights),
            object : InsightsAdapter2.OnInsightClickListener {
                override fun onInsightClick(insight: InsightsAdapter2.Insight) {
                    (parentFragment as? InsightsFragment)?.openSensorDetails(insight)
                }
            })
    }
}
