/*
 * Shows a bordered list of floor options as a Compose screen inside a fragment hosted by a
 * SelectionBottomSheet. The fragment takes the sheet's SelectionViewModel in onViewCreated and
 * then lists that view model's floorOptions, with dividers between rows. Tapping a row passes its
 * option to the view model's selectFloor and then asks the parent sheet to show its main selection
 * again. Each row shows the floor's label and a check mark that is visible only when that option
 * is selected.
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
import com.ixlevik.air.data.local.biz.option.FloorSelectionOption
import com.uhooair.R

class FloorSelectionFragment : BaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The content lambda reads viewModel, so the composition must not run before bindViewModel
        // has set it in onViewCreated; reading the lateinit field earlier would throw.
        return ComposeView(requireContext()).apply {
            setContent {
                ListSelectionView(viewModel::selectFloor)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    /**
     * Set only by bindViewModel to the same instance the parent sheet holds, so a floor selected
     * here is seen by the sheet.
     */
    lateinit var viewModel: SelectionViewModel

    // Shares the view model of the hosting dialog.
    private fun bindViewModel() {
        // Throws ClassCastException if this fragment is hosted by anything other than a
        // SelectionBottomSheet.
        val parent = parentFragment as SelectionBottomSheet
        viewModel = parent.viewModel
    }

    @Composable
    private fun ListSelectionView(onFloorSelected: (FloorSelectionOption) -> Unit) {
        UhooSurface(
            modifier = Modifier.padding(12.dp, 8.dp)
        ) {
            // The outer border and the row dividers both use swatch 59 and a 0.5 dp stroke, so the
            // outline and the separators match.
            LazyColumn(
                Modifier
                    .border(
                        0.5.dp,
                        Color(ThemeColorPalette.getSwatch59().toULong()),
                        RoundedCornerShape(8.dp)
                    )
            ) {
                // A null value gives an empty list, so the column shows no rows; this one list
                // feeds both the rows and the divider check below.
                val floorOptions = viewModel.floorOptions.value?.toList() ?: emptyList()
                itemsIndexed(
                    items = floorOptions,
                ) { index, option ->
                    ListItem(
                        option = option,
                        onSelect = onFloorSelected
                    )
                    // Dividers go only between rows: with three options lastIndex is 2, so
                    // dividers follow rows 0 and 1, and the last row ends at the column border
                    // instead.
                    if (index < floorOptions.lastIndex) {
                        val divider = Color(ThemeColorPalette.getSwatch59().toULong())
                        val strokeWidth = 0.5.dp
                        Divider(
                            color = divider,
                            thickness = strokeWidth,
                        )
                    }
                }
            }
        }
    }

    @Composable
    private fun ListItem(
        option: FloorSelectionOption,
        onSelect: (FloorSelectionOption) -> Unit
    ) {
        // A tap first hands the option to onSelect and only then switches the parent sheet back to
        // its main selection; as in bindViewModel, the cast throws ClassCastException under any
        // other host.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    indication = ripple(color = Color(ThemeColorPalette.getSwatch12().toULong())),
                    interactionSource = MutableInteractionSource(),
                    enabled = true,
                    onClick = {
                        onSelect.invoke(option)
                        val parent = parentFragment as SelectionBottomSheet
                        parent.showMainSelection()
                    }
                )
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.padding(12.dp)
            ) {
                // Weight 1 gives the label all the width left over, which pushes the check mark to
                // the end of the row; the label is the second component of the option's floor
                // pair.
                Text(
                    modifier = Modifier.weight(1f),
                    text = option.floor.second
                )
                // The check mark stays in the layout and is only shown for the selected floor.
                Image(
                    modifier = Modifier
                        .padding(8.dp, 4.dp)
                        .alpha(if (option.selected) 1f else 0f),
                    painter = painterResource(id = R.drawable.ic_check_green),
                    contentDescription = null
                )
            }
        }
    }
}
