/*
 * Runs the sign-up form screen. It binds the layout to a SignUpViewModel and pushes the user's
 * choices from the spinner, dropdown, tabs, checkbox, switch and a date picker into the view
 * model's live values. It also reacts to view model streams by filling adapters, toggling a
 * loading overlay and showing dialogs. onCreate must call initViews before observeViewModel and
 * setupListeners, because initViews creates baseViewModel, which both of those use.
 * localizedContext is shared state: every visible string is read from it, and it is swapped when a
 * different language is picked, after which refreshLabels redraws the labels.
 */
package com.ixlevik.air.ui.user.signup

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.SetupFormBinding
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.BaseActivity
import app.ui.state.DateUtils
import app.ui.state.DisplayHelpers
import app.ui.state.LocaleUtils
import app.ui.state.UiState
import com.google.android.material.tabs.TabLayout
import com.ixlevik.air.api.model.Language
import com.ixlevik.air.app.screens.base.modal.ModalDatePickerActivity
import com.uhooair.R
import signup.viewmodel.SignUpViewModel
import java.util.Calendar
import java.util.Locale

class SignUpActivity : BaseActivity() {
    private lateinit var binding: SetupFormBinding
    private lateinit var baseViewModel: SignUpViewModel
    /**
     * Backing list for the timezone spinner adapter, appended in response order by the
     * timezoneResponse observer; the displayedTimezone observer turns a name into a spinner
     * position by looking it up here.
     */
    private val timezoneNames = mutableListOf<String>()
    /**
     * Null until initViews sets it to the activity itself; replaced by a locale-specific context
     * from LocaleUtils when the user picks another language. Readers use !!, so nothing may read
     * it before initViews.
     */
    var localizedContext: Context? = null
        private set

