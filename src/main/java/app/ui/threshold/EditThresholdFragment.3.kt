/*
 * Shows one threshold record of a device in a fragment whose view hosts a Compose tree, either as
 * an editable form or as a read-only history entry. onCreateView copies the device from the
 * navigation arguments into an activity-shared ThresholdViewModel, calls listenToAttr and
 * listenToMetaData with the device's thing_token, sets the Compose content, and wires an error
 * observer and an up-navigation menu provider. ViewModelContent collects the record from the view
 * model's flow and uses the view model's mode to choose between ThreeItemViews and HistoryView,
 * with PleaseWaitDialog on top while the wait flag is true. Edits are written straight into the
 * collected record object, and the view model calls fired from the form pass that same object on.
 */
package app.ui.threshold

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FilterChip
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedCard
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.ixlevik.air.data.local.biz.threshold.ThresholdColor
import com.ixlevik.air.data.local.biz.threshold.ThresholdDataKotlin
import com.ixlevik.air.data.local.biz.threshold.ThresholdTag
import components.autoSizeTextField

/**
 * Fragment whose whole UI is Compose content placed in the ComposeView of its inflated layout.
 * Every composable method below reads viewModel.device directly, so each relies on onCreateView
 * having assigned the device before the content first composes.
 */
class EditThresholdFragment : Fragment() {

    /**
     * Bound in onCreateView from the inflated layout. Because it is lateinit with no default, any
     * read before that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var composeView: ComposeView

    /**
     * Scoped to the hosting activity, so the same instance is shared with other fragments of that
     * activity and outlives this fragment's view. That includes the device assigned in
     * onCreateView.
     */
    private val viewModel: ThresholdViewModel by activityViewModels()

    /**
     * Built lazily from this fragment's arguments bundle the first time it is read, which here is
     * the device assignment in onCreateView.
     */
    private val args: EditThresholdFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to container here because the fragment returns it and the
        // fragment manager adds it to the container itself.
        val view = inflater.inflate(R.layout.fragment_edit_threshold, container, false)
        // This must come before the two listen calls below, because both of them read
        // viewModel.device.thing_token. Since the view model is shared, this also replaces any
        // device that an earlier screen left there.
        viewModel.device = args.device

        // Both calls get viewLifecycleOwner, so they are tied to this view's lifecycle rather than
        // the fragment's. When the view is created again, for example after returning from another
        // screen, this code runs again and both are called again with the same token.
        viewModel.listenToAttr(
            viewLifecycleOwner,
            viewModel.device.thing_token
        )
        viewModel.listenToMetaData(
            viewLifecycleOwner,
            viewModel.device.thing_token
        )

        // The ComposeView must be looked up before setContent. It is the view declared in
        // fragment_edit_threshold.
        composeView = view.findViewById(R.id.composeView)

        // Everything drawn on screen comes from ViewModelContent, which recomposes whenever the
        // flows it collects emit.
        composeView.setContent {
            ViewModelContent()
        }

        // This observer is registered once per view on the view lifecycle owner. When the flag
        // turns true, a long toast is shown and the screen navigates up.
        viewModel.showViewError.observe(viewLifecycleOwner) {
            if (it) {
                Toast.makeText(requireContext(), "Color Update failed", Toast.LENGTH_LONG)
                    .show()
                    findNavController().navigateUp()
            }
        }

        // The usage of an interface lets you inject your own implementation
        val menuHost: MenuHost = requireActivity()

        // Add menu items without using the Fragment Menu APIs
        // Note how we can tie the MenuProvider to the viewLifecycleOwner
        // and an optional Lifecycle.State (here, RESUMED) to indicate when
        // the menu should be visible
        menuHost.addMenuProvider(object : MenuProvider {
            // No items are inflated. The provider is used only to receive item selections such as
            // the home button.
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            }

            // Only the home item is consumed: it navigates up and returns true. Any other id
            // returns false, so the activity or other providers still get a chance to handle it.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    android.R.id.home -> {
                        findNavController().navigateUp()
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        return view
    }

