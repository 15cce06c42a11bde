/*
 * Builds a Compose list with an All row and one checkbox row per item of the category the screen
 * was started with, and sends every tick to a CategoryFilterViewModel toggle. For SENSOR each row
 * also gets green, orange and red level checkboxes with their own toggles. Both the back arrow and
 * Done leave through finishWithCategory, so either way the same category object comes back as an
 * OK result. onCreate must set the view model and hand it the category before setContent, because
 * the composable reads both.
 */
package com.ixlevik.air.ui.biz.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import app.ui.components.AppCenterTopAppBar
import app.ui.components.PrimaryButton
import app.ui.filter.CategoryFilterViewModel
import com.ixlevik.air.data.local.biz.filter.Category
import com.uhooair.R

/**
 * Edits the selection of one filter category: it receives the category in "extra_category" and
 * returns it, edited, under the same key.
 */
class FilterListActivity : ErrorHandlingActivity() {

    override lateinit var baseViewModel: CategoryFilterViewModel

    /**
     * Read from the intent and put back unchanged as a reference into the result; the view model
     * gets the same object, and the screen reads its state and nameLabelRes.
     */
    private lateinit var category: Category

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the extra is missing or is not a Category, so every caller must
        // supply it.
        category = intent.getSerializableExtra("extra_category") as Category

        // observeViewModel and selectCategory run before setContent, so the first composition
        // already reads the view model set up with this category.
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(CategoryFilterViewModel::class.java)
        observeViewModel()
        baseViewModel.selectCategory(category)

        setContent {
            FilterListView()
        }
    }

    /**
     * Shared by the back arrow and Done: both set RESULT_OK with the category under
     * extra_category, so neither button reports a cancel.
     */
    private fun finishWithCategory() {
        setResult(Activity.RESULT_OK, Intent().putExtra("extra_category", category))
        finish()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun FilterListView() {
        // A copy of the current item list; an unset value gives an empty list, which leaves only
        // the All row.
        val items = baseViewModel.getItems().value?.toList() ?: emptyList()
        // Decides both whether rows get level checkboxes and which toggle an item's main checkbox
        // calls.
        val isSensor = category == Category.SENSOR
        Scaffold(
            topBar = {
                AppCenterTopAppBar(
                    R.drawable.menu_back,
                    { finishWithCategory() },
                    stringResource(category.nameLabelRes)
                )
            },
            bottomBar = {
                Column(modifier = Modifier.padding(16.dp)) {
                    PrimaryButton(
                        text = stringResource(R.string.done),
                        onClick = { finishWithCategory() }
                    )
                }
            }
        ) { values ->
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(values)
            ) {
                // The All checkbox follows the category's ALL_SELECTED state, not the items. Each
                // level box is ticked only when every item has that level on, and isNotEmpty keeps
                // it unticked for no items, since all() on an empty list is true. Example: green
                // on for two of three items leaves the green box unticked.
                item {
                    SelectionRow(
                        name = stringResource(R.string.all_label),
                        checked = category.state == Category.State.ALL_SELECTED,
                        onCheckedChange = { baseViewModel.toggleAllItems() },
                        levels = if (isSensor) Triple(
                            items.isNotEmpty() && items.all { it.isGreenSelected },
                            items.isNotEmpty() && items.all { it.isOrangeSelected },
                            items.isNotEmpty() && items.all { it.isRedSelected }
                        ) else null,
                        onGreen = { baseViewModel.toggleGreenAll() },
                        onOrange = { baseViewModel.toggleOrangeAll() },
                        onRed = { baseViewModel.toggleRedAll() }
                    )
                }
                // For sensors the main checkbox calls toggleItemAll, which covers all of the
                // item's levels; otherwise it calls toggleItem.
                items(items) { item ->
                    SelectionRow(
                        name = item.name,
                        checked = item.isSelected,
                        onCheckedChange = {
                            if (isSensor) baseViewModel.toggleItemAll(item) else baseViewModel.toggleItem(item)
                        },
                        levels = if (isSensor) Triple(
                            item.isGreenSelected,
                            item.isOrangeSelected,
                            item.isRedSelected
                        ) else null,
                        onGreen = { baseViewModel.toggleGreenItem(item) },
                        onOrange = { baseViewModel.toggleOrangeItem(item) },
                        onRed = { baseViewModel.toggleRedItem(item) }
                    )
                }
            }
        }
    }

    @Composable
    private fun SelectionRow(
        name: String,
        checked: Boolean,
        onCheckedChange: () -> Unit,
        levels: Triple<Boolean, Boolean, Boolean>?,
        onGreen: () -> Unit,
        onOrange: () -> Unit,
        onRed: () -> Unit
    ) {
        // Checkboxes ignore the value they report and only call the toggle, so the ticks shown
        // come from checked and levels on the next composition. The level boxes run green, orange,
        // red, matching Triple first, second, third.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(checked = checked, onCheckedChange = { onCheckedChange() })
            Text(
                text = name,
                style = MaterialTheme.typography.body1,
                modifier = Modifier.weight(1f)
            )
            if (levels != null) {
                Checkbox(checked = levels.first, onCheckedChange = { onGreen() })
                Checkbox(checked = levels.second, onCheckedChange = { onOrange() })
                Checkbox(checked = levels.third, onCheckedChange = { onRed() })
            }
        }
    }
}
