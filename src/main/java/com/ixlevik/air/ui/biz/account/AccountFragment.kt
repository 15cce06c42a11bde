/*
 * Shows the account screen inside BizMainActivity. It fills labels from the cached user and saved
 * prefs, loads the avatar through a fragment-scoped view model, and sends menu taps to other
 * activities, dialogs or the browser. onCreate keeps the child fragment manager, and onViewCreated
 * then runs initialize, which builds the view model, binds the layout and starts observing.
 * Results from the account and appearance activities come back through launchers registered when
 * the fragment is built, and refresh the name, photo, user or selected tab.
 */
package com.ixlevik.air.ui.biz.account

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.avatar.UserAvatarViewModel
import app.cache.AppPrefs
import app.databinding.DeviceDetailBinding2
import app.ext.makeGone
import app.ext.makeVisible
import app.ext.observe
import app.ui.base.DataBindingFragment
import app.ui.dialogs.MessageBottomSheet
import app.ui.state.DataBindingHost
import app.ui.state.UiState
import setup.DeviceSetupDialog
import com.ixlevik.air.data.remote.models.UserRole
import com.ixlevik.air.data.remote.models.UserRoleType
import com.ixlevik.air.ui.biz.BizMainActivity
import com.ixlevik.air.ui.menu.account.UserAccountActivity
import com.ixlevik.air.ui.menu.appearance.AppearanceActivity
import com.ixlevik.air.ui.menu.datadownload.DataDownloadActivity
import com.ixlevik.air.ui.menu.language.LanguageActivity
import com.uhooair.R
import factory.ViewModelFactory
import javax.inject.Inject
import ui.main.MainViewModel

/**
 * Also acts as the click listener for the logout dialog that it passes to the host's showDialog.
 */
