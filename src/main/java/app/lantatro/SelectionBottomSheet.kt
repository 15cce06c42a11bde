/*
 * Runs a bottom sheet where the user picks a building, a floor and, in device mode, a device,
 * swapping three child screens in one container. newInstance stores the arguments, and the getters
 * read them back on each access. onViewCreated builds the shared SelectionViewModel, sets up the
 * header, adds the main screen and loads the view model from those arguments. Child screens
 * navigate through the public show functions, and the back icon returns to the main screen. Done
 * hands the view model's current choices to the registered callback as a bundle and then
 * dismisses.
 */
package app.lantatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import app.databinding.FragmentContainerBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ui.dialogs.NoInternetSheet
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.data.remote.response.ConsumerDataResponse
import factory.ViewModelFactory
import com.uhooair.R
import javax.inject.Inject

class SelectionBottomSheet : NoInternetSheet() {

    companion object {
        private val TAG = SelectionBottomSheet::class.java.simpleName

        /**
         * The keys written here are the ones the getters below read. bundleOf throws for a value
         * that is neither Parcelable nor Serializable, so the device type must be one of those.
         */
        fun newInstance(buildingId: String?, floor: Int, device: ConsumerDataResponse.ConsumerDevice? = null) = SelectionBottomSheet().apply {
            arguments = bundleOf(
                "buildingId" to buildingId,
                "floor" to floor,
                "extra_device" to device
            )
        }

        fun getTag() = TAG
    }

    /**
     * Always reassigned in initialize from the application before the view model is built.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Scoped to this sheet by ViewModelProvider(this, ...), so the same instance is returned for
     * as long as the sheet lives.
     */
    lateinit var viewModel: SelectionViewModel
    private lateinit var binding: FragmentContainerBinding
    /**
     * Captured in onCreate, which runs before initFragments and showFragment can use it.
     */
    private lateinit var childFragManager: FragmentManager

    private lateinit var mainSelectionFragment: MainSelectionFragment
    private lateinit var buildingSelectionFragment: BuildingSelectionFragment
    private lateinit var floorSelectionFragment: FloorSelectionFragment

    /**
     * Compared by reference with mainSelectionFragment to decide the divider state and to skip
     * redundant returns to the main screen.
     */
    private lateinit var selectedFragment: Fragment

    /**
     * Each getter reads the arguments fresh, and requireArguments throws IllegalStateException if
     * the sheet was built without them. A missing floor reads as 0.
     */
    private val floor get() = requireArguments().getInt("floor")
    private val buildingId get() = requireArguments().getString("buildingId")
    /**
     * A missing or null entry yields null, which selects floor-only mode here and in the view
     * model.
     */
    private val extraDevice get() = requireArguments().get("extra_device") as ConsumerDataResponse.ConsumerDevice?

    private var callback: Callback2? = null

    /**
     * Runs from onViewCreated, so binding is already inflated. The view model must exist before
     * loadSelection runs.
     */
    private fun initialize() {
        viewModelFactory = ViewModelFactory(requireActivity().application as UhooApp)
        viewModel = ViewModelProvider(this, viewModelFactory).get(SelectionViewModel::class.java)
        setupToolbar()
        initFragments()
        loadSelection()
    }

    private fun initFragments() {
        mainSelectionFragment = MainSelectionFragment()
        buildingSelectionFragment = BuildingSelectionFragment()
        floorSelectionFragment = FloorSelectionFragment()
        selectedFragment = mainSelectionFragment
        // The first screen is added once; later swaps use replace on the same container.
        childFragManager.beginTransaction()
            .add(R.id.fragment_container_view, selectedFragment)
            .commit()
    }

    private fun setupToolbar() {
        // The subtitle shows floors when no device was passed and devices otherwise;
        // showMainSelection repeats this rule.
        binding.headerLayout.subtitle.text =
            if (extraDevice == null) getString(R.string.floors) else getString(R.string.devices)
        binding.headerLayout.title.text = getString(R.string.done)
        binding.headerLayout.title.setOnClickListener(::onDoneClicked)
        binding.headerLayout.toolbar.setNavigationIcon(R.drawable.menu_back)
        binding.headerLayout.toolbar.setNavigationOnClickListener(::onNavigationClicked)
    }

    private fun onDoneClicked(view: View) {
        // Any value may be null if nothing is selected. The floor is the Int half of the selected
        // pair. With no callback set, nothing is delivered but the sheet still closes.
        callback?.onResult(bundleOf(
            "buildingId" to viewModel.selectedBuilding.value?.buildingId,
            "floor" to viewModel.selectedFloor.value?.first,
            "extra_serial" to viewModel.selectedDevice.value?.serialNumber
        ))
        dismiss()
    }

    private fun onNavigationClicked(view: View) {
        showMainSelection()
    }

    private fun showFragment(fragment: Fragment) {
        selectedFragment = fragment
        childFragManager.beginTransaction()
            .replace(R.id.fragment_container_view, selectedFragment)
            .commit()

        // The main selection screen hides the back icon and shows the title; sub screens do the opposite
        if (selectedFragment == mainSelectionFragment) {
            // The main screen shows the top divider, and sub screens show the bottom one instead.
            binding.topDivider.makeVisible()
            binding.bottomDivider.makeGone()
        } else {
            binding.topDivider.makeGone()
            binding.bottomDivider.makeVisible()
        }
    }

    private fun loadSelection() {
        // A null device makes the view model skip all device handling.
        viewModel.load(buildingId, floor, extraDevice)
    }

    ///////////////////////////////////////////////////////////////////////////
    // Public Functions
    ///////////////////////////////////////////////////////////////////////////

    fun showBuildingSelection() {
        // Set after the swap so the subtitle matches the screen just shown.
        showFragment(buildingSelectionFragment)
        binding.headerLayout.subtitle.text = getString(R.string.buildings_label)
    }

    fun showFloorSelection() {
        showFragment(floorSelectionFragment)
        binding.headerLayout.subtitle.text = getString(R.string.floors)
    }

    fun showMainSelection() {
        // Avoids replacing the main screen with itself and resetting the subtitle.
        if (selectedFragment == mainSelectionFragment) return
        showFragment(mainSelectionFragment)
        binding.headerLayout.subtitle.text =
            if (extraDevice == null) getString(R.string.floors) else getString(R.string.devices)
    }

    fun setCallback(callback: Callback2) {
        // Only one callback is held; a later call replaces the earlier one.
        this.callback = callback
    }

    /***************************************************************************
     * Overrides
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        childFragManager = childFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root itself.
        binding = DataBindingUtil.inflate(
            inflater, R.layout.bottom_sheet_main_selection, container, false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()
    }

    /**
     * Receives a bundle with the keys buildingId, floor and extra_serial.
     */
    interface Callback2 {
        fun onResult(bundle: Bundle)
    }

}
