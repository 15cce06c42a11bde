/*
 * Shows and edits display preferences: a tab row picks the data view, and a list of sensor rows
 * shows each sensor's unit, where the configurable rows open a two-choice sheet. onCreate decides
 * which sensors appear from the launch extras and the cached device list. initViews then creates
 * the SettingsViewModel before the toolbar, tabs and observers that use it. Tab selections and
 * sheet choices go to baseViewModel.updateSetting, while successful results are read back from
 * app.cache.userSettings through refreshSensorUnits, which reselects the tab and rewrites the unit
 * labels. A successful settings event sets RESULT_OK for the launching screen.
 */
package com.ixlevik.air.ui.menu.appearance

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker
import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import com.google.android.material.tabs.TabLayout
import com.ixlevik.air.data.remote.models.UserSettingsKt.SOUND
import com.ixlevik.air.data.remote.models.Sensor
import com.ixlevik.air.data.remote.models.SensorType
import com.ixlevik.air.data.remote.models.UserSettings
import com.uhooair.R
import app.databinding.ActivityAppearanceBinding
import ui.dialogs.list.ListBottomSheetDialog
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.state.UiState
import viewmodel.settings.SettingsViewModel
import java.util.Locale

class AppearanceActivity : ErrorHandlingActivity() {

    private lateinit var binding: ActivityAppearanceBinding

    override lateinit var baseViewModel: SettingsViewModel

    /**
     * Read from the "extra_has_aura" launch extra. When true, the sensor list comes from the
     * device cache instead of getSensorsForSam, and the argument given to getSensorSortNumber is
     * flipped.
     */
    private var hasAura: Boolean = false

    private var hasHome: Boolean = false

