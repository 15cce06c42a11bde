/*
 * Shows a list of languages from LanguageViewModel and saves the one the user taps. onCreate sets
 * the Compose content, then gets the view model, subscribes to its save event and asks it to load
 * the languages. LanguageActivityView reads the view model's languages, loadingState and
 * updatedContext while it composes, and it redraws when they change. Each row calls saveLanguage.
 * The outcome comes back through saveLanguageEvent, which sets the activity result and shows a
 * toast or an error dialog.
 */
package com.ixlevik.air.ui.menu.language

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.material3.Divider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelProvider
import app.ui.base.ErrorHandlingActivity
import com.ixlevik.air.api.model.Language
import com.uhooair.R
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.ui.graphics.Color
import app.ui.components.UhooSurface
import app.ui.components.AppCenterTopAppBar
import app.ui.components.ProgressBar
import app.ext.observe
import app.ext.showShortToast
import app.ui.state.UiState
import theme.AppTheme
import app.theme.ThemeColorPalette
import app.language.LanguageViewModel

/**
 * The view model is lateinit, so nothing may read it before initViewModel assigns it inside
 * onCreate.
 */
class LanguageActivity : ErrorHandlingActivity() {
    override lateinit var baseViewModel: LanguageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LanguageActivityView()
        }
        // Runs right after setContent in the same onCreate call, so baseViewModel is set before
        // the composition first reads it.
        initViewModel()
    }

    private fun initViewModel() {
        // The factory comes from the base activity. The provider scopes the view model to this
        // activity, so it survives configuration changes.
        baseViewModel = ViewModelProvider(this, viewModelFactory).get(LanguageViewModel::class.java)
        observeViewModel()
        observeUiEvents()
    }

    private fun observeUiEvents() {
        // Only the save result is handled here. The language list is read straight from view model
        // state inside the composable.
        observe(baseViewModel.saveLanguageEvent) {
            when (it) {
                is UiState.SuccessState -> {
                    // Tells the activity that started this screen that the language changed, so it
                    // can refresh its own texts.
                    setResult(Activity.RESULT_OK)
                    showShortToast(getString(R.string.language_updated))
                }
                is UiState.ErrorState -> {
                    // Shows the error message from the failed save in a dialog with an OK label.
                    showDialog(false, true, null, it.errorMessage, null, R.string.ok, 0, null)
                }
                else -> {}
            }
        }

        // Starts loading the list only after the save observer is in place. The composable shows
        // the result once languages is filled.
        baseViewModel.loadLanguages()
    }

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    private fun LanguageActivityView() {
        AppTheme {
            UhooSurface(
                modifier = Modifier.fillMaxSize(),
                content = {
                    Box(contentAlignment = Alignment.Center) {
                        Scaffold(
                            modifier = Modifier.fillMaxSize(),
                            topBar = {
                                Column {
                                    AppCenterTopAppBar(
                                        navigationIcon = R.drawable.menu_back,
                                        navigationIconClick = {
                                            onBackPressed()
                                        },
                                        // Prefer the context of the newly chosen language for the title
                                        title = if (baseViewModel.updatedContext.value == null) {
                                            // Until a new language has been saved, the title uses
                                            // this activity's own resources.
                                            stringResource(R.string.language)
                                        } else {
                                            (baseViewModel.updatedContext.value as Context).getString(R.string.language)
                                        }
                                    )
                                    Divider(
                                        thickness = 0.5.dp,
                                        color = Color(ThemeColorPalette.getSwatch59().toULong())
                                    )
                                }
                            },
                            content = { padding ->
                                Column(modifier = Modifier.fillMaxSize().padding(padding)) {
                                    // If no list has loaded yet, it uses an empty list, so the
                                    // LazyColumn shows no rows.
                                    val items = baseViewModel.languages.value?.toList() ?: emptyList()
                                    LazyColumn {
                                        itemsIndexed(items) { _, item ->
                                            ListItem(item) {
                                                // Tapping a row only starts the save. The checkmark
                                                // and title change once the view model's state
                                                // updates.
                                                baseViewModel.saveLanguage(item)
                                            }
                                        }
                                    }
                                }
                            }
                        )

                        // Declared after the Scaffold in the centered Box, so the spinner is drawn
                        // on top of the list and in the middle of it.
                        if (baseViewModel.loadingState.value) {
                            ProgressBar()
                        }
                    }
                }
            )
        }
    }

    @Composable
    private fun ListItem(item: Language, onClick: () -> Unit) {
        // One full-width clickable row: the language name, a checkmark slot, and a divider
        // underneath. Tapping anywhere on it runs onClick with a ripple in the swatch color.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = MutableInteractionSource(),
                    indication = ripple(
                        color = Color(ThemeColorPalette.getSwatch12().toULong())
                    ),
                    onClick = { onClick() },
                ),
            content = {
                Column(
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin))
                ) {
                    Row(
                        modifier = Modifier.padding(
                            vertical = dimensionResource(
                                id = R.dimen.margin_small2
                            )
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // weight(1f) lets the name take all the free width, which pushes the
                        // checkmark to the end of the row.
                        Text(text = item.getLocalizedName(applicationContext), modifier = Modifier.weight(1f))

                        // The check mark is only visible for the user's current language
                        Image(
                            painter = painterResource(id = R.drawable.ic_checkbox_on),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(10.dp)
                                .alpha(if (item.code == app.cache.user.language?.code) 1f else 0f)
                        )
                    }
                    // The divider sits inside the padded Column, so it lines up with the text
                    // inset and not with the screen edges.
                    Divider(thickness = 0.5.dp, color = Color(ThemeColorPalette.getSwatch59().toULong()))
                }
            }
        )
    }
}
