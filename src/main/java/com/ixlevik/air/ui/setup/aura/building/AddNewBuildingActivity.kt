/*
 * Collects a new building's name, address, latitude and longitude, either from a Places
 * autocomplete pick or typed by hand once the checkbox icon turns on coordinate mode, and submits
 * it through BuildingViewModel. Place selection and every text watcher call updateSaveButton,
 * which enables submit only when the name, address and both coordinates are filled. Saving stores
 * a draft in the building field and calls addBuilding. The addedBuildingName observer then calls
 * loadBuildings, and the buildings observer, which acts only once a draft exists, finishes this
 * screen and opens DeviceDetailsActivity. Toggling coordinate mode always wipes every field, so
 * the two input sources never mix.
 */
package com.ixlevik.air.ui.setup.aura.building

import app.ui.base.BaseActivity
import app.databinding.FormInputBinding
import app.viewmodel.BuildingViewModel
import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import com.ixlevik.air.data.remote.models.Building
import com.ixlevik.air.net.NetworkStatusMonitor
import com.uhooair.R

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.AutocompleteSupportFragment
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class AddNewBuildingActivity : BaseActivity(), NetworkStatusMonitor.SnackbarListener {
    lateinit var viewModel: BuildingViewModel
    private lateinit var binding: FormInputBinding
    /**
     * Null until saveBuilding runs; both result observers ignore emissions while it is null, so a
     * buildings update before any save does not navigate away.
     */
    private var building: Building? = null
    private lateinit var autocompleteEditText: EditText
    private lateinit var autocompleteFragment: AutocompleteSupportFragment

    /**
     * When false, the name field is hidden and the address and coordinate fields are not editable,
     * so values arrive only from a selected place; when true, all of them are typed by hand.
     */
    private var coordinatesEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_new_building)
        // Places must be initialized before the autocomplete fragment in the layout can make
        // requests; the check skips a second initialization when the activity is recreated.
        if (!Places.isInitialized()) {
            Places.initialize(applicationContext, "YOUR_PLACES_API_KEY")
        }

        val toolbar = binding.includedButton.toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.menu_close)
        binding.includedButton.toolbarTitle.setText(getString(R.string.add_new_building))

        // Initialize the AutocompleteSupportFragment.
        autocompleteFragment =
            supportFragmentManager.findFragmentById(R.id.autocomplete_fragment) as AutocompleteSupportFragment

        // Specify the types of place data to return.
        autocompleteFragment.setPlaceFields(
            listOf(
                Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS,
                Place.Field.LAT_LNG
            )
        )
        autocompleteFragment.setHint("")

        autocompleteFragment.view?.findViewById<View>(R.id.places_autocomplete_search_button)
            ?.visibility = View.GONE

        // Set up a PlaceSelectionListener to handle the response.
        autocompleteFragment.setOnPlaceSelectedListener(object : PlaceSelectionListener {
            // Writes the place name into both name fields, the address into editTextName and the
            // coordinates as text into editTextPassword and editTextConfirm, for example 1.29 and
            // 103.85. Outside coordinate mode, the coordinate watchers skip range checks.
            override fun onPlaceSelected(place: Place) {
                binding.editTextPhone.setText(place.name)
                binding.editTextEmail.setText(place.name)
                binding.editTextName.setText(place.address)
                binding.editTextPassword.setText(place.latLng?.latitude.toString())
                binding.editTextConfirm.setText(place.latLng?.longitude.toString())
                updateSaveButton()
            }

            // Only shows the Places status in a long toast; no field is changed.
            override fun onError(status: Status) {
                Toast.makeText(
                    this@AddNewBuildingActivity,
                    "Unable to get Place Details \n$status", Toast.LENGTH_LONG
                ).show()
            }
        })

        // Kept so that clearing can empty the search input; the !! throws if the fragment has no
        // view or input at this point.
        autocompleteEditText =
            autocompleteFragment.view?.findViewById(R.id.places_autocomplete_search_input)!!
        autocompleteEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 0f)

        val cancelBtn = autocompleteFragment.view?.findViewById<View>(
            R.id.places_autocomplete_clear_button
        )
        // Replaces the widget's own clear action, so the form fields are cleared together with the
        // search text.
        cancelBtn?.setOnClickListener { v -> clearAutocompleteText(v) }

        binding.imageIcon.setOnClickListener { v -> toggleCoordinates(v) }

        binding.editTextEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Mirrors every change of the name into editTextPhone, so the field that
            // updateSaveButton checks outside coordinate mode stays in step with the one that
            // saveBuilding reads.
            override fun afterTextChanged(s: Editable?) {
                binding.editTextPhone.setText(binding.editTextEmail.text)
                updateSaveButton()
            }
        })

        binding.editTextName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                updateSaveButton()
            }
        })

        binding.editTextPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Latitude must lie in -90..90. For example, typing 95 clears the field and shows
            // textHint, while 45 hides it. Empty text is skipped so that clearing does not
            // re-validate.
            override fun afterTextChanged(s: Editable?) {
                if (coordinatesEnabled && s.toString().isNotEmpty())
                    validateCoordinateRange(binding.editTextPassword, -90f, 90f)
                updateSaveButton()
            }
        })

        binding.editTextConfirm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Longitude must lie in -180..180. For example, -200 clears the field and shows
            // textButtonLabel.
            override fun afterTextChanged(s: Editable?) {
                if (coordinatesEnabled && s.toString().isNotEmpty())
                    validateCoordinateRange(binding.editTextConfirm, -180f, 180f)
                updateSaveButton()
            }
        })

        binding.buttonSubmit.setOnClickListener { v -> saveBuilding(v) }

        // Obtain ViewModel from ViewModelProvider
        viewModel = ViewModelProvider(this, viewModelFactory).get(
            BuildingViewModel::class.java
        )

        // Runs with coordinatesEnabled false and empty fields, so submit starts disabled and the
        // manual inputs start locked.
        updateSaveButton()
        updateCoordinateInputs()
        observeViewModel()
    }

    /**
     * Sets up the save chain: addBuilding leads to addedBuildingName, which calls loadBuildings,
     * which emits buildings, which navigates away.
     */
    private fun observeViewModel() {
        viewModel.loading.observe(this) { show ->
            binding.includedTitle.root.visibility =
                if (show!!) View.VISIBLE else View.GONE
        }

        viewModel.noInternet.observe(this) { show ->
            if (show!!) {
                // requestType must already hold a value whenever noInternet turns true, because
                // the !! throws otherwise.
                val message = viewModel.requestType.value!!
                showInfoSnackbar(message, binding.includedTitle.root, this@AddNewBuildingActivity)
            } else {
                dismissSnackbar()
            }
        }

        // An error hides the progress view but leaves the building draft set, so a later buildings
        // emission can still navigate.
        viewModel.errorMessage.observe(this) { binding.includedTitle.root.visibility = View.GONE }

        // Finds the saved building by name in the reloaded list, taking the first match if names
        // repeat, and falls back to the local draft when none matches.
        viewModel.buildings.observe(this) { buildings ->
            if (building != null) {
                val buildingName: String? = building!!.buildingName
                // Finishing removes this form from the back stack, so returning from the details
                // screen does not show it again.
                finish()
                val intent = Intent(this, DeviceDetailsActivity::class.java)
                intent.putExtra(
                    "extra_building",
                    buildings!!.firstOrNull { it.buildingName == buildingName } ?: building
                )

                // Reuses a DeviceDetailsActivity already at the top of the task instead of
                // stacking another one.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
            }
        }

        // A non-empty name reloads the list only after a save; the !! throws if a null name is
        // posted.
        viewModel.addedBuildingName.observe(this) { s ->
            if (s!!.isNotEmpty() && building != null) {
                viewModel.loadBuildings()
            }
        }
    }

    private fun saveBuilding(v: View) {
        AnalyticsTracker.logEvent(
            app.firebaseAnalytics,
            AnalyticsEvent.SETUP_AURA_SAVE_NEW_BUILDING.eventName
        )
        // The name is read from editTextEmail, the field that is visible in coordinate mode and
        // also filled by place selection.
        val buildingName = binding.editTextEmail.text.toString()
        val address = binding.editTextName.text.toString()
        val latitude = binding.editTextPassword.text.toString()
        val longitude = binding.editTextConfirm.text.toString()

        // Assigned before addBuilding so that the observers see a non-null draft when the result
        // arrives.
        building = Building(null, buildingName, address, latitude, longitude)
        viewModel.addBuilding(building!!)
    }

    private fun clearAutocompleteText(v: View) {
        // Hides the clear button itself until the widget shows it again.
        v.visibility = View.GONE
        autocompleteEditText!!.setText("")
        clearFields()
    }

    /**
     * Also hides both range warnings, so a stale warning does not outlive a reset or a mode
     * switch.
     */
    private fun clearFields() {
        binding.editTextPhone.setText("")
        binding.editTextEmail.setText("")
        autocompleteEditText.setText("")
        binding.editTextName.setText("")
        binding.editTextPassword.setText("")
        binding.editTextConfirm.setText("")
        binding.textHint.visibility = View.GONE
        binding.textButtonLabel.visibility = View.GONE
    }

    /**
     * The home item is the close icon set in onCreate, and it behaves like back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            super.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Parses the text as a float. An out-of-range value clears the field and shows the warning,
     * and an in-range value hides it. Text that cannot be parsed, such as a lone "-" while a
     * negative number is being typed, shows the warning but keeps the text, and the next digit
     * ("-1") parses and hides it.
     */
    private fun validateCoordinateRange(et: EditText, min: Float, max: Float) {
        try {
            val number = et.text.toString().toFloat()
            val show = !(min <= number && number <= max)
            // Clearing re-enters the watcher with empty text, which skips validation, so the
            // warning just set stays visible.
            if (show) et.setText("")
            if (et == binding.editTextPassword) {
                binding.textHint.visibility = if (show) View.VISIBLE else View.GONE
            } else {
                binding.textButtonLabel.visibility = if (show) View.VISIBLE else View.GONE
            }

        } catch (numberFormatException: NumberFormatException) {
            if (et == binding.editTextPassword) {
                binding.textHint.visibility = View.VISIBLE
            } else {
                binding.textButtonLabel.visibility = View.VISIBLE
            }
        }

    }

    /**
     * Coordinate mode checks the visible editTextEmail and place mode checks editTextPhone. For
     * example, with a place picked, the name, address and both coordinates are filled, so submit
     * turns on.
     */
    private fun updateSaveButton() {
        binding.buttonSubmit.isEnabled =
            (if (coordinatesEnabled)
                binding.editTextEmail.text.toString().isNotEmpty()
            else binding.editTextPhone.text.toString().isNotEmpty())
                    && binding.editTextName.text.toString().isNotEmpty()
                    && binding.editTextPassword.text.toString().isNotEmpty()
                    && binding.editTextConfirm.text.toString().isNotEmpty()
    }

    /**
     * The name field is shown only in coordinate mode, and the address and coordinate fields are
     * editable only then.
     */
    private fun updateCoordinateInputs() {
        binding.imageIcon.setImageResource(if (coordinatesEnabled) R.drawable.ic_checkbox_on else R.drawable.ic_checkbox_off)
        binding.editTextEmail.visibility = if (coordinatesEnabled) View.VISIBLE else View.GONE
        binding.editTextName.isEnabled = coordinatesEnabled
        binding.editTextPassword.isEnabled = coordinatesEnabled
        binding.editTextConfirm.isEnabled = coordinatesEnabled
    }

    /**
     * Clears the fields before switching, so values from one mode never carry into the other, then
     * refreshes the icon and input states.
     */
    private fun toggleCoordinates(v: View) {
        coordinatesEnabled = !coordinatesEnabled
        clearFields()
        updateCoordinateInputs()
    }

    override fun onNoInternetDismissed(event: Int) {

    }

    override fun onActionClicked(event: Int) {

    }

    /**
     * Logs the screen view on every resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.AURA_ADD_NEW_BUILDING.eventName)
    }
}
