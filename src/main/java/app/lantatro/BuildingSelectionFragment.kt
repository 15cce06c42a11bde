/*
 * Shows the building options held by the parent sheet's SelectionViewModel as a bordered Compose
 * list, with a check mark on each selected entry. onCreateView builds a ComposeView whose content
 * reads the view model, and onViewCreated takes that view model from the parent fragment. A tap
 * hands the option to the view model's selectBuilding and then asks the parent
 * SelectionBottomSheet to go back to its main selection.
 */
package app.lantatro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColorPalette
import app.ui.base.BaseFragment
import app.ui.components.UhooSurface
import com.ixlevik.air.data.local.biz.option.BuildingSelectionOption
import com.uhooair.R

class BuildingSelectionFragment : BaseFragment() {

    /**
     * Taken from the parent SelectionBottomSheet, not created here; reading it before
     * initViewModel runs throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SelectionViewModel

    private fun initViewModel() {
        // This fragment must be hosted by a SelectionBottomSheet. Any other parent throws
        // ClassCastException here and in the click handler.
        viewModel = (parentFragment as SelectionBottomSheet).viewModel
    }

    /**
     * Draws one tappable row with the building name on the left and a check mark on the right.
     */
    @Composable
    private fun ListItem(
        option: BuildingSelectionOption,
        onSelect: (BuildingSelectionOption) -> Unit
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(color = Color(ThemeColorPalette.getSwatch12().toULong())),
                    onClick = {
                        onSelect(option)
                        (parentFragment as SelectionBottomSheet).showMainSelection()
                    }
                ),
        ) {
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Weight 1 gives the name all the width the image does not need, which pushes the
                // check mark to the right edge.
                Text(option.building.buildingName, modifier = Modifier.weight(1f))
                // The check mark is hidden with zero alpha rather than left out, so every row
                // keeps the same space for it and the names line up.
                Image(
                    painter = painterResource(R.drawable.ic_check_green),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .alpha(if (option.selected) 1f else 0f)
                )
            }
        }
    }

    /**
     * Lists every option in one bordered column, with a thin divider between rows.
     */
    @Composable
    private fun ListSelectionView(onSelect: (BuildingSelectionOption) -> Unit) {
        UhooSurface(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp)) {
            LazyColumn(
                modifier = Modifier.border(
                    width = 0.5.dp,
                    color = Color(ThemeColorPalette.getSwatch59().toULong()),
                    shape = RoundedCornerShape(8.dp)
                ),
            ) {
                // A null value gives an empty list, and copying to a list lets itemsIndexed and
                // lastIndex work on the same snapshot.
                val options = viewModel.buildingOptions.value?.toList() ?: listOf()
                itemsIndexed(options) { index, option ->
                    ListItem(option, onSelect)
                    // Dividers go only between rows: with three options, indexes 0 and 1 get one,
                    // and index 2, the lastIndex, does not.
                    if (index < options.lastIndex) {
                        Divider(
                            thickness = 0.5.dp,
                            color = Color(ThemeColorPalette.getSwatch59().toULong())
                        )
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // This lambda runs at first composition, after onCreateView returns. viewModel is
                // only set in onViewCreated, so the bound reference has to stay inside setContent.
                ListSelectionView(viewModel::selectBuilding)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the view but before the ComposeView's first
        // composition, which reads viewModel.
        initViewModel()
    }
}
