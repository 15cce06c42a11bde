/*
 * Shows a screen inside EditDeviceActivity where the user edits alert thresholds for each sensor,
 * with a data-binding layout for the header and summary and Compose for the list. The list is
 * built from the view model's editThresholds flow; each row holds the sensor icon, its name with
 * unit, a reset button and editable min/max bands. Text fields write straight into the shared
 * ThresholdDataKotlin objects and ask the view model to open its keyboard with a MIN or MAX tag.
 * Saving first stores suggested thresholds, then calls either adasleep or updateThresholds,
 * depending on the place manager's null check.
 */
package app.ui.threshold

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.paddingFromBaseline
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import com.ixlevik.air.data.remote.models.SensorType
import com.uhooair.R
import components.TextField
import theme.PrimaryColor

/**
 * Bound to the layout as its view variable as well as acting as the MVVM view for the view model.
 */
class EditThresholdFragment : BaseFragmentVM<EditThresholdViewModel, FragmentEditThresholdBinding>(),
    EditThresholdMvvmView, View.OnClickListener {

    override val layoutId: Int =
        R.layout.fragment_edit_threshold

    override val viewModel: EditThresholdViewModel by viewModel()


    /**
     * Hands the view model, this fragment as its view and any saved state to doOnCreate.
     */
    override fun create(view: View, savedInstanceState: Bundle?) {
        doOnCreate(viewModel, this, savedInstanceState)
    }


    /**
     * Exposes the view model and this fragment to layout expressions as the binding variables vm
     * and view.
     */
    override fun setupBindings(viewDataBinding: FragmentEditThresholdBinding) {
        viewDataBinding.vm = viewModel
        viewDataBinding.view = this
    }

    /**
     * Does nothing when the host is not an EditDeviceActivity, because editActivity then returns
     * null.
     */
    override fun finishActivity() {
        editActivity()?.finish()
    }


    override fun setupUI(viewDataBinding: FragmentEditThresholdBinding) {
        // The header shows whatever Utils.getEditedVersion returns when the UI is set up.
        viewDataBinding._layout.version = Utils.getEditedVersion()
        viewDataBinding._layout.onBackClicked = {
            editActivity()?.finish()
        }

        // saveSuggestedThresholds runs before the branch, so suggested values are stored whether
        // adasleep or updateThresholds follows.
        viewDataBinding._layout.onSaveClicked = {
            viewModel.saveSuggestedThresholds()
            if (app.cache.getPlaceManager().checkIsPlaceNull()) {
                adasleep()
            } else {
            viewModel.updateThresholds()
            }
        }

        viewDataBinding?._layout?.apply {
            // collectAsState makes the list recompose each time editThresholds emits a new list.
            rvThresholds.setContent {

                val thresholds = viewModel.editThresholds.collectAsState()

                LazyColumn {



                    // One ListItem is drawn for each threshold, in list order.
                    itemsIndexed(items = thresholds.value) { index, item ->

                        ListItem(thresholdData = item )


                    }


                }


            }
        }

        // Tapping the summary asks the view model to show its action sheet.
        viewDataBinding._layout.summary.run {
            listener = SummaryViewListener { viewModel.showActionSheet() }
            type = SummaryViewType.Thresholds
        }
    }

    /**
     * Assumes the host activity is EditDeviceActivity; the cast throws otherwise. It loads the
     * thresholds from the activity's deviceObject, and calls updateDataEdited only when the place
     * check is true.
     */
    override fun setupData(viewDataBinding: FragmentEditThresholdBinding) {
        (activity as EditDeviceActivity).run {
            val deviceObj = deviceObject
            viewModel.setupThresholds(deviceObj)
            if (app.cache.getPlaceManager().checkIsPlaceNull())
            {
                updateDataEdited()
            }
        }
    }


    /**
     * Runs on every resume, not only the first, so setupSuggestedThresholds is called again each
     * time the fragment comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setupSuggestedThresholds()
    }

    override fun onClick(view: View?) {

    }

    /**
     * The result of hasChanges goes to the back-press handling that editActivity registers.
     */
    override fun onBackPressed() = viewModel.hasChanges()


    /**
     * Draws one threshold. TEMP, HUMIDITY, PRESSURE, LIGHT and OXYGEN get the three-band layout;
     * every other SensorType gets the compact layout.
     */
    @Composable
    private fun ListItem(thresholdData: ThresholdDataKotlin) {

        val sensorType = thresholdData.data.sensorType

        Column {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
            ) {
                Image(
                    painter = painterResource(id = sensorType.getIconRes(editActivityOf())),
                    contentDescription = null,
                    modifier = Modifier.padding(all = 10.dp)
                )

                // Builds the label as name + " (" + unit + ")", so a name "Humidity" with unit "%"
                // reads "Humidity (%)". The unit is looked up by sensorType.code in the user
                // settings.
                Text(
                    text = stringResource(id = sensorType.getNameRes(editActivityOf()))
                            + " (" + app.cache.getUserSettings().getSensorUnit(sensorType.code) + ")",
                    modifier = Modifier.weight(1f)
                )

                // A tap on the reset icon goes through resetSensor to the view model.
                Image(painter = painterResource(id = R.drawable.ic_reset), contentDescription = null,
                    modifier = Modifier
                        .padding(all = 10.dp)
                        .clickable(
                            interactionSource = MutableInteractionSource(),
                            indication = ripple(color = PrimaryColor)
                        ) { resetSensor(thresholdData) } )


            }
            Spacer(modifier = Modifier.height(8.dp))
            when(sensorType){
                SensorType.TEMP, SensorType.HUMIDITY, SensorType.PRESSURE, SensorType.LIGHT, SensorType.OXYGEN -> ThreeItemViews(thresholdData = thresholdData)
                else -> MultiItemView(thresholdData = thresholdData)
            }
        }
    }

    /**
     * Draws three colour bands. Green runs from read-only aMin to editable min, orange from min to
     * max, and red from editable max to read-only aMax. min appears in both the green and orange
     * rows and max in both the orange and red rows, and each pair writes to the same property.
     */
    @Composable
    private fun ThreeItemViews(thresholdData: ThresholdDataKotlin) {
        Row(
            modifier = Modifier
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                TextField(
                    value = thresholdData.aMin,
                    textColor = ThresholdColor.GREEN.textDisabledColor,
                    editable = false,
                    onClick = {},
                    onValueChange = {}
                )
            }

            Text(text = " - ", color = ThresholdColor.GREEN.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                TextField(
                    value = thresholdData.min,
                    textColor = ThresholdColor.GREEN.textColor,
                    editable = true,
                    onClick = { viewModel.showKeyboard(thresholdData.min, ThresholdTag.MIN, thresholdData) },
                    onValueChange = { thresholdData.min = it }
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                TextField(
                    value = thresholdData.min,
                    textColor = ThresholdColor.ORANGE.textColor,
                    editable = true,
                    onClick = { viewModel.showKeyboard(thresholdData.min, ThresholdTag.MIN, thresholdData) },
                    onValueChange = { thresholdData.min = it }
                )
            }

            Text(text = " - ", color = ThresholdColor.ORANGE.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                TextField(
                    value = thresholdData.max,
                    textColor = ThresholdColor.ORANGE.textColor,
                    editable = true,
                    onClick = { viewModel.showKeyboard(thresholdData.max, ThresholdTag.MAX, thresholdData) },
                    onValueChange = { thresholdData.max = it }
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // Uses the helper lambdas, which do the same as the inline ones in the rows above.
                TextField(
                    value = thresholdData.max,
                    textColor = ThresholdColor.RED.textColor,
                    editable = true,
                    onClick = onMaxClick(thresholdData),
                    onValueChange = { onMaxChanged(thresholdData, it) }
                )
            }

            Text(text = " - ", color = ThresholdColor.RED.textColor, textAlign = TextAlign.Center)
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // Read-only, but a tap still opens the MAX keyboard through onMaxClick.
                TextField(
                    value = thresholdData.aMax,
                    textColor = ThresholdColor.RED.textDisabledColor,
                    editable = false,
                    onClick = onMaxClick(thresholdData),
                    onValueChange = {}
                )
            }
        }
    }


    /**
     * Stores the raw text; this method does no parsing or range check.
     */
    private fun onMaxChanged(thresholdData: ThresholdDataKotlin, it: String) {
        thresholdData.max = it
    }

    /**
     * Returns a lambda instead of running it, so the keyboard opens only when the field is tapped.
     * max is read at tap time, not when the lambda is built.
     */
    private fun onMaxClick(
        thresholdData: ThresholdDataKotlin
    ) =
        {
           viewModel.showKeyboard(thresholdData.max, ThresholdTag.MAX, thresholdData)
        }

    /**
     * Stores the raw min text without any check.
     */
    private fun onMinChanged(thresholdData: ThresholdDataKotlin, it: String) {
        thresholdData.min = it
    }

    /**
     * Like onMaxClick, builds the tap handler for the MIN field.
     */
    private fun onMinClick(thresholdData: ThresholdDataKotlin) =
        {
            viewModel.showKeyboard(thresholdData.min, ThresholdTag.MIN, thresholdData)
        }

    /**
     * The compact layout for multi-band sensors. overRange is remembered for each item's
     * composition and starts false; it is not stored in thresholdData, so it is lost when the item
     * leaves composition.
     */
    @Composable
    private fun MultiItemView(thresholdData: ThresholdDataKotlin) {

        var overRange by remember { mutableStateOf(false) }
        Row(modifier = Modifier
            .padding(4.dp)) {
            // Green lower bound, read-only; the 4.dp offset lines it up with the editable fields
            // beside it.
            Row(modifier = Modifier
                .weight(1f),
                verticalAlignment = Alignment.CenterVertically) {
                TextField(
                    value = thresholdData.aMin,
                    textColor = ThresholdColor.GREEN.textDisabledColor,
                    editable = false,
                    onClick = {},
                    onValueChange = { },
                    modifier = Modifier
                        .offset(y = 4.dp)
                )
            }

            Text(text = " - ", color = ThresholdColor.GREEN.textColor, modifier = Modifier
                .paddingFromBaseline(top = 12.sp)
                .offset(y = 4.dp)
                .paddingFromBaseline(
                    top = 10.sp,
                    bottom = 10.sp
                ))

        // Shares Row 300's width equally with the aMin box, because both have weight 1f.
        Row(modifier = Modifier
            .weight(1f),
            verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = thresholdData.min,
                textColor = ThresholdColor.GREEN.textColor,
                editable = true,
                onClick = onMinClick(thresholdData),
                onValueChange = { onMinChanged(thresholdData, it)}
            )
            // The orange min-max pair appears only when range is non-empty; otherwise only the
            // editable min is shown.
            if(thresholdData.range.isNotEmpty()) {
                Text(
                    text = " - ", color = ThresholdColor.ORANGE.textColor, modifier = Modifier
                        .offset(y = 4.dp)
                        .paddingFromBaseline(
                            top = 10.sp,
                            bottom = 10.sp
                        )
                )
                TextField(
                    value = thresholdData.max,
                    textColor = ThresholdColor.ORANGE.textColor,
                    editable = true,
                    onClick = onMaxClick(thresholdData),
                    onValueChange = { onMaxChanged(thresholdData, it)}
                )
            }
            // While overRange is false a plus icon is shown. Tapping it sets overRange to true,
            // which swaps the icon for an 80.dp read-only aMax field. Nothing in this composable
            // sets overRange back to false.
            if(overRange) {
                Text(
                    text = " - ", color = ThresholdColor.ORANGE.textColor, modifier = Modifier
                        .offset(y = 4.dp)
                        .paddingFromBaseline(
                            top = 10.sp,
                            bottom = 10.sp
                        )
                )
                TextField(
                    value = thresholdData.aMax,
                    textColor = ThresholdColor.RED.textDisabledColor,
                    editable = false,
                    onClick = {},
                    onValueChange = {},
                    modifier = Modifier
                        .width(80.dp)
                )
            }else{
                Image(painter = painterResource(id = R.drawable.ic_plus), contentDescription = null, modifier = Modifier
                    .size(12.dp)
                    .clickable(
                        interactionSource = MutableInteractionSource(),
                        indication = ripple()
                    ) { overRange = !overRange },
                    colorFilter = ColorFilter.tint(ThresholdColor.ORANGE.rangeColor)
                )
            }
        }
    }
    }


    /**
     * as? yields null for any other activity type. Every call also registers this fragment for
     * back presses, which includes each finish path.
     */
    private fun editActivity(): EditDeviceActivity? =
        (getActivityExtension() as? EditDeviceActivity).apply {
            this?.registerBackPressed(this@EditThresholdFragment)
        }

    /**
     * Delegates the reset to the view model.
     */
    private fun resetSensor(thresholdData: ThresholdDataKotlin) {
        viewModel.resetSensor(thresholdData)
    }

    /**
     * Takes the top activity from the app's activity context and casts it without a check, so it
     * throws if the top activity is not EditDeviceActivity. It is used as the context for icon and
     * name lookups.
     */
    private fun editActivityOf(): EditDeviceActivity {
        return (app.getActivityContext().getTop() as EditDeviceActivity)
    }


    }
