/*
 * Shows a list of filter categories and lets the user refine one category at a time, then clear
 * everything. The screen type and building id from the launching intent go to
 * FilterViewModel.setScreen, which prepares the categories that the Compose UI reads. Tapping a
 * row starts FilterListActivity with that category as a serialized extra. The category it returns
 * goes back into the view model through updateCategory, and the rows read the view model again.
 * The view model also supplies the Clear filters button's enabled flag and the loading overlay.
 */
package com.ixlevik.air.ui.biz.filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import com.ixlevik.air.data.local.biz.filter.Category
import com.uhooair.R
import app.ui.components.AppCenterTopAppBar
import app.ui.components.PrimaryButton
import app.ui.components.ProgressBar
import app.ui.components.UhooSurface
import theme.AppTheme
import theme.RippleColor
import app.theme.ThemeColorPalette
import java.util.Locale

class MainFilterActivity : ErrorHandlingActivity() {

    /**
     * Starts as HOME but is always overwritten in onCreate before loadScreen uses it.
     */
    private var screen: FilterViewModel.ScreenType = FilterViewModel.ScreenType.HOME
    private var buildingId: String? = null

    /**
     * Assigned in initViewModel, which runs after setContent; the composed content reads this
     * field, so it must be set before the content first composes.
     */
    override lateinit var baseViewModel: FilterViewModel

