/*
 * Shows and saves the signed-in user's profile: first and last name, birthday, gender, timezone
 * and avatar photo. onResume and several retry paths call loadRequiredData, which fetches user
 * data, then the timezone list, then the avatar, one step at a time; each successful handler calls
 * it again to start the next step. Saving first sends the text fields, then uploads a newly picked
 * photo if there is one, and only then shows the "profile updated" dialog. Responses come back
 * through onApiResponse and are routed by request code to one handler per call. Leaving with
 * unsaved edits asks the user whether to save first.
 */
package com.ixlevik.air.app.screens.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.RequestQueue;
import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.api.model.Timezone;
import com.ixlevik.air.api.model.UserData;
import com.ixlevik.air.app.core.UhooApp;
import com.ixlevik.air.app.screens.base.modal.ModalDatePickerActivity;
import com.ixlevik.air.app.widget.ClearableEditTextLayout;
import com.ixlevik.air.app.widget.InputLayout;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.ui.base.BaseActivity;
import analytics2.AnalyticsEvent;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;
import app.cache.AppPrefs;
import app.devicesetup2.Logger;
import app.ui.state.BitmapScaler;
import app.ui.state.DateUtils;
import app.ui.state.DeviceFloors;
import app.ui.state.ViewUtils;

/**
 * The activity listens to its own API responses, snackbar dismissals, editor actions, dialog
 * buttons and view clicks. Each shared callback tells its sources apart by request code, dialog
 * identity or view id.
 */
