/*
 * Shows a Compose selection screen inside a fragment that takes its state from the parent
 * SelectionBottomSheet's view model. onCreateView returns a ComposeView whose content calls
 * MainSelectionView and passes it the view model's selectFloor and selectDevice. onViewCreated
 * assigns viewModel, and composition reads it, so composing before that assignment would throw.
 * The screen draws a bordered header with a building row and, unless isDeviceCleared is set, a
 * floor row. Both rows ask the parent to open its pickers. Below the header is a device list or a
 * floor list, and the same flag chooses between them.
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
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp
import app.wifi.config.DeviceType
import androidx.compose.ui.graphics.Color
import app.theme.ThemeColorPalette
import app.ui.base.BaseFragment
import app.ui.components.UhooSurface
import com.ixlevik.air.data.local.biz.option.DeviceSelectionOption
import com.ixlevik.air.data.local.biz.option.FloorSelectionOption
import com.uhooair.R

class MainSelectionFragment : BaseFragment() {

    /**
     * Set only in onViewCreated. Any read before then throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SelectionViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The returned view has no content until setContent's lambda runs at composition, and that
        // is when the view model references inside it are evaluated.
        return ComposeView(requireContext()).apply {
            setContent {
                // The bound references read viewModel when this lambda runs, so they call
                // whichever instance onViewCreated stored.
                MainSelectionView(
                    onLantaTro = viewModel::selectFloor,
                    onDeviceSelect = viewModel::selectDevice
                )
            }
        }
    }

    /**
     * super is called first so the base fragment finishes its own setup before the view model is
     * fetched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is borrowed from the parent dialog, so this fragment must only ever be
        // hosted as a child of SelectionBottomSheet, or this cast throws.
        viewModel = (parentFragment as SelectionBottomSheet).viewModel
    }


    /**
     * Draws a full-width tappable row: an icon from the drawable id idr, the title, and a trailing
     * chevron. A tap anywhere on the row calls onRowClick.
     */
    @Composable
    private fun CustomRow(
        idr: Int,
        title: String,
        onRowClick: () -> Unit
    ) {
        Surface {
            // The ripple colour comes from swatch 12, converted with toULong because Color(ULong)
            // reads its argument as a packed Compose colour.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        indication = ripple(
                            color = Color(ThemeColorPalette.getSwatch12().toULong())
                        ),
                        interactionSource = MutableInteractionSource(),
                        onClick = { onRowClick() }
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Image(
                    painter = painterResource(id = idr),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )

                // weight(1f) gives the title all leftover width, which keeps the chevron against
                // the end edge however long the title is.
                Text(
                    text = title, modifier = Modifier
                        .weight(1f)
                )

                Image(
                    painter = painterResource(id = R.drawable.ic_chevron_black_right),
                    contentDescription = null,
                    modifier = Modifier.padding(10.dp)
                )
            }
        }
    }

    /**
     * Draws one device row and reports the tapped option through onClick. Selection state is only
     * displayed here and never changed.
     */
    @Composable
    private fun DeviceListItem(
        option: DeviceSelectionOption, onClick: (DeviceSelectionOption) -> Unit
    ) {
        // The click handler is on the Surface rather than the Row, so the ripple and the tap area
        // cover the whole item.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    indication = ripple(
                        color = Color(ThemeColorPalette.getSwatch12().toULong())
                    ),
                    interactionSource = MutableInteractionSource(),
                    onClick = { onClick(option) }
                )

        ) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only DeviceType.AURA gets the aura icon. Every other device type falls through
                // to the sam icon, and the icon is cropped into a 24dp square.
                Image(
                    painter = painterResource(
                        id = if (option.device.deviceType == DeviceType.AURA) R.drawable.ic_uhoo_aura_new
                        else R.drawable.ic_uhoo_sam_new
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(10.dp)
                        .size(24.dp),
                    contentScale = ContentScale.Crop
                )

                // The name takes the remaining width, so a long name cannot push the check mark
                // off the row.
                Text(text = option.device.name, modifier = Modifier.weight(1f))
                // The check mark keeps its space and is only hidden when not selected
                Image(
                    painter = painterResource(id = R.drawable.ic_check_green),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(10.dp)
                        .alpha(if (option.selected) 1f else 0f)
                )
            }
        }
    }

    /**
     * Draws one floor row with option.floor.second as its label and reports the tapped option
     * through onClick.
     */
    @Composable
    private fun FloorListItem(
        option: FloorSelectionOption, onClick: (FloorSelectionOption) -> Unit
    ) {
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    indication = ripple(
                        color = Color(ThemeColorPalette.getSwatch12().toULong())
                    ),
                    interactionSource = MutableInteractionSource(),
                    onClick = { onClick(option) }
                )
        ) {
            // Unlike the device row, padding sits on the Row itself, because this row has no
            // leading icon to carry it.
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(text = option.floor.second, modifier = Modifier.weight(1f))

                // A transparent mark when not selected keeps every row's label width the same
                // whether or not the floor is selected.
                Image(
                    painter = painterResource(id = R.drawable.ic_check_green),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp)
                        .alpha(if (option.selected) 1f else 0f)
                )
            }
        }
    }

    /**
     * Lays out the whole screen. onLantaTro and onDeviceSelect are forwarded to every floor row
     * and device row.
     */
    @Composable
    private fun MainSelectionView(
        onLantaTro: (FloorSelectionOption) -> Unit,
        onDeviceSelect: (DeviceSelectionOption) -> Unit,
    ) {
        // The nested-scroll interop connection lets the inner lists scroll together with the
        // View-based parent that hosts this ComposeView.
        UhooSurface(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .nestedScroll(rememberNestedScrollInteropConnection())
        ) {
            Column {
                // The building row and floor row share one rounded 8dp border, with a divider
                // drawn between them only when both are present.
                Column(
                    modifier = Modifier.border(0.5.dp, Color(ThemeColorPalette.getSwatch59().toULong()), RoundedCornerShape(8.dp))
                ) {
                    // The title falls back to "--" when no building is selected or it has no name.
                    // Tapping relies on the same parent cast as onViewCreated.
                    CustomRow(
                        R.drawable.ic_building,
                        viewModel.selectedBuilding.value?.buildingName ?: "--"
                    ) {
                        (parentFragment as SelectionBottomSheet).showBuildingSelection()
                    }
                    // With isDeviceCleared set, the floor row and its divider are omitted, because
                    // floors are then listed in full below instead.
                    if (!viewModel.isDeviceCleared) {
                        Divider(
                            thickness = 0.5.dp,
                            color = Color(ThemeColorPalette.getSwatch59().toULong())
                        )
                        CustomRow(
                            R.drawable.ic_floor, viewModel.selectedFloor.value?.second ?: "--"
                        ) {
                            (parentFragment as SelectionBottomSheet).showFloorSelection()
                        }
                    }
                }
                // This checks the same flag as the header, so a hidden floor row always comes with
                // the floor list and a shown floor row with the device list.
                if (viewModel.isDeviceCleared.not()) {
                    Text(
                        text = stringResource(id = R.string.devices),
                        modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 10.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                    LazyColumn(
                        modifier = Modifier.border(0.5.dp, Color(ThemeColorPalette.getSwatch59().toULong()), RoundedCornerShape(8.dp))
                    ) {
                        // A null value becomes an empty list, and the LazyColumn then draws only
                        // its border.
                        val deviceList = viewModel.deviceOptions.value?.toList() ?: emptyList()
                        itemsIndexed(deviceList) { index, device ->
                            DeviceListItem(device, onDeviceSelect)
                            // Dividers go only between items. With three devices, indices 0 and 1
                            // get one and index 2 does not; an empty list draws none.
                            if (index < deviceList.size - 1) {
                                Divider(
                                    thickness = 0.5.dp,
                                    color = Color(ThemeColorPalette.getSwatch59().toULong())
                                )
                            }
                        }
                    }
                } else {
                    // The floor list is shown instead of devices, under its own section title.
                    Text(
                        text = stringResource(id = R.string.floors),
                        modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 10.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )

                    LazyColumn(
                        modifier = Modifier.border(0.5.dp, Color(ThemeColorPalette.getSwatch59().toULong()), RoundedCornerShape(8.dp))
                    ) {
                        // As with devices, a null floorOptions value becomes an empty list, and no
                        // rows are drawn.
                        val floorList = viewModel.floorOptions.value?.toList() ?: emptyList()
                        // Each floor row gets onLantaTro, so a tap goes to viewModel.selectFloor.
                        itemsIndexed(floorList) { index, floor ->
                            FloorListItem(floor, onLantaTro)
                            // The same last-index check leaves no divider under the final floor; a
                            // single floor gets none at all.
                            if (index < floorList.size - 1) {
                                Divider(
                                    thickness = 0.5.dp,
                                    color = Color(ThemeColorPalette.getSwatch59().toULong())
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
