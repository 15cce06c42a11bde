/*
 * Draws a centered Material 3 top app bar inside UhooSurface, with a title, an optional subtitle
 * stacked beneath it and a navigation icon button in the leading slot. The caller passes the icon
 * as a drawable resource id and a callback that runs when the button is tapped.
 */
package app.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import theme.RippleColor

/**
 * Annotating with the experimental marker itself, rather than opting in, is needed because
 * CenterAlignedTopAppBar is experimental, and it passes that opt-in requirement on to every
 * caller.
 */
@ExperimentalMaterial3Api
@Composable
fun AppCenterTopAppBar(@DrawableRes navigationIcon: Int,
                       navigationIconClick: () -> Unit,
                       title: String,
                       subtitle: String? = null) {
    UhooSurface {
        // In the navigation slot, both the IconButton's onClick and its clickable modifier call
        // navigationIconClick, and the modifier draws its ripple in RippleColor using a new
        // interaction source.
        CenterAlignedTopAppBar(
                title = {
                    Column(
                            modifier = Modifier.fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(
                                text = title,
                                style = MaterialTheme.typography.h6,
                                textAlign = TextAlign.Center)
                        // When subtitle is null only the title is drawn, and the Column's centered
                        // arrangement keeps that single line centered within the bar's fixed 50 dp
                        // height.
                        subtitle?.let {
                            Text(
                                    text = it,
                                    style = MaterialTheme.typography.subtitle2,
                                    textAlign = TextAlign.Center)
                        }
                    }
                },
                modifier = Modifier.height(50.dp),
                navigationIcon = {
                    IconButton(
                            onClick = { navigationIconClick() },
                            modifier = Modifier.clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = ripple(color = RippleColor),
                                    onClick = { navigationIconClick() })) {
                        Icon(
                                painter = painterResource(id = navigationIcon),
                                contentDescription = "")
                    }
                })
    }
}