public class UserEditActivity extends BaseActivity
        implements ApiRequest.ResponseListener, NetworkStatusMonitor.DismissListener, TextView.OnEditorActionListener,
        DialogInterface.OnClickListener, View.OnClickListener {
    private UhooApp app;
    private ApiHelper apiHelper;

    /**
     * Each request is kept in a field so that starting the same call again cancels the earlier one
     * if it is still pending.
     */
    private ApiRequest saveRequest;
    private ApiRequest timezonesRequest;
    private ApiRequest userDataRequest;
    private ApiRequest avatarRequest;
    private ApiRequest uploadAvatarRequest;

    private View loadMain, loadPhoto;
    private ScrollView scroller;
    private EditText firstNameEdit, lastNameEdit, birthdayEdit;
    private InputLayout firstNameLayout, lastNameLayout, birthdayLayout;
    private ImageView avatarImage;
    private Spinner timezoneSpinner;

    private CheckBox maleCheck;
    private CheckBox femaleCheck;

    private AlertDialog timezoneErrorDialog;
    private AlertDialog unsavedChangesDialog;
    private AlertDialog profileUpdatedDialog;

    private ArrayAdapter timezoneAdapter;
    /**
     * timezones and timezoneNames are parallel lists: timezoneNames.get(i) is the location of
     * timezones.get(i), and spinner positions index timezoneNames.
     */
    private final List timezones = new ArrayList();
    /**
     * The spinner adapter is built over this same list instance in initViews, so applyTimezones
     * must clear and refill it in place rather than replace it.
     */
    private List timezoneNames = new ArrayList();
    private UserData userData;
    /**
     * Set after any avatar response other than a connection error, so loadRequiredData stops
     * requesting the avatar.
     */
    private boolean avatarLoaded;
    /**
     * Encoded photo that was picked but not yet uploaded. When it is non-null, it counts as an
     * unsaved change and is uploaded after a successful save.
     */
    private byte[] avatarBytes;
    /**
     * A private queue used only for avatar downloads. It is recreated for each load and cancelled
     * in onDestroy.
     */
    private RequestQueue requestQueue;

    private void saveProfile() {
        // Invalid names stop the save after validateInput shows the error. Without loaded userData
        // there is no language code or fallback location to send.
        if (!validateInput() || userData == null) return;
        if (isConnected()) {
            AnalyticsTracker.logEvent(app.getFirebaseAnalytics(), AnalyticsEvent.EDIT_PROFILE_SAVE.getEventName());

            String username = AppPrefs.getCurrentUsername(getApplicationContext());
            String lang = userData.getLanguage().getCode();
            String firstName = firstNameEdit.getText().toString().trim();
            String lastName = lastNameEdit.getText().toString().trim();
            // Falls back to the stored location when the spinner position does not index
            // timezoneNames, for example while the list is still empty.
            int position = timezoneSpinner.getSelectedItemPosition();
            String timezone = position >= 0 && position < timezoneNames.size() ?
                    (String) timezoneNames.get(position) : userData.getLocation();
            Calendar birthday =
                    DateUtils.parseDate(getApplicationContext(), birthdayEdit.getText().toString().trim(), "dd MMM yyyy");
            // If neither box is checked, gender stays null and is sent as null.
            UserData.Gender gender = null;
            if (maleCheck.isChecked()) gender = UserData.Gender.MALE;
            else if (femaleCheck.isChecked()) gender = UserData.Gender.FEMALE;

            // The loading overlay stays up until handleSaveResponse hides it.
            loadMain.setVisibility(View.VISIBLE);
            if (saveRequest != null && !saveRequest.isCanceled()) saveRequest.cancel();
            saveRequest = Api.requestUserEditData(username, firstName, lastName, timezone, birthday, gender, lang, this, this);
            apiHelper.queueAuthorizedRequest(saveRequest);
        } else showSnackbar(0, loadMain, null);
    }

    private void loadTimezones() {
        if (isConnected()) {
            loadMain.setVisibility(View.VISIBLE);
            if (timezonesRequest != null && !timezonesRequest.isCanceled()) timezonesRequest.cancel();
            timezonesRequest = Api.requestDeviceGetTimezones(this, this);
            apiHelper.queueRequest(timezonesRequest);
        } else showSnackbar(0, loadMain, this);
    }

    private void loadAvatar() {
        if (isConnected()) {
            // Requests tagged with this activity on the old private queue are cancelled before a
            // fresh queue replaces it.
            if (requestQueue != null) requestQueue.cancelAll(this);
            requestQueue = ApiHelper.createNewRequestQueue(getApplicationContext());
            loadPhoto.setVisibility(View.VISIBLE);
            if (avatarRequest != null && !avatarRequest.isCanceled()) avatarRequest.cancel();
            avatarRequest = Api.requestUserGetAvatar(requestQueue, this, this);
            // No snackbar appears when offline; onNetworkChanged restarts the sequence once a
            // connection returns.
            apiHelper.queueAuthorizedRequest(avatarRequest);
        }
    }

    private void loadUserData() {
        if (isConnected()) {
            loadMain.setVisibility(View.VISIBLE);
            if (userDataRequest != null && !userDataRequest.isCanceled()) userDataRequest.cancel();
            userDataRequest = Api.requestUserData(this, this);
            apiHelper.queueAuthorizedRequest(userDataRequest);
        } else showSnackbar(0, loadMain, this);
    }

    private void uploadAvatar() {
        // Does nothing unless a new photo was picked. handleSaveResponse relies on this when it
        // chooses between uploading and showing the success dialog.
        if (avatarBytes != null) {
            if (isConnected()) {
                loadMain.setVisibility(View.VISIBLE);
                if (uploadAvatarRequest != null && !uploadAvatarRequest.isCanceled()) uploadAvatarRequest.cancel();
                uploadAvatarRequest = Api.requestUserSetAvatar(avatarBytes, this, this);
                apiHelper.queueAuthorizedRequest(uploadAvatarRequest);
            } else showSnackbar(0, loadMain, null);
        }
    }

    private void applyTimezones(List items) {
        if (items == null) return;
        timezoneNames.clear();
        timezones.clear();
        timezones.addAll(items);
        // Location strings are derived here, so the spinner shows locations while timezones keeps
        // the full Timezone objects.
        for (Timezone timezone : (List<Timezone>) timezones) timezoneNames.add(timezone.getLocation());
        if (timezoneSpinner != null) {
            // A first guess from DeviceFloors.findClosestTimezoneIndex; selectTimezone below
            // overrides it when the user's stored location is found in the list.
            int index = DeviceFloors.findClosestTimezoneIndex(timezones);
            timezoneSpinner.setSelection(index);
        }
        if (timezoneAdapter != null) timezoneAdapter.notifyDataSetChanged();
        selectTimezone();
    }

    private void openBirthdayPicker() {
        Intent intent = new Intent(getApplicationContext(), ModalDatePickerActivity.class);
        intent.putExtra("extra_title", getString(R.string.birthday));
        // The current field text seeds the picker. If it does not parse, the result is handed to
        // the picker unchanged.
        Calendar defaultDate =
                DateUtils.parseDate(getApplicationContext(), birthdayEdit.getText().toString().trim(), "dd MMM yyyy");
        intent.putExtra("extra_default_date", defaultDate);
        // Using the current time as the maximum keeps future birthdays out of reach. The result
        // arrives in onActivityResult under request code 101.
        intent.putExtra("extra_max_date", Calendar.getInstance());
        startActivityForResult(intent, 101);
    }

    private void showBirthday(Calendar date) {
        if (date == null) birthdayEdit.setText("");
        else {
            String text = DateUtils.formatLocalizedDate(getApplicationContext(), date, "dd MMM yyyy");
            // For example, a date formatted as "05 Mar 1990" is shown as "05 MAR 1990". If
            // formatting returns null, the field keeps its previous text.
            if (text != null) birthdayEdit.setText(text.toUpperCase());
        }
    }

    private void populateForm() {
        if (userData == null) return;
        firstNameEdit.setText(userData.getGivenName());
        lastNameEdit.setText(userData.getLastName());
        ((TextView) findViewById(R.id.txt_email)).setText(AppPrefs.getCurrentUsername(getApplicationContext()));
        // The stored birthday uses yyyy-MM-dd, while the field shows the localized dd MMM yyyy
        // form.
        showBirthday(DateUtils.parseCalendar(userData.getBirthday(), "yyyy-MM-dd"));
        // With no stored birthday the field is marked optional, so clearing it is allowed;
        // onTextCleared restores a required one.
        if (birthdayEdit.getText().toString().isEmpty()) birthdayLayout.setOptional(true);
        UserData.Gender gender = UserData.Gender.getGender(userData.getGender());
        if (gender == UserData.Gender.MALE) maleCheck.setChecked(true);
        else if (gender == UserData.Gender.FEMALE) femaleCheck.setChecked(true);
        // The optional hint for gender is shown only when the profile has no recognised gender.
        findViewById(R.id.view_gender_optional).setVisibility(gender == null ? View.VISIBLE : View.GONE);
        // Reuses the timezone list that handleTimezonesResponse stored in the cache. If that list
        // is filled, loadRequiredData skips the timezone request; if it is null, applyTimezones
        // returns without changes.
        applyTimezones(app.getCache().getSensors());
    }

    private void selectTimezone() {
        if (userData == null || timezoneNames.isEmpty()) return;
        // If the stored location is not in the list, indexOf returns -1 and the current spinner
        // choice is kept.
        int timezoneIndex = timezoneNames.indexOf(userData.getLocation());
        if (timezoneIndex >= 0) timezoneSpinner.setSelection(timezoneIndex);
    }

    private boolean hasUnsavedChanges() {
        if (userData == null) return false;
        String firstName = firstNameEdit.getText().toString().trim();
        String lastName = lastNameEdit.getText().toString().trim();
        String location = userData.getLocation();
        // With no selection the position is -1, get throws, and the stored location is kept, so
        // the timezone counts as unchanged.
        try {
            location = (String) timezoneNames.get(timezoneSpinner.getSelectedItemPosition());
        } catch (Exception e) {
            Logger.printTrace(e);
        }
        // The field is reparsed and reformatted to yyyy-MM-dd so it compares with the stored
        // value. For example, "05 MAR 1990" becomes "1990-03-05" and matches a stored
        // "1990-03-05". An empty or unparseable field yields null, which becomes "" below.
        String birthday =
                DateUtils.formatWithPattern(DateUtils.parseDate(getApplicationContext(), birthdayEdit.getText().toString().trim(),
                        "dd MMM yyyy"), "yyyy-MM-dd");
        String gender = "";
        if (birthday == null) birthday = "";
        if (maleCheck.isChecked()) gender = UserData.Gender.MALE.getCode();
        else if (femaleCheck.isChecked()) gender = UserData.Gender.FEMALE.getCode();
        String userBirthday = userData.getBirthday() == null ? "" : userData.getBirthday();
        String userGender = userData.getGender() == null ? "" : userData.getGender();
        Logger.debug(this, avatarBytes + " (" + firstName + " = " + userData.getGivenName() + ") (" + lastName + " = " +
                userData.getLastName() + ") (" + location + " = " + userData.getLocation() + ") (" + birthday + " = " +
                userBirthday + ") (" + gender + " = " + userGender + ")");
        // Comparison ignores case on every field, and any picked photo counts as a change even if
        // all text matches.
        return avatarBytes != null || !firstName.equalsIgnoreCase(userData.getGivenName()) ||
                !lastName.equalsIgnoreCase(userData.getLastName()) || !location.equalsIgnoreCase(userData.getLocation()) ||
                !birthday.equalsIgnoreCase(userBirthday) || !gender.equalsIgnoreCase(userGender);
    }

    private void loadRequiredData() {
        // Only the first missing piece is requested. Each success handler calls this again, so the
        // three loads run one after another and never in parallel.
        if (userData == null) loadUserData();
        else if (timezones.isEmpty()) loadTimezones();
        else if (!avatarLoaded) loadAvatar();
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Button saveButton = (Button) toolbar.findViewById(R.id.btn_toolbar_action);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.edit_profile);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(this);
    }

    private void initViews() {
        loadMain = findViewById(R.id.load_main);
        loadPhoto = findViewById(R.id.load_photo);
        scroller = (ScrollView) findViewById(R.id.scroller);
        avatarImage = (ImageView) findViewById(R.id.img_user);
        firstNameLayout = (InputLayout) findViewById(R.id.view_firstname);
        lastNameLayout = (InputLayout) findViewById(R.id.view_lastname);
        // The names use word capitalization; this activity handles their editor actions in
        // onEditorAction.
        firstNameEdit = firstNameLayout.createLabeledEditTextSimple(getString(R.string.first_name), -1, InputType.TYPE_TEXT_FLAG_CAP_WORDS, this);
        lastNameEdit = lastNameLayout.createLabeledEditTextSimple(getString(R.string.last_name), -1, InputType.TYPE_TEXT_FLAG_CAP_WORDS, this);
        InputLayout timezoneLayout = (InputLayout) findViewById(R.id.view_location);
        timezoneSpinner = timezoneLayout.createLabeledSpinnerSimple(getString(R.string.timezone));
        timezoneAdapter = InputLayout.createSpinnerAdapter(getApplicationContext(), timezoneSpinner, timezoneNames);
        birthdayLayout = (InputLayout) findViewById(R.id.view_birthday);
        birthdayEdit = birthdayLayout.createLabeledEditTextSimple(getString(R.string.birthday), -1, InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, this);
        // The birthday field cannot take focus, so a tap reaches onClick and opens the date picker
        // instead of a keyboard.
        birthdayEdit.setFocusable(false);
        birthdayEdit.setFocusableInTouchMode(false);
        maleCheck = (CheckBox) findViewById(R.id.check_male);
        femaleCheck = (CheckBox) findViewById(R.id.check_female);
        maleCheck.setOnClickListener(this);
        femaleCheck.setOnClickListener(this);
        findViewById(R.id.btn_avatar).setOnClickListener(this);
        birthdayEdit.setOnClickListener(this);
        birthdayLayout.setClearableListener(true, new ClearableEditTextLayout.OnTextClearListener() {
            @Override
            public void onTextCleared(EditText edit) {
                // a required birthday cannot be cleared, so the stored one is shown again
                if (!birthdayLayout.isOptional() && userData != null)
                    showBirthday(DateUtils.parseCalendar(userData.getBirthday(), "yyyy-MM-dd"));
            }
        });
        // A cached avatar is shown at once while the fresh one downloads.
        Bitmap bitmap = app.getCache().getBitmap();
        if (bitmap != null) avatarImage.setImageBitmap(bitmap);
    }

    private boolean validateInput() {
        // The keyboard is hidden first so the scroll to an error is visible. Only the first
        // failing field is flagged, checking the first name before the last name.
        ViewUtils.toggleKeyboard(getApplicationContext(), false, loadMain);
        if (firstNameEdit.getText().toString().isEmpty()) {
            firstNameLayout.showError(getString(R.string.invalid_firstname));
            firstNameEdit.requestFocus();
            scroller.smoothScrollTo(0, (int) firstNameLayout.getY());
            return false;
        }
        if (lastNameEdit.getText().toString().isEmpty()) {
            lastNameLayout.showError(getString(R.string.invalid_lastname));
            lastNameEdit.requestFocus();
            scroller.smoothScrollTo(0, (int) lastNameLayout.getY());
            return false;
        }
        return true;
    }

    private void handleDatePickerResult(Intent intent) {
        // This runs only for RESULT_OK. A null extra clears the field through showBirthday.
        Calendar result = (Calendar) intent.getSerializableExtra("result_selected_date");
        showBirthday(result);
    }

    private void handleSaveResponse(ApiResponse response) {
        loadMain.setVisibility(View.GONE);
        switch (response.type) {
        case SUCCESS:
            setResult(RESULT_OK);
            // The cached user object is updated and persisted so other screens show the new name
            // without reloading.
            app.getCache().getUser().setName(firstNameEdit.getText().toString().trim());
            app.getCache().getUser().setLastname(lastNameEdit.getText().toString().trim());
            app.getCache().persistCurrentUser();
            // When a new photo is pending, the success dialog is shown by
            // handleAvatarUploadResponse after the upload instead.
            if (avatarBytes != null) uploadAvatar();
            else profileUpdatedDialog = showDialog(false, false, null, getString(R.string.profile_updated), null, R.string.ok, 0, this, false);
            break;
        case CONNECTION_ERROR:
            showSnackbar(0, loadMain, null);
            break;
        case API_ERROR:
            showDialog(false, true, null, response.message, null, getString(R.string.try_again), getString(R.string.cancel), this, false);
            break;
        default:
            break;
        }
    }

    private void handleTimezonesResponse(ApiResponse response) {
        loadMain.setVisibility(View.GONE);
        switch (response.type) {
        case CONNECTION_ERROR:
            // A connection error only hides the overlay; onNetworkChanged or a snackbar dismissal
            // restarts the sequence later.
            break;
        case SUCCESS:
            List items = (List) response.responseObject;
            if (!items.isEmpty()) {
                // The list is cached so that populateForm can fill the spinner on a later visit
                // without a request.
                app.getCache().setSensors(items);
                applyTimezones(items);
                loadRequiredData();
                break;
            }
            // an empty list is reported like an API error
        case API_ERROR:
            // The dialog is stored so that onClick can match it: "try again" reruns
            // loadRequiredData and cancel closes the screen.
            timezoneErrorDialog =
                    showDialog(false, true, null, getString(R.string.load_timezones_error), null, getString(R.string.try_again),
                            getString(R.string.cancel), this, false);
            break;
        default:
            break;
        }
    }


    private void handleAvatarResponse(boolean success, int code, String response) {
        loadPhoto.setVisibility(View.GONE);
        // The raw response is classified here because this call is routed without the usual parsed
        // ApiResponse.
        ApiResponse.Type type = Api.getApiResponseType(success, code, response);
        if (type != ApiResponse.Type.CONNECTION_ERROR) {
            avatarLoaded = true;
            // The response string is read as a file path and the image is scaled to the current
            // width of the image view.
            Bitmap bitmap = BitmapScaler.scaleFromPath(response, avatarImage.getWidth());
            app.getCache().setBitmap(bitmap);
            avatarImage.setImageBitmap(bitmap);
        }
    }

    private void handleUserDataResponse(ApiResponse response) {
        loadMain.setVisibility(View.GONE);
        switch (response.type) {
        case CONNECTION_ERROR:
            break;
        case SUCCESS:
            UserData data = (UserData) response.responseObject;
            if (data != null) {
                userData = data;
                populateForm();
                loadRequiredData();
                break;
            }
            // missing user data is reported like an API error
        case API_ERROR:
            // The user-data error uses the same dialog field as the timezone error, so its buttons
            // retry through loadRequiredData or close the screen in the same way.
            timezoneErrorDialog =
                    showDialog(false, true, null, getString(R.string.load_userdata_error), null, getString(R.string.try_again),
                            getString(R.string.cancel), this, false);
            break;
        default:
            break;
        }
    }

    private void setAvatarBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            avatarImage.setImageBitmap(bitmap);
            // Only the encoded bytes are kept for upload; a null bitmap, for example from a failed
            // load, leaves the current avatar and pending bytes as they are.
            avatarBytes = BitmapScaler.toByteArray(bitmap);
        }
    }

    private void handleAvatarUploadResponse(ApiResponse response) {
        loadMain.setVisibility(View.GONE);
        switch (response.type) {
        case SUCCESS:
            // The uploaded bytes are decoded into the app cache so the new avatar appears
            // elsewhere without downloading it.
            app.getCache().setBitmap(BitmapFactory.decodeByteArray(avatarBytes, 0, avatarBytes.length));
            profileUpdatedDialog = showDialog(false, false, null, getString(R.string.profile_updated), null, R.string.ok, 0, this, false);
            break;
        case CONNECTION_ERROR:
            showSnackbar(0, loadMain, null);
            break;
        case API_ERROR:
            showDialog(false, true, null, response.message, null, getString(R.string.try_again), getString(R.string.cancel), this, false);
            break;
        default:
            break;
        }
    }

    private void confirmDiscardChanges() {
        // Skips the dialog when the activity is already closing, since it could not be shown on a
        // finishing window.
        if (isFinishing()) return;
        // In onClick, the positive button saves the profile and the other button discards the
        // edits by finishing.
        unsavedChangesDialog =
                showDialog(false, false, getString(R.string.save_changes), getString(R.string.profile_unsaved_changes), null,
                        R.string.save_changes, R.string.close, this, false);
    }

    @Override
    public void onNetworkChanged(boolean isConnected) {
        super.onNetworkChanged(isConnected);
        // Each network change gives the load sequence another chance to fetch whatever is still
        // missing.
        loadRequiredData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled or failed results are ignored, so the avatar and birthday stay as they were.
        if (resultCode == RESULT_OK) switch (requestCode) {
        // Codes 10101 to 10103 are the photo sources (camera, gallery and file), and 101 is the
        // birthday picker started in openBirthdayPicker. The camera loader takes no intent, unlike
        // the other two sources.
        case 10102: {
            setAvatarBitmap(BitmapScaler.loadGalleryBitmap(getApplicationContext(), intent, 440));
            break;
        }
        case 10101: {
            setAvatarBitmap(BitmapScaler.loadCameraBitmap(getApplicationContext(), 440));
            break;
        }
        case 10103: {
            setAvatarBitmap(BitmapScaler.loadFileBitmap(getApplicationContext(), intent, 440));
            break;
        }
        case 101: {
            handleDatePickerResult(intent);
            break;
        }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onApiResponse(int requestCode, boolean success, int code, String response) {
        // cases are Api.Method ordinals
        switch (Api.Method.values()[requestCode].ordinal()) {
        case 3:
            // Each case picks the response class its handler expects. The avatar download in case
            // 4 passes the raw string, which handleAvatarResponse reads as a path.
            handleUserDataResponse(Api.getProcessedResponse(success, code, response, UserData.class));
            break;
        case 2:
            handleSaveResponse(Api.getProcessedResponse(success, code, response, ApiObject.class));
            break;
        case 5:
            handleAvatarUploadResponse(Api.getProcessedResponse(success, code, response, ApiObject.class));
            break;
        case 4:
            handleAvatarResponse(success, code, response);
            break;
        case 18:
            handleTimezonesResponse(Api.getProcessedResponseList(success, code, response, Timezone.class));
            break;
        default:
            break;
        }
    }

    @Override
    public void onApiUnauthorizedResponse(int code) {
        // A rejected authorization ends the screen through BaseActivity's finishWithResult.
        finishWithResult();
    }

    @Override
    public void onBackPressed() {
        if (hasUnsavedChanges()) confirmDiscardChanges();
        else super.onBackPressed();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dialogs are matched by identity against the stored fields. Dialogs not kept in a field
        // match no branch here.
        if (dialog == timezoneErrorDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) loadRequiredData();
            else finish();
        } else if (dialog == unsavedChangesDialog) {
            if (which == DialogInterface.BUTTON_POSITIVE) saveProfile();
            else finish();
        } else if (dialog == profileUpdatedDialog) {
            // setResult(RESULT_OK) was already called on save, so finishing reports success to the
            // caller.
            if (which == DialogInterface.BUTTON_POSITIVE) finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNetworkObserver();
        setContentView(R.layout.activity_user_edit);
        app = getApp();
        apiHelper = app.getApiHelper();
        // The shared queue is restarted before any request is queued. Loading itself waits until
        // onResume.
        apiHelper.restartRequestQueue();
        setupToolbar();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with this activity on both the shared helper and the private
        // avatar queue, so no response handler runs after the views are gone.
        apiHelper.cancelAllRequests(this);
        if (requestQueue != null) requestQueue.cancelAll(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == firstNameEdit) {
            // The Next action on the first name moves to the last name. The action on the last
            // name hides the keyboard and moves focus away from the text fields.
            lastNameEdit.requestFocus();
            return true;
        } else if (v == lastNameEdit) {
            ViewUtils.toggleKeyboard(getApplicationContext(), false, v);
            loadMain.requestFocus();
            return true;
        } else return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // The home arrow goes through onBackPressed so the unsaved-changes prompt applies to
            // it too.
            onBackPressed();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
        case 10104: {
            // 10104 opens the camera and 10105 the gallery once permission is granted. The length
            // check handles an empty result, which can arrive when the permission request is
            // interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                BitmapScaler.startCamera(new WeakReference(this));
            break;
        }
        case 10105: {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                BitmapScaler.startGalleryPicker(new WeakReference(this));
            break;
        }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.logScreen(app.getFirebaseAnalytics(), AnalyticsScreen.EDIT_PROFILE.getEventName());
        dismissSnackbar();
        // Also runs on first start after onCreate, so this is where the initial load begins.
        loadRequiredData();
    }

    @Override
    public void onSnackbarDismissed(int requestCode) {
        loadRequiredData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_avatar:
            BitmapScaler.showPhotoSourcePicker(new WeakReference(this), getString(R.string.profile_update_photo));
            break;
        case R.id.btn_toolbar_action:
            saveProfile();
            break;
        case R.id.check_male:
            // The checkboxes act as an exclusive pair. When the profile already has a gender,
            // unchecking the last checked box is undone. For example, with a stored "male",
            // tapping a checked male box while female is unchecked checks male again, so gender
            // cannot be cleared. With no stored gender both boxes may end up unchecked.
            if (maleCheck.isChecked() && femaleCheck.isChecked()) femaleCheck.setChecked(false);
            else if (userData != null && userData.getGender() != null && !userData.getGender().isEmpty() && !maleCheck.isChecked())
                maleCheck.setChecked(true);
            break;
        case R.id.check_female:
            if (femaleCheck.isChecked() && maleCheck.isChecked()) maleCheck.setChecked(false);
            else if (userData != null && userData.getGender() != null && !userData.getGender().isEmpty() && !femaleCheck.isChecked())
                femaleCheck.setChecked(true);
            break;
        default:
            // The birthday field is matched by reference in the default branch because its view is
            // created by InputLayout rather than looked up by a fixed id.
            if (v == birthdayEdit) openBirthdayPicker();
            break;
        }
    }
}
