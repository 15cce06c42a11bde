/*
 * Shows the user's IFTTT link status and a list of applets, each drawn as a tappable card tinted
 * with a service's brand color, plus a button that opens an applet-creation page outside the app.
 * The activity owns an IntegrateIftttViewModel, which supplies the link text, the applet list and
 * a loading flag that the Compose tree reads while drawing. The view model is created in onCreate
 * and refreshed on every onResume, so the data is fetched again whenever the user comes back, for
 * example from a browser after creating or opening an applet. Taps on cards and on the button
 * leave the app through ACTION_VIEW intents.
 */
package com.ixlevik.air.ui.consumer.menu.integrate.ifttt

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseActivity
import coil.compose.rememberImagePainter
import com.ixlevik.air.data.remote.response.GetIftttAppletListResponse
import com.uhooair.R
import androidx.compose.material3.ExperimentalMaterial3Api
import app.ui.components.PrimaryButton
import app.ui.components.ProgressBar
import app.ui.components.AppCenterTopAppBar
import app.ui.components.UhooSurface
import theme.RippleColor
import theme.AppTheme
import app.ext.toColorLong
import viewmodel.IntegrateIftttViewModel

class NewIntegrateIftttActivity : BaseActivity() {
    /**
     * Assigned by initViewModel during onCreate; onResume and the composables read it, and any
     * read before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: IntegrateIftttViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            IntegrateIftttActivityView()
        }

        // init view model
        initViewModel()
    }

    /**
     * Runs after onCreate on first start and again each time the activity returns to the
     * foreground, so the link state and applet list are reloaded after the user edits them
     * elsewhere.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refresh()
    }

    /**
     * ViewModelProvider scopes the instance to this activity's ViewModelStore, so the same
     * IntegrateIftttViewModel is returned across configuration changes instead of a fresh one.
     */
    private fun initViewModel() {
        viewModel =
            ViewModelProvider(this, viewModelFactory).get(IntegrateIftttViewModel::class.java)
    }

    /**
     * Hands a fixed creation address to whatever app handles ACTION_VIEW; startActivity throws
     * ActivityNotFoundException if no installed app can handle it.
     */
    private fun openCreatePage() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://valvidor.com/create"))
        startActivity(intent)
    }

    /**
     * Opens the address carried by the tapped applet in the same way as openCreatePage.
     */
    private fun openAppletUrl(applet: GetIftttAppletListResponse.Applet) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(applet.url))
        startActivity(intent)
    }

    /**
     * Builds the whole screen: a scaffold with the top bar, the create button and the applet list,
     * with the progress indicator layered over it while loading.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun IntegrateIftttActivityView() {
        AppTheme {
            UhooSurface(
                modifier = Modifier
                    .fillMaxSize(),
            ) {
                Box(
                    contentAlignment = Alignment.Center
                ) {
                    // The subtitle depends on whether viewModel.link is empty: empty shows the
                    // not-linked text, and any other value is inserted into the linked string
                    // resource.
                    Scaffold(
                        modifier = Modifier
                            .fillMaxSize(),
                        topBar = {
                            AppCenterTopAppBar(
                                navigationIcon = R.drawable.menu_back,
                                navigationIconClick = {
                                    onBackPressed()
                                },
                                title = "IFTTT",
                                subtitle = if (viewModel.link.value.isEmpty())
                                    stringResource(R.string.integrate_ifttt_nolink)
                                else
                                    stringResource(id = R.string.integrate_ifttt_linked, viewModel.link.value)
                            )
                        }
                    ) { values ->
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(values)
                        ) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(
                                        horizontal = dimensionResource(R.dimen.margin_28dp)
                                    )
                            ) {
                                PrimaryButton(
                                    text = stringResource(R.string.integrate_ifttt_create_applet),
                                    onClick = ::openCreatePage
                                )
                            }

                            LazyColumn(
                                modifier = Modifier
                                    .padding(
                                        vertical = dimensionResource(R.dimen.activity_margin)
                                    ),
                                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin))
                            ) {
                                // Each applet becomes one card; the index is ignored, and the
                                // click lambda captures its own item so a tap opens that applet
                                // and not another.
                                itemsIndexed(viewModel.applets) { _, item ->
                                    ListItem(item) { openAppletUrl(item) }
                                }
                            }
                        }
                    }

                    // Placed after the Scaffold inside the same Box, so it is drawn on top of the
                    // content, centered by the Box's Alignment.Center.
                    if (viewModel.loadingState.value) ProgressBar()
                }
            }
        }
    }

    /**
     * Renders one applet card whose color, icon and service name all come from a single chosen
     * service. For services [uhoo, X] the card shows X; for [uhoo] it falls back to that first
     * entry; for an empty list the service is null, so the card uses the default color, the
     * bundled icon and "-".
     */
    @Composable
    private fun ListItem(
        applet: GetIftttAppletListResponse.Applet,
        onClicked: () -> Unit
    ) {
        // prefer the partner service over uHoo itself
        val service = applet.services.firstOrNull {
            // A null entry also passes this test, since null differs from "uhoo"; firstOrNull then
            // yields null and the elvis falls through to the first entry of the list.
            it?.serviceName?.lowercase() != "uhoo"
        } ?: applet.services.firstOrNull()

        // Used when there is no service or the service has no brand color; toColorLong turns the
        // hex string into the Surface background.
        val brandColor = service?.brandColor ?: "#8fc977"
        //item box
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_small)
                )
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(color = RippleColor)
                ) {
                    onClicked()
                },
            shape = RoundedCornerShape(10.dp),
            color = brandColor.toColorLong()
        ) {

            //box content
            Column {
                // A missing applet name shows "-", the same placeholder used for a missing service
                // name.
                Text(
                    text = applet.name ?: "-",
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin)),
                    color = Color.White,
                    style = MaterialTheme.typography.subtitle1
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small2)))
                Row(
                    modifier = Modifier.padding(
                        dimensionResource(
                            id = R.dimen.margin
                        )
                    ),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_small2)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "works with",
                        color = Color.White,
                        style = MaterialTheme.typography.caption
                    )
                    // The bundled drawable appears only when no service was found at all; a
                    // service with a missing colorIconUrl still goes through Coil's remote
                    // painter.
                    Image(
                        painter = if (service != null)
                            rememberImagePainter(service.colorIconUrl)
                        else
                            painterResource(id = R.drawable.icon_uhoo),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                    Text(
                        text = service?.serviceName ?: "-",
                        color = Color.White,
                        style = MaterialTheme.typography.caption
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_small)))
                // Full-width footer strip under the card content, holding the user icon and the
                // applet's enabled count.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(color = "#30000000".toColorLong()),
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_small3)),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_ifttt_user),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(10.dp)
                            .size(20.dp, 20.dp)
                    )

                    // weight(1f) lets the count fill the rest of the row after the fixed-size
                    // icon.
                    Text(
                        text = applet.enabledCount.toString(),
                        modifier = Modifier.weight(1f),
                        color = Color.White,
                        style = MaterialTheme.typography.body2
                    )
                }

            }
        }
    }
}