    /**
     * Registered as a property initializer so registration happens during construction, before the
     * activity starts, as the Activity Result API requires.
     */
    private val datePickerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // Only RESULT_OK is handled; the result must carry a Calendar under this key,
                // otherwise the !! or the cast throws.
                val calendar = result.data!!.getSerializableExtra("result_selected_date") as Calendar
                // Formats with applicationContext, so the month name follows that context's
                // locale; refreshLabels later reformats the stored Calendar with localizedContext.
                val birthdayText = DateUtils.formatLocalizedDate(applicationContext, calendar, "dd MMM yyyy")
                baseViewModel.birthDate.value = calendar
                // Upper-casing with Locale.ROOT turns a month like "Mar" into "MAR" whatever the
                // device locale is.
                baseViewModel.birthDateText.value = birthdayText.uppercase(Locale.ROOT)
                binding.nameInput.setText(birthdayText.uppercase(Locale.ROOT))
                // Keeps the raw Calendar on the view so refreshLabels can reformat it in a new
                // language without parsing the displayed text.
                binding.nameInput.setTag(R.id.edit_birthday, calendar)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_sign_up)

        // Order matters: initViews creates baseViewModel and localizedContext, which the observers
        // and listeners registered next both use.
        initViews()
        observeViewModel()
        setupListeners()
    }

    /**
     * The toolbar's up arrow behaves like the back button; any other item goes to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem) = if (item.itemId == android.R.id.home) {
        onBackPressed()
        true
    } else super.onOptionsItemSelected(item)

    private fun handleNetworkError(hasError: Boolean?) {
        // The value is asserted non-null. True shows the snackbar anchored on the loading overlay,
        // and false dismisses it.
        if (hasError!!) {
            showAuthenticatedSnackbar(0, binding.loadingView.root, null)
        } else {
            dismissSnackbar()
        }
    }

    private fun initViews() {
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.menu_back)
        }
        binding.toolbar.toolbarTitle.text = getString(R.string.sign_up)

        // viewModelFactory comes from BaseActivity; this must run before the binding and the
        // observers receive baseViewModel.
        baseViewModel = ViewModelProvider(this, viewModelFactory)[SignUpViewModel::class.java]
        // Lets the layout's binding expressions observe the view model's LiveData with this
        // activity's lifecycle.
        binding.lifecycleOwner = this
        localizedContext = this@SignUpActivity
        binding.setViewModel(baseViewModel)
        binding.setContext(localizedContext)
        // Only the first element of the pair reaches the view model.
        binding.passwordValidations.onPasswordTextChange = {
            baseViewModel.onPasswordChanged(it.first)
        }

        // Timezones arrive later through timezoneResponse and timezonesEvent, whose observers
        // observeViewModel registers after this call.
        baseViewModel.loadTimezones()
        binding.countryInput.dismissDropDown()
        setupTermsLinks(this)
        populateGenderTabs()
    }

    private fun populateGenderTabs() {
        // Clearing first keeps repeated calls from refreshLabels from stacking duplicate tabs.
        // Every call therefore resets the choice to the third tab.
        binding.tabLayout.removeAllTabs()
        val tabs = listOf(
            localizedContext!!.getString(R.string.male),
            localizedContext!!.getString(R.string.female),
            localizedContext!!.getString(R.string.prefer_not)
        )
        tabs.forEach {
            val tabView = layoutInflater.inflate(R.layout.item_gender_tab, null) as TextView
            tabView.text = it
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(tabView))
        }
        // The third tab is the default. On the first call the tab listener is not attached yet, so
        // companyName is set directly below; with tab 2 selected it becomes null.
        binding.tabLayout.getTabAt(2)?.select()
        baseViewModel.companyName.value = when (binding.tabLayout.selectedTabPosition) {
            0 -> "M"
            1 -> "F"
            else -> null
        }
    }

    private fun setupTermsLinks(context: Context) {
        // Returning "" from the transform makes each link's URL exactly the given URL string, with
        // no matched text appended.
        val filter = Linkify.TransformFilter { _, _ -> return@TransformFilter "" }
        val termsPattern = context.getString(R.string.terms_of_use)
        val termsUrl = "https://vendor.example/terms/"
        val privacyPattern = context.getString(R.string.privacy_policy)
        val privacyUrl = "https://vendor.example/privacy-policy/"
        // The agreement text embeds both labels through the format string, so the patterns below
        // can find them.
        binding.titleText.text =
            String.format(context.getString(R.string.signup_agree_gdpr_v2), termsPattern, privacyPattern)
        // Without LinkMovementMethod the spans added by Linkify would not respond to taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        Linkify.addLinks(
            binding.titleText,
            java.util.regex.Pattern.compile(termsPattern),
            termsUrl,
            null,
            filter
        )
        Linkify.addLinks(
            binding.titleText,
            java.util.regex.Pattern.compile(privacyPattern),
            privacyUrl,
            null,
            filter
        )
    }

    fun refreshLabels() {
        // Does nothing while localizedContext is null; otherwise every label is re-read in the
        // chosen language.
        localizedContext?.let { context ->
            supportActionBar!!.title = context.getString(R.string.sign_up)
            binding.lengthText.text = context.getString(R.string.first_name)
            binding.digitText.text = context.getString(R.string.last_name)
            binding.helperText.text = context.getString(R.string.email_address)
            binding.passwordValidations.binding.symbolRule.text =
                context.getString(R.string.password)
            binding.errorText.text = context.getString(R.string.confirm_password)
            binding.symbolText.text = context.getString(R.string.location)
            binding.subtitleText.text = context.getString(R.string.birthday)
            binding.matchText.text = context.getString(R.string.optional)
            binding.lowercaseText.text = context.getString(R.string.language)
            binding.uppercaseText.text = context.getString(R.string.gender)
            binding.toggleSwitch.text = context.getString(R.string.signup_subscribe_newsletter)
            // This plain text is replaced at the end by setupTermsLinks, which writes the
            // formatted, linked version.
            binding.titleText.text = context.getString(R.string.signup_agree_gdpr)
            binding.passwordValidations.setConditionLabels(context)
            binding.saveButton.text = context.getString(R.string.sign_up)

            // The tag exists only after a date has been picked, so the field is reformatted only
            // in that case.
            if (binding.nameInput.getTag(R.id.edit_birthday) != null) {
                val date = binding.nameInput.getTag(R.id.edit_birthday) as java.util.Calendar
                val formattedDate = DateUtils.formatLocalizedDate(context, date, "dd MMM yyyy")
                binding.nameInput.setText(formattedDate.uppercase())
            }
            setupTermsLinks(context)
            // Rebuilding the tabs in the new language also resets the gender choice to the third
            // tab and companyName to null.
            populateGenderTabs()
        }
    }

    fun setupListeners() {
        // The spinner's selected item text is copied unchanged into timezoneValue.
        binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val selected = parent.getItemAtPosition(position).toString()
                baseViewModel.timezoneValue.value = selected
            }

            override fun onNothingSelected(parent: AdapterView<*>) = Unit
        }
        binding.countryInput.setOnItemClickListener { parent, _, position, _ ->
            val current = parent.getItemAtPosition(position) as String
            // The picked display text is matched back to a Language by its name in this activity's
            // context; if no entry matches, !! throws.
            val language =
                baseViewModel.languages.value!!.firstOrNull { it.getLocalizedName(this) == current }!!
            // Re-picking the current language does nothing. Otherwise the context is swapped and
            // pushed into the binding, the labels are redrawn, and only then is the choice stored.
            if (language != baseViewModel.selectedLanguage.value) {
                localizedContext = LocaleUtils.createLocalizedContext(this, language.code)
                binding.setContext(localizedContext)
                refreshLabels()
                baseViewModel.selectedLanguage.value = language
            }
        }
        // Tapping the container toggles the checkbox, which then runs the checked-change listener
        // below.
        binding.container.setOnClickListener { binding.checkBox.toggle() }
        binding.nameLayout.setOnClickListener { openBirthdayPicker() }
        // Gaining focus also opens the picker, so focusing the field with a keyboard or other
        // navigation opens it too.
        binding.nameLayout.editText!!.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) openBirthdayPicker()
        }
        binding.nameInput.setOnClickListener { openBirthdayPicker() }
        // Checked maps to userType 1 and unchecked to 0. Checking also forces personalAccount to
        // false; unchecking leaves it unchanged.
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            val mode: Int =
                when (isChecked) {
                    true -> 1
                    false -> 0
                }
            baseViewModel.userType.value = mode
            if (isChecked) {
                baseViewModel.personalAccount.value = false
            }
        }
        binding.toggleSwitch.setOnCheckedChangeListener { _, isChecked ->
            baseViewModel.subscriptionType.value = if (isChecked) 1 else 0
        }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Tab position maps to companyName the same way as in populateGenderTabs: 0 is
                // "M", 1 is "F", 2 is null. A null tab changes nothing.
                when (tab?.position) {
                    0 -> baseViewModel.companyName.value = "M"
                    1 -> baseViewModel.companyName.value = "F"
                    2 -> baseViewModel.companyName.value = null
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
            override fun onTabReselected(tab: TabLayout.Tab?) = Unit

        })
    }

    fun observeViewModel() {
        observe(this.baseViewModel.timezoneResponse) {
            // Each emission appends its names to timezoneNames and installs a fresh adapter; a
            // null emission throws at !!.
            it!!.forEach { t ->
                this.timezoneNames.add(t.location)
            }
            ArrayAdapter<String>(
                this,
                R.layout.item_base_spinner_dropdown,
                this.timezoneNames
            ).apply {
                setDropDownViewResource(R.layout.item_base_spinner_dropdown)
            }.also { adapter -> binding.spinner.adapter = adapter }

        }

        observe(this.baseViewModel.displayedTimezone) {
            // A non-empty name is looked up in timezoneNames. A null or empty name falls back to
            // the index DisplayHelpers computes from the full response.
            when (!it.isNullOrEmpty()) {
                true -> binding.spinner.setSelection(timezoneNames.indexOf(it))

                else -> {
                    val position =
                        DisplayHelpers.findTimezoneIndex(this.baseViewModel.timezoneResponse.value)
                    binding.spinner.setSelection(position)
                }
            }

        }

        observe(this.baseViewModel.languages) { list ->
            if (list != null) {
                // The default language is the entry matching the saved code, else the "en" entry,
                // which must then exist or !! throws.
                val savedLanguageCode = LocaleUtils.getSavedLanguageCode(this)
                ArrayAdapter(this, R.layout.item_base_spinner_dropdown, ArrayList<String>().apply {
                    list.forEach {
                        this.add(it.getLocalizedName(this@SignUpActivity))
                    }
                }, ).apply {
                    setDropDownViewResource(R.layout.item_base_spinner_dropdown)
                }.let { it ->
                    binding.countryInput.setAdapter(it)
                    var defaultLanguage: Language
                    (list.firstOrNull { it.code == savedLanguageCode }
                        ?: list.firstOrNull { it.code == "en" }!!).also { defaultLanguage = it }
                    // Passing false sets the text without triggering the dropdown's filtering.
                    binding.countryInput.setText(defaultLanguage.getLocalizedName(this), false)
                    // Keeps the shown language text when the view's state is saved and restored.
                    binding.countryInput.freezesText = true
                    // Set directly rather than through the item click listener, so
                    // localizedContext is not swapped here.
                    this.baseViewModel.selectedLanguage.value = defaultLanguage
                }
            }
        }

        observe(baseViewModel.timezonesEvent) { state ->
            when (state) {
                is UiState.LoadingState -> binding.loadingView.root.makeVisible()
                is UiState.ErrorState -> binding.loadingView.root.makeGone()
                is UiState.SuccessState -> binding.loadingView.root.makeGone()
            }
        }
        observe(baseViewModel.languagesEvent) { state ->
            when (state) {
                is UiState.LoadingState -> binding.loadingView.root.makeVisible()
                is UiState.ErrorState -> binding.loadingView.root.makeGone()
                is UiState.SuccessState -> {
                    binding.loadingView.root.makeGone()
                    // The user config is requested only after the languages load succeeds.
                    baseViewModel.loadUserConfig()
                }
            }
        }
        observe(baseViewModel.signUpEvent) { state ->
            when (state) {
                is UiState.LoadingState -> binding.loadingView.root.makeVisible()
                is UiState.ErrorState -> {
                    binding.loadingView.root.makeGone()
                    showDialog(
                        false, true, null, state.errorMessage, null,
                        this.localizedContext!!.getString(R.string.ok), null,
                        DialogInterface.OnClickListener { dialog, i ->
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                // On an error the dialog only closes, leaving the form open for
                                // another try.
                                dialog.cancel()
                            }
                        }
                    )
                }

                is UiState.SuccessState -> {
                    binding.loadingView.root.makeGone()
                    showDialog(
                        false, false, null, state.successMessage, null,
                        this.localizedContext!!.getString(R.string.ok), null,
                        DialogInterface.OnClickListener { _, i ->
                            if (i == DialogInterface.BUTTON_POSITIVE) {
                                // On success, confirming the dialog closes the sign-up screen.
                                this.finish()
                            }
                        }
                    )
                }
            }
        }
        observe(baseViewModel.progressObservable, ::handleNetworkError)
        observe(baseViewModel.passwordError) {
            // Any nonzero code shows the rule errors; zero leaves the current display unchanged.
            if (it!! != 0) binding.passwordValidations.showValidationError(this.localizedContext!!)
        }
        observe(baseViewModel.submitted) {
            // After a submit the rule errors are shown, even if the password has not been touched.
            if (it!!) binding.passwordValidations.showValidationError(this.localizedContext!!)
        }
    }

    private fun openBirthdayPicker(
    ) {
        val intent = Intent(this, ModalDatePickerActivity::class.java).apply {
            // The title comes from localizedContext, so it follows the chosen language.
            putExtra("extra_title", this@SignUpActivity.localizedContext!!.getString(R.string.birthday))
            // Passes the current time as the latest selectable date.
            putExtra("extra_max_date", Calendar.getInstance())
            // With these flags an existing picker instance on top of the task is reused rather
            // than stacked; the three open triggers above can fire close together.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        datePickerLauncher.launch(intent)
    }

    companion object
}