    /**
     * Registered while the activity is being constructed, because the Activity Result API requires
     * registration before the activity is started. If the child finishes without data, a null
     * category is passed to updateCategory.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val category =
                result.data?.getSerializableExtra("extra_category") as Category?
            baseViewModel.updateCategory(category)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast is to a non-null type, so starting this activity without the "extra_screen"
        // extra throws here.
        screen = intent.getSerializableExtra("extra_screen") as FilterViewModel.ScreenType
        // May be null when the caller sends no building id; it is passed through to setScreen
        // unchanged.
        buildingId = intent.getStringExtra("buildingId")

        setContent {
            MainFilterActivityView()
        }
        initViewModel()
    }

    private fun initViewModel() {
        // ViewModelProvider keeps the same FilterViewModel instance for this activity across
        // configuration changes.
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(FilterViewModel::class.java)
        observeViewModel()
        // Runs after observeViewModel, so the observers are attached before setScreen starts
        // producing data.
        loadScreen()
    }

    private fun loadScreen() {
        baseViewModel.setScreen(screen, buildingId)
    }

    // Text shown under a category: the count of chosen entries, or their names for value categories
    private fun buildFilterSummary(category: Category?): String {
        // Returns an empty string both for a null category and for a category with no entries.
        if (category == null || category.list.isNullOrEmpty()) return ""
        // If no entry is either fully or partially selected, the summary is empty as well.
        if (category.list!!.none { it.isSelected } && category.list!!.none { it.partiallySelected }) return ""

        // Partially selected entries count the same as fully selected ones, in both the count and
        // the name list.
        val selectedItems = category.list!!.filter { it.isSelected || it.partiallySelected }

        // Because this when is used as an expression with no else branch, every Category value
        // must be covered here. Each count branch lowercases its label with Locale.ROOT. For
        // example, three selected buildings give "3 " followed by the lowercased plural buildings
        // label. One selected building uses the singular building label instead.
        return when (category) {
            Category.CLIENTS -> {
                val count = selectedItems.size
                val label =
                    if (selectedItems.size == 1) getString(R.string.client_label).lowercase(Locale.ROOT) else getString(
                        R.string.clients
                    ).lowercase(Locale.ROOT)
                "$count $label"
            }

            Category.BUILDINGS -> {
                val count = selectedItems.size
                val label =
                    if (selectedItems.size == 1) getString(R.string.editdevice_building).lowercase(
                        Locale.ROOT
                    ) else getString(
                        R.string.buildings_label
                    ).lowercase(Locale.ROOT)
                "$count $label"
            }

            Category.FLOORS -> {
                val count = selectedItems.size
                val label =
                    if (selectedItems.size == 1) getString(R.string.floor).lowercase(Locale.ROOT) else getString(
                        R.string.floors_label
                    ).lowercase(Locale.ROOT)
                "$count $label"
            }

            Category.ROOM_TYPE -> {
                val count = selectedItems.size
                val label =
                    if (selectedItems.size == 1) getString(R.string.roomtype_label).lowercase(
                        Locale.ROOT
                    ) else getString(
                        R.string.roomtypes_label
                    ).lowercase(Locale.ROOT)
                "$count $label"
            }

            Category.SENSOR -> {
                val count = selectedItems.size
                val label =
                    if (selectedItems.size == 1) getString(R.string.sensor).lowercase(Locale.ROOT) else getString(
                        R.string.sensors
                    ).lowercase(Locale.ROOT)
                "$count $label"
            }

            // Value categories list the entry names with joinToString's default ", " separator, so
            // two selected entries named A and B give "A, B".
            Category.VIRUS_INDEX, Category.HARDWARE, Category.STATUS -> {
                selectedItems.joinToString { it.name }
            }
        }
    }

    /**
     * Builds the whole screen from a top bar, a scrolling list of categories, and a bottom bar
     * holding Clear filters. The close icon in the top bar calls super.onBackPressed, so the
     * activity closes without setting a result.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun MainFilterActivityView() {
        AppTheme {
            UhooSurface(Modifier.fillMaxSize()) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    Scaffold(
                        modifier = Modifier.fillMaxSize(),
                        topBar = {
                            AppCenterTopAppBar(
                                R.drawable.menu_close,
                                { super.onBackPressed() },
                                stringResource(R.string.filters_label)
                            )
                        },
                        bottomBar = {
                            Column {
                                Divider(
                                    thickness = 0.5.dp,
                                    color = colorResource(R.color.uhooGrayLight2)
                                )
                                Spacer(Modifier.height(10.dp))
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(8.dp)
                                        .background(colorResource(R.color.uhooWhite))
                                ) {
                                    Box(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(1f)
                                    ) {
                                        // The button is enabled only while hasAppliedFilters is
                                        // true. Pressing it calls clearFilters on the view model,
                                        // and this activity does nothing else.
                                        PrimaryButton(
                                            stringResource(R.string.clear_filters),
                                            enabled = baseViewModel.hasAppliedFilters.value,
                                            onClick = { baseViewModel.clearFilters() }
                                        )
                                    }
                                }
                            }
                        }
                    ) { values ->
                        val items = baseViewModel.categories.value?.toList() ?: emptyList()
                        // Lists the view model's categories; while categories is null, an empty
                        // list is shown. Scaffold's inner padding keeps the rows clear of the top
                        // and bottom bars.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(values)
                        ) {
                            // Each row sends its category to FilterListActivity under
                            // "extra_category". The edited category arrives later in the
                            // resultLauncher callback, not here.
                            itemsIndexed(items) { _, item ->
                                ListItem(
                                    category = item,
                                    onClick = {
                                        val intent = Intent(applicationContext, FilterListActivity::class.java)
                                        intent.putExtra("extra_category", item)
                                        resultLauncher.launch(intent)
                                    }
                                )
                            }
                        }
                    }
                    // The progress bar is placed in the same centered Box after the Scaffold, so
                    // it is drawn on top of the list while loadingState is true.
                    if (baseViewModel.loadingState.value) {
                        ProgressBar()
                    }
                }
            }
        }
    }


    /**
     * Draws one category row: the category name, a summary line beneath it, a chevron, and a
     * bottom divider. A tap anywhere on the row runs onClick with a ripple in RippleColor.
     */
    @Composable
    private fun ListItem(
        category: Category,
        onClick: () -> Unit,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(color = RippleColor),
                    onClick = { onClick() }
                )
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_small))
            ) {
                Row(
                    modifier = Modifier
                        .padding(vertical = dimensionResource(id = R.dimen.margin_small2)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = 6.dp)
                    ) {
                        Text(
                            text = stringResource(id = category.nameLabelRes),
                            style = MaterialTheme.typography.subtitle1
                        )
                        Text(
                            text = when {
                                // When nothing is selected or everything is selected, the row
                                // shows the "all" label instead of a summary. Any other state goes
                                // to buildFilterSummary, which returns an empty string when no
                                // entry is selected or partially selected.
                                category.state == Category.State.NO_SELECTED || category.state == Category.State.ALL_SELECTED -> stringResource(
                                    R.string.all_label
                                )

                                else -> buildFilterSummary(category)
                            },
                            color = colorResource(id = R.color.textGray2),
                            style = MaterialTheme.typography.body2
                        )
                    }
                    // The chevron is decorative, so its contentDescription is null and
                    // accessibility services skip it.
                    Image(
                        painter = painterResource(id = R.drawable.ic_chevron_black_right),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }

                // Every row, including the last, ends with a thin divider in the same color as the
                // one above the bottom bar.
                Divider(
                    thickness = 0.5.dp,
                    color = colorResource(R.color.uhooGrayLight2)
                )
            }
        }
    }

}
