/*
 * Runs a staged IFTTT setup and then lists applets that the user can open or switch on and off.
 * Three flags record progress: fetch a user token from the app's own API, configure the applet
 * client with the invite code and token, load the linked user, then load the applets. advanceSetup
 * runs the first unfinished stage, and each stage's callback sets its flag and calls advanceSetup
 * again. onResume, a connection change and a snackbar dismissal all restart the chain. Opening a
 * browser tab or receiving a redirect intent clears the flags, so setup runs again from the start
 * when the user comes back.
 */
package com.ixlevik.air.ui.consumer.menu.integrate;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.base.BaseActivity;
import app.cache.AppPrefs;
import app.devicesetup2.Logger;
import app.ui.adapter.AppletAdapter;
import analytics2.AnalyticsScreen;
import analytics2.AnalyticsTracker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.valvidor.Applet;
import com.valvidor.ErrorResponse;
import com.valvidor.IftttApiClient;
import com.valvidor.Service;
import com.valvidor.User;
import com.valvidor.api.AppletsApi;
import com.valvidor.api.PendingResult;
import com.ixlevik.air.api.Api;
import com.ixlevik.air.api.ApiHelper;
import com.ixlevik.air.api.ApiObject;
import com.ixlevik.air.api.ApiRequest;
import com.ixlevik.air.api.ApiResponse;
import com.ixlevik.air.net.NetworkStatusMonitor;
import com.uhooair.R;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegrateIftttActivity extends BaseActivity implements AppletAdapter.OnAppletActionListener, NetworkStatusMonitor.DismissListener, ApiRequest.ResponseListener, View.OnClickListener {
	private static final String IFTTT_INVITE_CODE = "YOUR_IFTTT_INVITE_CODE";

	private IftttApiClient iftttApiClient;
	private ApiHelper apiHelper;
	private ApiRequest userTokenRequest;
	/**
	 * Setup progress flags, read in order by advanceSetup. They are cleared together by
	 * resetFlags.
	 */
	private boolean inviteCodeSet;
	private boolean userLinked;
	private boolean appletsLoaded;

	private AppletAdapter appletAdapter;

	private RecyclerView recyclerView;
	private View loadingView;
	/**
	 * The adapter holds this same list instance, so any change to it must be followed by a notify
	 * call to redraw the rows.
	 */
	private final List<Applet> applets = new ArrayList<>();

	/**
	 * The client is a shared instance, so the invite code and user token set on it stay there
	 * beyond this activity.
	 */
	public IntegrateIftttActivity() {
		iftttApiClient = IftttApiClient.getInstance();
	}

	private void requestUserToken() {
		if (isConnected()) {
			loadingView.setVisibility(View.VISIBLE);
			// Cancels any token request still pending, so only one response can reach
			// handleTokenResponse and drive setup forward.
			if (userTokenRequest != null && !userTokenRequest.isCanceled()) userTokenRequest.cancel();
			userTokenRequest = Api.requestIntegrateIftttUserToken(this, this);
			apiHelper.queueAuthorizedRequest(userTokenRequest);
		} else {
			// With no connection, setup waits; onSnackbarDismissed or onConnectionChanged call
			// advanceSetup to retry.
			showRetrySnackbar(0, loadingView, this);
		}
	}

	/**
	 * Sends setup back to its first stage, so the next advanceSetup asks for a fresh token.
	 */
	private void resetFlags() {
		inviteCodeSet = false;
		userLinked = false;
		appletsLoaded = false;
	}

	private void openApplet(Applet applet) {
		// Builds the applet's embed link, passing the current username for both user arguments, so
		// the flow can return to the app through the custom scheme.
		Uri uri = applet.getEmbedUri(
				"exampleapp://ifttt/applet",
				AppPrefs.getCurrentUsername(getApplicationContext()),
				AppPrefs.getCurrentUsername(getApplicationContext()),
				IFTTT_INVITE_CODE
		);

		Logger.debug(this, "ifttt applets " + uri);
		androidx.browser.customtabs.CustomTabsIntent intent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();

		intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.launchUrl(getApplicationContext(), uri);

		// Clears the flags so that onResume reruns the whole setup after the tab closes, which
		// picks up any linking or applet changes made there.
		resetFlags();
	}

	/**
	 * Shows the loader until the enable or disable call finishes. position is the row index in
	 * applets whose entry gets replaced.
	 */
	private void toggleApplet(Applet applet, boolean enabled, int position) {
		loadingView.setVisibility(View.VISIBLE);
		if (enabled) {
			iftttApiClient.appletConfigApi().enableApplet("uhoo", applet.id)
					.execute(new PendingResult.ResultCallback<Applet>() {
						@Override
						public void onSuccess(Applet applet) {
							loadingView.setVisibility(View.GONE);

							// Replaces the row with the applet the server returned, so its shown
							// state matches the server's.
							applets.set(position, applet);
							appletAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(ErrorResponse response) {
							loadingView.setVisibility(View.GONE);
							// Redraws the rows from the unchanged list entry after the failure.
							appletAdapter.notifyDataSetChanged();
							Logger.showToast(getApplicationContext(), Logger.LogLevel.ERROR, this, response.message, 1);
						}
					});
		} else {
			iftttApiClient.appletConfigApi().disableApplet("uhoo", applet.id)
					.execute(new PendingResult.ResultCallback<Applet>() {
						@Override
						public void onSuccess(Applet applet) {
							loadingView.setVisibility(View.GONE);

							applets.set(position, applet);
							appletAdapter.notifyDataSetChanged();
						}

						@Override
						public void onFailure(ErrorResponse response) {
							loadingView.setVisibility(View.GONE);
							appletAdapter.notifyDataSetChanged();
							// This branch's toast adds the error code in front of the message.
							Logger.showToast(getApplicationContext(), Logger.LogLevel.ERROR, this, response.code + " " + response.message, 1);
						}
					});
		}
	}

	private void openCreateApplet() {
		Uri uri = Uri.parse("https://valvidor.com/create");
		androidx.browser.customtabs.CustomTabsIntent intent = new androidx.browser.customtabs.CustomTabsIntent.Builder().build();
		intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.launchUrl(getApplicationContext(), uri);

		resetFlags();
	}

	/**
	 * Runs at most one stage per call. Once all three flags are set, the call does nothing.
	 */
	private void advanceSetup() {
		if (!inviteCodeSet) {
			requestUserToken();
		} else if (!userLinked) {
			fetchUser();
		} else if (!appletsLoaded) {
			fetchApplets();
		}
	}

	private void onUserTokenReceived(String userToken) {
		// Set first, so that the advanceSetup below moves on instead of requesting the token
		// again.
		inviteCodeSet = true;
		iftttApiClient.setInviteCode(IFTTT_INVITE_CODE);

		// With no token the client is left unlinked, and userLinked is marked done, so the user
		// fetch is skipped and applets load next.
		if (userToken == null || userToken.isEmpty()) {
			iftttApiClient.clearUserToken();
			userLinked = true;
		} else {
			iftttApiClient.setUserToken(userToken);
		}
		advanceSetup();
	}

	private void fetchUser() {
		loadingView.setVisibility(View.VISIBLE);
		iftttApiClient.userApi().user().execute(new PendingResult.ResultCallback<User>() {
			@Override
			public void onSuccess(User user) {
				// Success and failure both mark the user stage done. The only difference is the
				// subtitle, which shows the login name or the not-linked text, so setup always
				// goes on to the applets.
				Logger.debug(this, "ifttt user " + user + " " + user.userLogin);
				getSupportActionBar().setSubtitle(getString(R.string.integrate_ifttt_linked, user.userLogin));
				loadingView.setVisibility(View.GONE);
				userLinked = true;
				advanceSetup();
			}

			@Override
			public void onFailure(ErrorResponse response) {
				Logger.error(this, "ifttt user " + response.code + " " + response.message);
				getSupportActionBar().setSubtitle(R.string.integrate_ifttt_nolink);
				loadingView.setVisibility(View.GONE);
				userLinked = true;
				advanceSetup();
			}
		});
		iftttApiClient.userApi().user().cancel();
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setTitle("IFTTT");
	}

	private void setupViews() {
		loadingView = findViewById(R.id.load_main);

		recyclerView = (RecyclerView) findViewById(R.id.recycler_applets);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		appletAdapter = new AppletAdapter(getApplicationContext(), applets, this);
		recyclerView.setAdapter(appletAdapter);

		findViewById(R.id.btn_create_applet).setOnClickListener(this);
	}

	/**
	 * Requests each icon through Glide so the image is already loading before the adapter binds
	 * the rows.
	 */
	private void loadServiceIcons() {
		// load the icon of each applet's first service other than our own,
		// falling back to its first service
		for (Applet applet : applets) {
			Service iconService = null;
			for (Service service : applet.services) {
				if (!service.name.equalsIgnoreCase("uhoo")) {
					iconService = service;
					break;
				}
			}

			if (iconService == null) {
				iconService = applet.services.get(0);
			}
			// Each successful load calls notifyDataSetChanged. A list of N applets can therefore
			// trigger up to N extra redraws.
			Glide.with(getApplicationContext())
					.load(iconService.colorIconUrl)
					.listener(new RequestListener<Drawable>() {
						@Override
						public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
							return false;
						}

						@Override
						public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
							// refresh the list once the icon is loaded
							appletAdapter.notifyDataSetChanged();
							return false;
						}
					});
		}

	}

	private void fetchApplets() {
		loadingView.setVisibility(View.VISIBLE);
		iftttApiClient.appletsApi().listApplets("uhoo", AppletsApi.Platform.android, AppletsApi.Order.enabled_count_asc)
				.execute(new PendingResult.ResultCallback<List<Applet>>() {
					@Override
					public void onSuccess(List<Applet> list) {
						loadingView.setVisibility(View.GONE);
						// The flag is set on failure as well, so a failed list is not retried
						// until resetFlags runs.
						appletsLoaded = true;
						// Clears the list first, so reloading after a reset replaces the rows
						// instead of adding duplicates.
						applets.clear();
						applets.addAll(list);

						loadServiceIcons();
						appletAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(ErrorResponse response) {
						loadingView.setVisibility(View.GONE);
						appletsLoaded = true;
						Logger.error(this, "ifttt applets " + response.code + " " + response.message);
					}
				});
	}

	/**
	 * Hides the loader, then decides from the processed response type whether setup goes on.
	 */
	private void handleTokenResponse(boolean responseStatus, int responseCode, String responseString) {
		loadingView.setVisibility(View.GONE);
		String token = null;

		ApiResponse response = Api.getProcessedResponse(responseStatus, responseCode, responseString, ApiObject.class);
		Logger.debug(this, "ifttt user token response " + response.type);

		switch (response.type) {
			case API_ERROR:
				// An API error goes on with a null token, which means the unlinked path.
				break;

			case SUCCESS:
				try {
					// Reads user_token from the raw body. If parsing fails, token stays null and
					// setup goes on unlinked.
					token = new JSONObject(responseString).getString("user_token");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				// Any other response type returns before inviteCodeSet is set, so a later
				// advanceSetup requests the token again.
				return;
		}

		onUserTokenReceived(token);

		// Only a null token sets the not-linked subtitle here. An empty token reaches the unlinked
		// path without it.
		if (token == null) {
			getSupportActionBar().setSubtitle(R.string.integrate_ifttt_nolink);
		}
	}

	@Override
	public void onAppletClick(Applet applet, int position) {
		openApplet(applet);
	}

	@Override
	public void onAppletToggled(Applet applet, int position, boolean enabled) {
		toggleApplet(applet, enabled, position);
	}

	@Override
	public void onSnackbarDismissed(int answer) {
		advanceSetup();
	}

	@Override
	public void onConnectionChanged(boolean isConnected) {
		super.onConnectionChanged(isConnected);
		advanceSetup();
	}

	@Override
	public void onApiResponse(int whichApi, boolean status, int code, String response) {
		// whichApi is used as an index into Api.Method's ordinal order. Responses for other
		// methods are ignored.
		switch (Api.Method.values()[whichApi]) {
			case INTEGRATE_IFTTT_USERTOKEN:
				handleTokenResponse(status, code, response);
				break;
		}
	}

	@Override
	public void onApiUnauthorizedResponse(int i) {
		// A 401 on the token request closes the screen through finishWithResult.
		finishWithResult();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_create_applet) {
			openCreateApplet();
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Subscribes to connectivity changes, which then reach onConnectionChanged and retry
		// setup.
		observeConnection();

		setContentView(R.layout.activity_integrate_ifttt);

		// apiHelper and the views must exist before onResume calls advanceSetup, because every
		// stage uses loadingView and the token stage uses apiHelper.
		apiHelper = getApp().getApiHelper();

		setupToolbar();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any requests this activity queued, so no response arrives after it is gone.
		apiHelper.cancelAllRequests(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// A redirect back into the app restarts setup at the next onResume.
		if ("action_redirect".equals(intent.getAction())) {
			resetFlags();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.logEvent(getApp().getFirebaseAnalytics(), AnalyticsScreen.IFTTT.getEventName());

		// Resumes setup at its first unfinished stage. After a reset, or on first launch, that is
		// the token request.
		advanceSetup();
	}
}