class AccountFragment : DataBindingFragment<DeviceDetailBinding2>(R.layout.fragment_account),
    DataBindingHost<DeviceDetailBinding2>, DialogInterface.OnClickListener {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Instance fields

    private lateinit var logoutDialog: AlertDialog

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Declared by a supertype and assigned only in initialize, so it must not be read before
     * onViewCreated.
     */
    override lateinit var baseViewModel: UserAvatarViewModel

    /**
     * Activity-scoped, so this is the same instance the host activity and its other fragments get.
     */
    private val viewModelDelegate: Lazy<MainViewModel> = activityViewModels()

    /**
     * Resolved on first access, so it is only valid once the fragment is attached.
     */
    private val mainViewModel: MainViewModel get() = viewModelDelegate.value

    private lateinit var childFragManager: FragmentManager

    /**
     * This cast throws if the fragment is hosted by any other activity.
     */
    private val bizMainActivity: BizMainActivity
        get() = activity as BizMainActivity

    /**
     * Registered when the fragment is constructed, because the Activity Result API refuses
     * registration after the fragment has started.
     */
    private val editAccountLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // RESULT_OK re-reads the name and photo from the cache; any result code other than
                // RESULT_OK or 1001 is ignored.
                Activity.RESULT_OK -> {
                    binding.valueLabel3.text = app.cache.user.name
                    refreshPhoto()
                }
                // Result code 1001 leaves the labels as they are and asks the host to refresh the
                // user instead.
                1001 -> bizMainActivity.refreshUser()
            }
        }

    private val appearanceLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A successful return from the appearance screen moves the host to the home tab.
            bizMainActivity.selectTab(R.id.homeFragment, true)
        }
    }

    // endregion Instance fields
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // region Utility Methods

    private fun initialize() {
        // Scoped to this fragment, unlike MainViewModel, so avatar loading state ends with the
        // fragment. Nothing is injected: the factory is made here.
        viewModelFactory = ViewModelFactory(app)
        // With this fragment as owner, the provider returns the same instance across configuration
        // changes until the fragment is destroyed.
        baseViewModel = ViewModelProvider(
            this,
            viewModelFactory
        ).get(UserAvatarViewModel::class.java)

        observeApiErrors(baseViewModel)

        // The fragment itself, not baseViewModel, is handed to the layout as its view model
        // variable.
        binding.setViewModel(this)
        observeViewModel()
    }

    private fun observeViewModel() {

        // A null value counts as not loading, so the spinner is hidden.
        observe(baseViewModel.loadingObservable) {
            if(it != null && it){
                binding.progressBar.makeVisible()
            }else{
                binding.progressBar.makeGone()
            }
        }

        // Only SuccessState redraws the photo; other states leave the view as it is.
        observe(baseViewModel.result) {
            if(it is UiState.SuccessState){
                refreshPhoto()
            }
        }

        // Skips the network load when a bitmap is already cached, for example when the tab is
        // shown again.
        if(app.cache.bitmap == null){
            baseViewModel.loadAvatar()
        }else{
            refreshPhoto()
        }
    }

    /**
     * Always hides the spinner; if the cache still has no bitmap, the current image is left in
     * place.
     */
    private fun refreshPhoto(){
        binding.progressBar.makeGone()
        if(app.cache.bitmap != null){
            binding.avatarImage.setImageBitmap(app.cache.bitmap)
        }
    }

    // endregion Utility Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // region DataBindingHost Impl

    override fun setupBinding(binding: DeviceDetailBinding2) = binding.bindContent()

    /**
     * Reads the cache only at bind time, so later changes appear only where code sets a label
     * again, as the account launcher does for valueLabel3.
     */
    override fun DeviceDetailBinding2.bindContent() {
        bizMainActivity.setStatusBarColor(R.color.uhooWhite)
        valueLabel3.text = app.cache.user.name
        valueLabel1.text = app.cache.user.companyName
        valueLabel2.text = AppPrefs.getCurrentUsername(requireContext())
        valueLabel8.text = getString(R.string.version) + " 7.0"
        val userLanguage = app.cache.user.language
        // A user with no language shows an empty label instead of a localized name.
        valueLabel4.text = if (userLanguage == null) "" else userLanguage.getLocalizedName(requireContext())
    }

    // endregion DataBindingHost Impl
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // region Collaborator Overrides

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    /**
     * Clicks from any dialog other than logoutDialog are ignored, as is a neutral button.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (dialog == logoutDialog) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> bizMainActivity.logout()
                DialogInterface.BUTTON_NEGATIVE -> dialog?.dismiss()
            }
        }
    }

    // endregion Collaborator Overrides
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // region Override Fun

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Kept so the bottom sheet and setup dialog in onClick(View) attach as children of this
        // fragment.
        childFragManager = childFragmentManager
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initialize touches binding, so it has to run after the view exists, not in onCreate.
        initialize()
    }

    // endregion Override Fun
    ////////////////////////////////////////////////////////////////////////////////////////////////

    // region Event Handlers
    override fun onClick(view: View) {
        // View ids with no branch here do nothing.
        when(view.id){
            R.id.btn_drawer_appearance -> {
                appearanceLauncher.launch(
                    Intent(requireContext(), AppearanceActivity::class.java).also {
                        // Both LiveData values must already be set, because !! throws on null.
                        it.putExtra("extra_has_aura",
                            mainViewModel.hasNewFirmware.value!!)
                        it.putExtra("extra_has_home",
                            mainViewModel.canRefresh.value!!)
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
            }

            R.id.btn_drawer_data_download ->{
                startActivity(Intent(requireContext(), DataDownloadActivity::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
            }

            R.id.btn_drawer_devices -> {
                val role = app.cache.user.userRole
                val roleType = app.cache.user.userRoleType
                // Example: role USER with roleType COMPANY or CLIENT gets the disabled message;
                // role USER with any other roleType, or any other role, opens DeviceSetupDialog.
                val isAllow = role == UserRole.USER
                val isAdmin = roleType == UserRoleType.CLIENT ||
                        roleType == UserRoleType.COMPANY

                if(isAllow && isAdmin) {
                    // The sheet only informs the user; its button has an empty action.
                    MessageBottomSheet.FACTORY
                        .newInstance(
                            MessageBottomSheet.BottomSheetModel(
                                null,
                                desc = getString(R.string.device_setup_disabled_error),
                                primaryBtnText = getString(R.string.okay_label),
                                primaryBtnAction = {}
                            )
                        ).show(childFragManager, MessageBottomSheet.FACTORY.getLogTag())
                }else{
                    DeviceSetupDialog().show(childFragManager, DeviceSetupDialog.logTag)
                }
            }

            R.id.btn_drawer_account -> {
                editAccountLauncher.launch(
                    Intent(requireContext(), UserAccountActivity::class.java).also {
                        it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )
            }

            // Help, privacy policy and terms all open a web address in whatever app handles
            // ACTION_VIEW.
            R.id.btn_drawer_help -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/support")))
            }

            R.id.btn_drawer_language -> {
                // Uses the host's launcher, so the result goes to the activity's callback rather
                // than to this fragment.
                val languageLauncher = bizMainActivity.restartLauncher
                languageLauncher.launch(Intent(requireContext(), LanguageActivity::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                })
            }

            R.id.btn_drawer_logout -> {
                // The returned dialog is stored so that onClick(DialogInterface, Int) can
                // recognise it; !! requires showDialog to return a dialog.
                logoutDialog = bizMainActivity.showDialog(
                    false,
                    false,
                    null,
                    getString(R.string.main_confirm_logout),
                    null,
                    getString(R.string.logout),
                    getString(R.string.cancel),
                    this@AccountFragment
                )!!
            }

            R.id.btn_drawer_policy -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/privacy-policy/")))
            }

            R.id.btn_drawer_terms -> {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://company.example/terms/")))
            }
        }
    }

    // endregion Event Handlers
    ////////////////////////////////////////////////////////////////////////////////////////////////
}