    /**
     * Holds the sensors whose rows are shown and kept up to date, and is filled once in onCreate
     * before initViews reads it. Its order is only iteration order, since rows are found by id and
     * never moved in the layout.
     */
    private var sensorTypes: List<SensorType> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initNetworkObserver()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_appearance)
        hasAura = intent.getBooleanExtra("extra_has_aura", false)
        hasHome = intent.getBooleanExtra("extra_has_home", false)

        sensorTypes = Sensor.getSensorsForSam().toMutableList()

        if (hasAura) {
            // An empty or null device list falls back to every sensor type. Otherwise each cached
            // device contributes its version, duplicates included, and the sensors are derived
            // from those versions.
            sensorTypes = if (app.cache.deviceList.isNullOrEmpty()) {
                // show all device sensors
                Sensor.Companion.allSensorTypes.toMutableList()
            } else {
                // show sensors per device versions
                Sensor.Companion.getSensorsFromVersions(
                    app.cache.deviceList.flatMap { listOf(it.version) }
                )
            }
        }

        // The sort key depends on the aura flag, so the same sensor can rank differently for the
        // two kinds of launch.
        sensorTypes = sensorTypes.sortedBy { it.getSensorSortNumber(!hasAura) }.toMutableList()

        initViews()
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.includedAppBar.toolbarInclude.toolbar)
        supportActionBar!!.setTitle(R.string.appearance)
    }

    private fun initViews() {
        // The view model must exist before setupTabs runs, because refreshSensorUnits selects a
        // tab and the listener then reads baseViewModel.loading.
        baseViewModel =
            ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
        observeViewModel()
        setupToolbar()
        setupTabs()
        observeViewModelEvents()
    }

    private fun setupTabs() {
        // The listener is attached before any tabs are added; tabs are added unselected, so the
        // first selection comes from refreshSensorUnits and goes through onTabSelected.
        binding.tabLayout.addOnTabSelectedListener(tabSelectedListener)
        // Tabs are added in DataView declaration order, so a tab's position equals its DataView
        // ordinal, which refreshSensorUnits relies on. The tag carries the DataView whose code is
        // saved.
        UserSettings.DataView.values().forEach {
            val view =
                layoutInflater.inflate(R.layout.item_appearance_screen_view_tab, null) as TextView
            view.setText(it.nameRes)
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(view).setTag(it), false)
        }

        bindSensorRows()

        binding.unitsLabel.text =
            getString(R.string.sensor_units).toUpperCase(Locale.ROOT)
        refreshSensorUnits()
    }

    /**
     * Each row is a layout view named "view_sensor_" plus the sensor code and is looked up at run
     * time, so every shown sensor type needs a matching id in activity_appearance. Rows start with
     * an empty unit until refreshSensorUnits fills them.
     */
    private fun bindSensorRows() {

        sensorTypes.forEach { sensorType ->
            val rowView =
                findViewById<View>(
                    resources.getIdentifier(
                        "view_sensor_${sensorType.code}",
                        "id",
                        packageName
                    )
                )
            rowView.visibility = View.VISIBLE
            rowView.findViewById<ImageView>(R.id.img_icon)
                .setImageResource(sensorType.getIconRes(applicationContext))
            rowView.findViewById<TextView>(R.id.txt_sensor)
                .setText(if (sensorType == SensorType.SOUND) R.string.sound_lbl else sensorType.getNameRes(applicationContext))
            rowView.findViewById<TextView>(R.id.txt_unit).text = ""

            // These sensors are made inert here, with the chevron hidden but still taking its
            // space; every other type opens the unit sheet.
            when (sensorType) {
                SensorType.HUMIDITY,
                SensorType.DUST,
                SensorType.PM4,
                SensorType.PM10,
                SensorType.PM1,
                SensorType.LIGHT,
                SensorType.OXYGEN -> {
                    rowView.isClickable = false
                    rowView.findViewById<View>(R.id.img_chevron).visibility = View.INVISIBLE
                }
                else -> {
                    rowView.setOnClickListener {
                        showSensorOptionsDialog(sensorType)
                    }
                }
            }

            // The index is the row's position in layoutSensors, not in sensorTypes. A divider is
            // hidden only when the layout's final child is itself one of the shown sensors.
            val rowViewIndex = binding.layoutSensors.indexOfChild(rowView)

            if (rowViewIndex == binding.layoutSensors.childCount - 1) {
                rowView.findViewById<View>(R.id.divider).visibility = View.GONE
            }
        }

    }

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {

            // Builds the analytics label from the tab position: position 0 uses BAR's name and any
            // other position uses TILE's, lowercased with spaces turned to underscores, so a label
            // reading "Tile View" becomes "tile_view".
            val onBoardingStep =
                getString(if (tab.position == 0) UserSettings.DataView.BAR.nameRes else UserSettings.DataView.TILE.nameRes)
                    .toLowerCase(Locale.ROOT)
                    .replace(" ", "_")

            AnalyticsTracker.logEvent(
                app.firebaseAnalytics,
                String.format(
                    AnalyticsEvent.APPEARANCE_SELECT.eventName,
                    onBoardingStep
                ))

            TextViewCompat.setTextAppearance(
                tab.customView as TextView,
                R.style.Appearance_ScreenView_Sel
            )
            // Nothing is saved while the view model reports loading, so a selection made then only
            // restyles the tab and logs the event. Selecting the tab that is already selected goes
            // to onTabReselected instead, so reselecting the current view writes nothing.
            if (baseViewModel.loading.value!!.not()) {
                baseViewModel.updateSetting(
                    "dataview",
                    (tab.tag as UserSettings.DataView).code
                )
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            TextViewCompat.setTextAppearance(
                tab.customView as TextView,
                R.style.Appearance_ScreenView
            )
        }

        override fun onTabReselected(tab: TabLayout.Tab) {

        }
    }

    /**
     * Option indexes follow the sheet built in showSensorOptionsDialog: 0 is the default code and
     * unit, 1 the alternate, and any other index is ignored. If the chosen code already matches
     * the cached setting, ignoring case, nothing is sent. Otherwise the row's unit text changes at
     * once and the setting is sent; for example, choosing 1 while the cache holds defaultCode
     * shows optionUnit and saves optionCode.
     */
    private fun applySensorOption(chosenSensorType: SensorType, chosenOption: Int) {
        if (chosenOption != 0 && chosenOption != 1) {
            return
        }
        val chosenSensorCode =
            if (chosenOption == 0) {
                UserSettings.getDefaultItem(chosenSensorType.code).defaultCode
            } else {
                UserSettings.getDefaultItem(chosenSensorType.code).optionCode
            }
        if (app.cache.userSettings.getSensorSettings(chosenSensorType).equals(
                chosenSensorCode,
                ignoreCase = true
            )
        ) {
            return
        }
        findViewById<View>(
            resources.getIdentifier(
                "view_sensor_${chosenSensorType.code}",
                "id",
                packageName
            )
        ).findViewById<TextView>(
            R.id.txt_unit
        ).text = if (chosenOption == 0) {
            UserSettings.getDefaultItem(chosenSensorType.code).defaultUnit
        } else {
            UserSettings.getDefaultItem(chosenSensorType.code).optionUnit
        }
        baseViewModel.updateSetting(
            chosenSensorType.code,
            chosenSensorCode!!
        )

    }

    /**
     * Builds the choices in the order applySensorOption reads them. Temperature uses the Celsius
     * and Fahrenheit strings, and sound shows the noise label in place of its default unit. The
     * sheet preselects index 1 whenever the cached setting for the sensor is not the default.
     */
    private fun showSensorOptionsDialog(sensorType: SensorType) {
        val options: MutableList<String> = mutableListOf()
        if (sensorType != SensorType.TEMP) {
            val defaultItem = UserSettings.getDefaultItem(sensorType.code)
            options.add(
                if (sensorType == SensorType.SOUND) {
                    getString(R.string.sensor_noise)
                } else {
                    defaultItem.defaultUnit
                }
            )
            options.add(defaultItem.optionUnit!!)
        } else {
            options.add(getString(R.string.sensor_temp_unit_celsius))
            options.add(getString(R.string.sensor_temp_unit_fahrenheit))
        }
        ListBottomSheetDialog.newInstance(
            model = ListBottomSheetDialog.ListBottomSheetModel(
                list = options,
                selectedIndex = if (!app.cache.userSettings.isDefaultSettings(sensorType)) 1 else 0,
                onItemSelected = { chosenOption: Int ->
                    applySensorOption(sensorType, chosenOption)
                },
                toolbarTitle = getString(sensorType.getNameRes(applicationContext))
            )
        ).show(supportFragmentManager, ListBottomSheetDialog.getTag())
    }

    private fun observeViewModelEvents() {
        observe(baseViewModel.loadingObservable) {
            // A null or false value hides the overlay; only true shows it.
            if (it != null && it) {
                binding.includedLoading.root.makeVisible()
            } else {
                binding.includedLoading.root.makeGone()
            }
        }

        observe(baseViewModel.settingsEvents) {
            if (it is UiState.SuccessState) {
                // The result stays OK for the launcher even if later updates fail, since nothing
                // resets it.
                setResult(Activity.RESULT_OK)
            }
        }

        // Only a finished load is shown: during a load the cache is empty and reads as the defaults,
        // whose tab selection would be written back as a change.
        observe(baseViewModel.resultEvents) {
            if (it is UiState.SuccessState) refreshSensorUnits()

        }
    }

    /**
     * Reads everything from app.cache.userSettings rather than from the view model. If getTabAt
     * finds no tab at the cached ordinal, it returns null and no tab is selected.
     */
    private fun refreshSensorUnits() {
        val userSettings = app.cache.userSettings
        binding.tabLayout.getTabAt(userSettings.getDataViewType().ordinal)?.select()
        sensorTypes.forEach { sensorType ->
            findViewById<View>(
                resources.getIdentifier(
                    "view_sensor_${sensorType.code}",
                    "id",
                    packageName
                )
            ).findViewById<TextView>(
                R.id.txt_unit
            ).text =
                if (sensorType == SensorType.SOUND && app.cache.userSettings.getSensorUnit("sound") == SOUND.defaultUnit) {
                    getString(R.string.sensor_noise)
                } else {
                    app.cache.userSettings.getSensorUnit(sensorType.code)
                }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's up arrow acts like the back button.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.APPEARANCE.eventName)
        dismissSnackbar()
        // A load is requested again only while the view model still reports loading; otherwise the
        // values already in the cache are kept.
        if (baseViewModel.loading.value == true) {
            baseViewModel.loadSettings()
        }

    }
}