    /**
     * Picks the screen from viewModel.mode. UPDATE shows the editable ThreeItemViews and HISTORY
     * shows HistoryView, each under its own titled top bar with a white back arrow, and any other
     * mode draws nothing. Both branches share the same label lookup and the same please-wait
     * overlay.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun ViewModelContent() {

        // The value starts as null and stays null until toEdit.mFlow emits. Until then each branch
        // shows only its top bar, because both the content and the wait dialog sit inside
        // thresholdData.value?.let.
        val thresholdData = viewModel.toEdit.mFlow.collectAsState(null)
        // Read here in composable scope because both branches need the theme's primary colour for
        // their top bar backgrounds.
        val color = MaterialTheme.colors.primary
        // Drives the please-wait overlay. The dialog is drawn only while this holds true and is
        // gone on the first recomposition after it turns false.
        val pleaseWait = viewModel.pleaseWaitView.collectAsState(false)
        // Both strings are resolved once per composition and handed to PleaseWaitDialog as its
        // title and body.
        val waitText = stringResource(id = R.string.pleaseWaitText)
        val message = stringResource(id = R.string.messageText)
        when (viewModel.mode.value) {
            Mode.UPDATE -> {
                val titleValue = stringResource(id = R.string.threshold_update_botton)
                // The back arrow in the top bar calls navigateUp directly. This is the same action
                // as the home item handled by the menu provider in onCreateView.
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = { Text(text = titleValue, color = Color.White) },
                            backgroundColor = color,
                            navigationIcon = {
                                IconButton(onClick = { findNavController().navigateUp() }) {
                                    Image(
                                        painterResource(id = R.drawable.arrow_back_icon),
                                        contentDescription = "back",
                                        colorFilter = ColorFilter.tint(Color.White)
                                    )
                                }
                            }

                        )
                    }
                ) { padding ->
                    val types = Constants.deviceObjectsZones.expand[viewModel.device.thing_type]
                    // The three labels come from the entry for the device's thing_type at indexes
                    // 1 to 3. The "default" entry is used when the type has no entry or its lookup
                    // at that index gives null. If the default entry is missing too, toString on
                    // the null result yields the text "null". For example, an unlisted thing_type
                    // gets the default labels.
                    thresholdData.value?.let {
                        ThreeItemViews(
                            paddingValues = padding,
                            thresholdData = it,
                            a = types?.get(1)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(1).toString(),
                            b = types?.get(2)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(2).toString(),
                            c = types?.get(3)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(3).toString()
                        )

                        // This flag is checked here and again inside PleaseWaitDialog. Either
                        // check alone is enough to keep the dialog hidden while the flag is false.
                        if (pleaseWait.value) {
                            PleaseWaitDialog(
                                state = pleaseWait,
                                text = waitText,
                                message = message
                            )
                        }
                    }
                }
            }

            // History mode shows the record's historyMax entry in place of the editable form.
            Mode.HISTORY -> {
                val titleValue = stringResource(id = R.string.history)
                Scaffold(
                    topBar = {
                        TopAppBar(
                            title = {  Text(text = titleValue, color = Color.White) },
                            backgroundColor = color,
                            navigationIcon = {
                                IconButton(onClick = { findNavController().navigateUp() }) {
                                    Image(
                                        painterResource(id = R.drawable.arrow_back_icon),
                                        contentDescription = "back",
                                        colorFilter = ColorFilter.tint(Color.White)
                                    )
                                }
                            }

                        )
                    }
                ) { padding ->
                    val types = Constants.deviceObjectsZones.expand[viewModel.device.thing_type]
                    // HistoryView needs historyMax, so a record without one shows an empty body.
                    // The wait dialog below depends only on the record itself being present.
                    thresholdData.value?.let { threshold ->
                        threshold.historyMax?.let { HistoryView(
                            paddingValues = padding,
                            data = it,
                            label_a = types?.get(1)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(1).toString(),
                            label_b = types?.get(2)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(2).toString(),
                            label_c = types?.get(3)
                                ?: Constants.deviceObjectsZones.expand["default"]?.get(3).toString()
                        ) }

                        if (pleaseWait.value) {
                            PleaseWaitDialog(
                                state = pleaseWait,
                                text = waitText,
                                message = message
                            )
                        }
                    }
                }
            }

            else -> {}
        }
    }

    /**
     * Builds the editable form for one record as a scrolling column. It holds, in order: alert
     * colour chips, the max custom name, the orange and red threshold ranges with the min custom
     * name, the current values labelled with a, b and c, the activation text, and a reset button.
     * Inputs write into thresholdData directly, and the lambdas that call the view model read the
     * object's properties at the moment they fire, not when composed.
     */
    @OptIn(ExperimentalMaterialApi::class,
         ExperimentalTextApi::class
    )
    @Composable
    fun ThreeItemViews(
        paddingValues: PaddingValues,
        thresholdData: ThresholdDataKotlin,
        a: String,
        b: String,
        c: String
    ) {

        // Remembered so that the scroll position survives the recompositions triggered by the
        // collected flows.
        val scrollState = rememberScrollState()

        // The Scaffold padding is applied first so the content starts below the top bar.
        // verticalScroll lets the cards, the text field and the button run past the screen height.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(8.dp)
                .fillMaxSize()
                .verticalScroll(scrollState)
        ) {

            // The border is transparent, so only the 2 dp elevation and the surface colour set
            // each card apart from the background. The other cards in this form repeat this setup.
            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize(),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)
            ) {
                Column(
                    modifier = Modifier
                        .padding(8.dp)
                ) {
                    // Section titles append a colon to the resource string and use the theme's
                    // secondary colour.
                    val alertColor = stringResource(id = R.string.alert_color)
                    Text(
                        text = "$alertColor:",
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Each chip carries weight(1f), so the three chips share the row's width
                    // equally.
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // A chip is marked as chosen when max_color equals that colour's
                        // colorCode. If max_color holds a code that none of the three use, no chip
                        // is marked. A tap passes this chip's ThresholdColor and the whole record
                        // to closeWithDelayColor, and the Boolean that ColorItem hands over is
                        // ignored.
                        ColorItem(
                            modifier = Modifier
                                .fillMaxWidth(0.33f)
                                .padding(horizontal = 4.dp)
                                .height(36.dp)
                                .weight(1f),
                            color = Color(0xFF20e270),
                            selected = thresholdData.max_color == ThresholdColor.GREEN.colorCode,
                            checked = thresholdData.max_color == ThresholdColor.GREEN.colorCode,
                            onClick = {
                                viewModel.closeWithDelayColor(ThresholdColor.GREEN, thresholdData)
                            }
                        )

                        ColorItem(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .padding(horizontal = 4.dp)
                                .height(36.dp)
                                .weight(1f),
                            color = Color(0xFFff7f0f),
                            selected = thresholdData.max_color == ThresholdColor.ORANGE.colorCode,
                            checked = thresholdData.max_color == ThresholdColor.ORANGE.colorCode,
                            onClick = {
                                viewModel.closeWithDelayColor(ThresholdColor.ORANGE, thresholdData)
                            }
                        )
                        ColorItem(
                            modifier = Modifier
                                .fillMaxWidth(0.5f)
                                .padding(horizontal = 4.dp)
                                .height(36.dp)
                                .weight(1f),
                            color = Color(0xFFc6172e),
                            selected = thresholdData.max_color == ThresholdColor.RED.colorCode,
                            checked = thresholdData.max_color == ThresholdColor.RED.colorCode,
                            onClick = {
                                viewModel.closeWithDelayColor(ThresholdColor.RED, thresholdData)
                            }
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            val customName = stringResource(id = R.string.custom_name)
            // remember has no key, so this state takes max_custom_name from the first record
            // composed here. A later record emitted by the flow does not change the text shown.
            var maxCustomName by remember {
                mutableStateOf(thresholdData.max_custom_name)
            }

            // onValueChange stores the input in the remembered state and in the threshold data.
            OutlinedTextField(
                value = maxCustomName,
                onValueChange = {
                    maxCustomName = it
                    thresholdData.max_custom_name = it
                },
                label = { Text(text = customName, fontSize = 14.sp) },
                singleLine = true,
                textStyle = TextStyle(fontSize = 14.sp),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp)
                    .animateContentSize()
                    .onFocusChanged {
                        // onFocusChanged runs on every change of focus state. So submitMax is
                        // called both when the field gains focus and when it loses it, each time
                        // with the record as it stands then.
                        viewModel.submitMax(
                            ThresholdTag.MAX,
                            thresholdData
                        )
                    }
                    .onAnyKey {
                        // The same submit is also sent from onAnyKey and from the Done action of
                        // the keyboard. Each of the three paths passes the same thresholdData
                        // object that onValueChange writes into.
                        viewModel.submitMax(
                            ThresholdTag.MAX,
                            thresholdData
                        )
                    },
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done
                ),                keyboardActions = KeyboardActions(
                    onDone = {
                        viewModel.submitMax(
                            ThresholdTag.MAX,
                            thresholdData
                        )
                    }
                ),
            )

            Spacer(modifier = Modifier.height(8.dp))

            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize(),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {

                    val thresholds = stringResource(id = R.string.thresholds)

                    Text(
                        text = "$thresholds:",
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(4.dp)
                    ) {
                        Text(
                            text = "Green / Orange",
                            fontSize = 14.sp,
                            modifier = Modifier.padding(start = 8.dp),
                            color = MaterialTheme.colors.secondary
                        )

                        // A snapshot of min taken at first composition. The range fields below
                        // write to thresholdData.min, not to this state, so the orange description
                        // keeps the first value.
                        val minValue = remember { mutableStateOf(thresholdData.min) }

                        // The whole label block appears only when both aMax and aMaxColor are
                        // non-null. aMax, bound as it, is printed on its own line above the colour
                        // line.
                        thresholdData.aMax?.let {
                            // Remembered inside the let, so this slot exists only while aMax is
                            // non-null. It snapshots max the same way minValue snapshots min.
                            val maxValue = remember {
                                mutableStateOf(thresholdData.max)
                            }

                            thresholdData.aMaxColor?.let { checkColor ->
                                val morethan = stringResource(id = R.string.more_than)

                                // Builds the description by matching aMaxColor against each
                                // colour's code. For example, if aMaxColor equals ORANGE's code
                                // and min was 20 at first composition, the text is the more_than
                                // string followed by 20. GREEN's code gives the lowercased GREEN
                                // name, and a code matching none of the three gives "n/a".
                                val text = when (checkColor) {
                                    ThresholdColor.GREEN.colorCode -> ThresholdColor.GREEN.name.lowercase()
                                    ThresholdColor.ORANGE.colorCode -> "$morethan ${minValue.value}"
                                    ThresholdColor.RED.colorCode -> "$morethan ${maxValue.value}"
                                    else -> "n/a"
                                }
                                Text(text = "${it}", fontSize = 14.sp)
                                // Prints the code itself followed by the description in
                                // parentheses, for example the green code followed by "(green)".
                                Text(text = "$checkColor($text)", fontSize = 14.sp)

                            }
                        }
                        Spacer(modifier = Modifier.height(8.dp))

                        // Orange range: editable min - max
                        Row(
                            modifier = Modifier.padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Both side boxes use weight(1f), so after the separator text takes
                            // its natural width, the two fields split the remaining width evenly.
                            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                // onValueChange writes the typed text into thresholdData.min.
                                // clickAction reads thresholdData.min when it fires, so
                                // closeWithDelay receives the latest edited value with the MIN
                                // tag.
                                autoSizeTextField(
                                    text = thresholdData.min,
                                    fontColor = ThresholdColor.ORANGE.textColor,
                                    isClick = true,
                                    clickAction = {
                                        viewModel.closeWithDelay(
                                            updateValueStr = thresholdData.min,
                                            tag = ThresholdTag.MIN,
                                            thresholdData = thresholdData
                                        )
                                    },
                                    onValueChange = { thresholdData.min = it }
                                )
                            }
                            Text(text = " - ", color = ThresholdColor.ORANGE.textColor, textAlign = TextAlign.Center)
                            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                // This field edits max, and so does the left field of the red row
                                // below. Both fields write into the same property, and a click on
                                // either sends it to closeWithDelay with the MAX tag.
                                autoSizeTextField(
                                    text = thresholdData.max,
                                    fontColor = ThresholdColor.ORANGE.textColor,
                                    isClick = true,
                                    clickAction = {
                                        viewModel.closeWithDelay(
                                            updateValueStr = thresholdData.max,
                                            tag = ThresholdTag.MAX,
                                            thresholdData = thresholdData
                                        )
                                    },
                                    onValueChange = { thresholdData.max = it }
                                )
                            }
                        }

                        // Red range: editable max, read-only aMax
                        Row(
                            modifier = Modifier.padding(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                // Same wiring as the right orange field: the edit goes into
                                // thresholdData.max, and the click sends the current max with the
                                // MAX tag.
                                autoSizeTextField(
                                    text = thresholdData.max,
                                    fontColor = ThresholdColor.RED.textColor,
                                    isClick = true,
                                    clickAction = {
                                        viewModel.closeWithDelay(
                                            updateValueStr = thresholdData.max,
                                            tag = ThresholdTag.MAX,
                                            thresholdData = thresholdData
                                        )
                                    },
                                    onValueChange = { thresholdData.max = it }
                                )
                            }
                            Text(text = " - ", color = ThresholdColor.RED.textColor, textAlign = TextAlign.Center)
                            Box(modifier = Modifier.fillMaxWidth().weight(1f)) {
                                autoSizeTextField(
                                    text = thresholdData.aMax,
                                    fontColor = ThresholdColor.RED.textDisabledColor,
                                    isClick = false,
                                    clickAction = { },
                                    onValueChange = { }
                                )
                            }
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    // As with the max name, this remembers minCustomName only once. The field's
                    // onValueChange stores input in the state and the threshold data.
                    var minCustomName by remember {
                        mutableStateOf(thresholdData.minCustomName)
                    }
                    // This field reuses the custom_name label and submits through submitMin on the
                    // same three paths as the max name field: focus change, onAnyKey and the Done
                    // action.
                    OutlinedTextField(
                        value = minCustomName,
                        onValueChange = {
                            minCustomName = it
                            thresholdData.minCustomName = it
                        },
                        label = { Text(text = customName, fontSize = 14.sp) },
                        singleLine = true,
                        textStyle = TextStyle(fontSize = 14.sp),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(8.dp)
                            .animateContentSize()
                            .onFocusChanged {
                                viewModel.submitMin(
                                    ThresholdTag.MIN,
                                    thresholdData
                                )
                            }
                            .onAnyKey {
                                viewModel.submitMin(
                                    ThresholdTag.MIN,
                                    thresholdData
                                )
                            },
                        keyboardOptions = KeyboardOptions(
                            imeAction = ImeAction.Done
                        ),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                viewModel.submitMin(
                                    ThresholdTag.MIN,
                                    thresholdData
                                )
                            }
                        ),
                    )
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize(),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {

                    val values = stringResource(id = R.string.values)

                    Text(
                        text = "$values:",
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Column {
                        val item = stringResource(id = R.string.threshold)
                        // The three labelled lines take their prefixes from the a, b and c strings
                        // that ViewModelContent resolved from the device type.
                        Text(text = thresholdData.min, fontSize = 14.sp)
                        Text(text = "$item: ${thresholdData.min}", fontSize = 14.sp)
                        Text(text = "$a : ${thresholdData.value.toString()}", fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
                        Text(text = "$b : ${thresholdData.aMax}", fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
                        Text(text = "$c : ${thresholdData.aMax}", fontSize = 14.sp, modifier = Modifier.padding(vertical = 2.dp))
                    }
                }
            }

            Spacer(modifier = Modifier.height(8.dp))

            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize()
                ,
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)

            ) {
                Column(
                    modifier = Modifier.padding(8.dp)
                ) {
                    val activation = stringResource(id = R.string.activation)
                    Text(
                        text = "$activation:",
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 8.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(8.dp))

                    Column {
                        // All activation strings are resolved before the branches below, so each
                        // branch only picks from them.
                        val enableAll = stringResource(id = R.string.enable_all_days_of_week)
                        val thirsday = stringResource(id = R.string.thirsday)
                        val beActivatedDuring = stringResource(id = R.string.will_be_activated_during)
                        val activationTph = stringResource(id = R.string.activation_is_turn_off)
                        val allDayOfTheWeek = stringResource(id = R.string.allDayOfTheWeek)
                        val modifyActivation = stringResource(id = R.string.modify_activation)

                        // description is inserted exactly as stored here. Only the branch for
                        // other device types further down substitutes 0-24 when it is empty.
                        Text(text = "$enableAll ( $thirsday ${beActivatedDuring}: ${thresholdData.description})", fontSize = 14.sp)
                        // Only thing_type "thp" or "ai" reads zone_times. If zone_times, zone1 or
                        // day01 is missing, each case shows only the turn-off text. For example, a
                        // "thp" device that has zone_times but no zone1 shows the turn-off text.
                        if (viewModel.device.thing_type == "thp" || viewModel.device.thing_type == "ai"){
                            if (viewModel.device.zone_times ==null){

                                Text(text = activationTph, fontSize = 14.sp)
                            }else if (viewModel.device.zone_times?.zone1 ==null){

                                Text(text = activationTph, fontSize = 14.sp)
                            }else if(viewModel.device.zone_times?.zone1?.days?.day01== null){

                                Text(text = activationTph, fontSize = 14.sp)
                            } else{
                                // The earlier checks guarantee that day01 is non-null here, so
                                // toString prints its value.
                                Text(text = "$allDayOfTheWeek ( ${viewModel.device.zone_times?.zone1?.days?.day01.toString()}» )", fontSize = 14.sp)

                            }
                        } else{
                            // For example, an empty description is printed as 0-24, while any
                            // other description is printed exactly as stored.
                            Text(text = "$allDayOfTheWeek ( Thursday Be activated during:${if (thresholdData.description.isEmpty()){
                                "0-24"
                            }else {
                                thresholdData.description
                            }})", fontSize = 14.sp)
                        }

                        Spacer(modifier = Modifier.height(8.dp))

                        OutlinedButton(
                            onClick = { },
                            border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                            shape = RoundedCornerShape(8.dp),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            Text(text = modifyActivation)
                        }

                    }
                }
            }


            Spacer(modifier = Modifier.height(16.dp))

            val resetDefaultValues = stringResource(id = R.string.resetDefaultValues)
            val restoreGlobalSettings = stringResource(id = R.string.restoreGlobalSettings)

            OutlinedButton(
                onClick = { },
                border = BorderStroke(1.dp, MaterialTheme.colors.primary),
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.fillMaxWidth()
            ) {
                // predefined chooses the button label: resetDefaultValues for a predefined record
                // and restoreGlobalSettings otherwise.
                Text(text = if (thresholdData.predefined) { resetDefaultValues } else { restoreGlobalSettings } )
            }
        }
    }

    /**
     * Read-only view of one history entry. One card holds its date, its min and the three labelled
     * values; a second card holds activation text that depends on the device type, using the same
     * zone_times checks as the form. It takes its labels from the caller and reads the device from
     * the shared view model.
     */
    @Composable
    fun HistoryView(
        paddingValues: PaddingValues,
        data: ThresholdHistoryDataKotlin,
        label_a: String,
        label_b: String,
        label_c: String
    ) {
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(8.dp)
                .fillMaxSize()
        ) {

            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize(),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {

                    val threshold =  stringResource(id = R.string.threshold_histories)
                    Text(
                        text = threshold,
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // createdAt is passed through Constants.parseServerTimeToDateOnly before
                    // display, so what appears here is whatever that helper returns.
                    Text(
                        text = Constants.parseServerTimeToDateOnly(data.createdAt),
                        fontSize = 14.sp,
                        modifier = Modifier.padding(start = 4.dp)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The labels here are followed by a space rather than the " : " used in
                        // the editable form.
                        val min = stringResource(id = R.string.min)
                        Text(text = "$min ${data.min}", fontSize = 14.sp)
                        Text(
                            text = "$label_a ${data.value}",
                            fontSize = 14.sp,
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                        Text(
                            text = "$label_b ${data.aMax}",
                            fontSize = 14.sp,
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                        Text(
                            text = "$label_c ${data.aMax}",
                            fontSize = 14.sp,
                            modifier = Modifier.padding(vertical = 4.dp)
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))

            OutlinedCard(
                modifier = Modifier
                    .fillMaxSize(),
                elevation = CardDefaults.outlinedCardElevation(defaultElevation = 2.dp),
                shape = RoundedCornerShape(8.dp),
                colors = CardDefaults.outlinedCardColors(
                    containerColor = MaterialTheme.colors.surface
                ),
                border = BorderStroke(1.dp, color = Color.Transparent)
            ) {
                Column(modifier = Modifier.padding(8.dp)) {
                    val activation = stringResource(id = R.string.activation)
                    Text(
                        text = activation,
                        fontSize = 14.sp, modifier = Modifier.padding(start = 4.dp),
                        color = MaterialTheme.colors.secondary
                    )
                    Spacer(modifier = Modifier.height(16.dp))

                    val enableAll = stringResource(id = R.string.enable_all_days_of_week)
                    val beActivated = stringResource(id = R.string.will_be_activated_during)
                    val turnOff = stringResource(id = R.string.activation_is_turn_off)
                    val periode = stringResource(id = R.string.periode)
                    val day = stringResource(id = R.string.day1)

                    // The same device-type gate as in ThreeItemViews: for "thp" or "ai", a missing
                    // zone_times, zone1 or day01 each shows only the turn-off text. Other device
                    // types always show the description line followed by the turn-off text.
                    if (viewModel.device.thing_type == "thp" || viewModel.device.thing_type == "ai"){
                        if (viewModel.device.zone_times ==null){
                            Text(text = turnOff, fontSize = 14.sp)
                        }else if (viewModel.device.zone_times?.zone1 ==null){
                            Text(text = turnOff, fontSize = 14.sp)
                        }else if(viewModel.device.zone_times?.zone1?.days?.day01== null){
                            Text(text = turnOff, fontSize = 14.sp)

                        }else{
                            // This branch is reached only when zone_times, zone1 and day01 are all
                            // present. The period line shows the entry's description.
                            Text(text = "$enableAll ( ${periode}: ${data.description})", fontSize = 14.sp)
                            Text(text = "$day 0❯0❯", fontSize = 14.sp)
                        }
                    } else {
                        Text(text = "$enableAll ( $day ${beActivated}: ${data.description})", fontSize = 14.sp)
                        Text(text = turnOff, fontSize = 14.sp)
                    }
                }
            }
        }
    }

    /**
     * One colour chip. The colour fills the chip through both the background modifier and the chip
     * colours, for enabled and disabled states alike. selected drives the chip's own selected
     * state, and checked drives the two radio buttons. Every tap, whether on the chip or on either
     * radio button, calls onClick with checked; for example, tapping the green chip while
     * max_color already equals GREEN's code passes true.
     */
    @ExperimentalMaterialApi
    @Composable
    fun ColorItem(
        color: Color,
        selected: Boolean,
        checked: Boolean,
        modifier: Modifier,
        onClick: ((Boolean) -> Unit)
    ) {
        FilterChip(
            selected = selected,
            onClick = { onClick.invoke(checked) },
            modifier = modifier.background(color),
            colors = ChipDefaults.filterChipColors(
                backgroundColor = color,
                disabledBackgroundColor = color
            ),
            trailingIcon = {
                RadioButton(
                    selected = checked,
                    onClick = { onClick.invoke(checked) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.primary
                    ),
                )
            },
            selectedIcon = {
                RadioButton(
                    selected = checked,
                    onClick = { onClick.invoke(checked) },
                    colors = RadioButtonDefaults.colors(
                        selectedColor = MaterialTheme.colors.primary
                    )
                )
            }
        ) {}
    }

    /**
     * Modal notice shown while state is true. It reads state itself, so callers can pass the
     * collected State directly. onDismissRequest is empty, so pressing back or tapping outside
     * leaves the dialog on screen; it goes away only when the state turns false.
     */
    @Composable
    fun PleaseWaitDialog(
        state: State<Boolean>,
        text: String,
        message: String
    ) {
        if (state.value) {
            AlertDialog(
                onDismissRequest = { },
                title = { Text(text = text) },
                text = { Text(text = message) },
                confirmButton = {
                    Button(onClick = { }) {
                        Text(text = "Close")
                    }
                },
                dismissButton = {
                    Button(onClick = { }) {
                        Text(text = "Close")
                    }
                }
            )
        }
    }
}
