/*
 * Builds the integrations menu screen: onCreate sets the layout, the toolbar and the three visible
 * rows (IFTTT, Amazon Alexa, Google Home), and each row sends its click to onClick. onClick opens
 * a link, another screen or an app, then logs an analytics event. The AirTeq path is asynchronous:
 * loadContractorList queues a contractor-list request, and the answer comes back through
 * onApiResponse, is parsed, and goes to handleContractorList, which opens the partner details
 * screen. requestQueue and apiRequest hold the request in flight, so each reload cancels the old
 * one first. mApiHelper is set in onCreate, so it must be in place before any load runs.
 */
package com.ixlevik.air.ui.consumer.menu.integrate

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.ui.base.BaseActivity

import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil

import app.databinding.ScreenScaffoldBinding
import app.ext.makeGone
import app.ext.makeVisible

import com.android.volley.RequestQueue
import com.ixlevik.air.api.Api
import com.ixlevik.air.api.ApiHelper
import com.ixlevik.air.api.ApiRequest
import com.ixlevik.air.api.ApiResponse
import com.ixlevik.air.api.model.Contractor
import com.ixlevik.air.app.core.UhooApp
import com.ixlevik.air.net.NetworkStatusMonitor
import com.ixlevik.air.ui.consumer.menu.integrate.ifttt.NewIntegrateIftttActivity
import com.ixlevik.air.ui.consumer.partner.PartnerDetailsActivity
import com.uhooair.R

import analytics2.AnalyticsEvent
import analytics2.AnalyticsScreen
import analytics2.AnalyticsTracker

class NewMenuIntegrateActivity : BaseActivity(), View.OnClickListener, NetworkStatusMonitor.DismissListener, ApiRequest.ResponseListener {

    /**
     * Set once in onCreate. Its appBarBinding.root is shown while the contractor request runs and
     * hidden once it succeeds.
     */
    private lateinit var binding: ScreenScaffoldBinding
    private lateinit var mApp: UhooApp
    private lateinit var mApiHelper: ApiHelper
    /**
     * Kept between loads so that a new load can cancel the earlier request. Both fields are null
     * until the first load.
     */
    private var apiRequest: ApiRequest? = null
    private var requestQueue: RequestQueue? = null

    /**
     * Reached only from the view_airteq branch of onClick.
     */
    private fun reloadContractors() {
        loadContractorList()
    }

    private fun loadContractorList() {
        if (isConnected) {
            binding.appBarBinding.root.makeVisible()
            // cancel pending requests
            requestQueue?.cancelAll(this)
            // Requests tagged with this activity are cancelled before a fresh queue replaces the
            // old one, so an answer from an earlier load should not open the partner screen a
            // second time.
            requestQueue = ApiHelper.createNewRequestQueue(applicationContext)
            // The previous request object is also cancelled, unless it already is.
            apiRequest?.let {
                if (!it.isCanceled) {
                    it.cancel()
                }
            }
            // create the api request
            apiRequest = Api.requestContractorList(
                    requestQueue,
                    this,
                    this
            )

            // queue as an authorized request through the api helper
            mApiHelper.queueAuthorizedRequest(apiRequest)
        } else {
            // When offline, a snackbar is shown with this activity as its listener instead of
            // sending any request.
            showSnackbar(0, binding.appBarBinding.root, this)
        }
    }

    /**
     * Fills one row's title, its description string resource and its icon, and makes this activity
     * the row's click listener.
     */
    private fun bindIntegrationView(view: View, service: String, description: Int, icon: Int) {
        (view.findViewById<View>(R.id.txt_service) as TextView).text = service
        (view.findViewById<View>(R.id.txt_description) as TextView).setText(description)
        (view.findViewById<View>(R.id.img_icon) as ImageView).setImageResource(icon)
        view.setOnClickListener(this)
    }

    private fun setupToolbar() {
        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar!!.setTitle(R.string.integrate_uhoo)
    }

    private fun setupViews() {
        // The Home Assistant, Mediola, AirTeq and Conrad rows are hidden. onSnackbarDismissed
        // calls this method again, which rebinds and rehides the same rows.
        findViewById<View>(R.id.view_home_assistant).makeGone()

        bindIntegrationView(findViewById(R.id.view_ifttt),
                "IFTTT",
                R.string.integrate_ifttt_description,
                R.drawable.ic_integrate_ifttt)

        bindIntegrationView(findViewById(R.id.view_alexa),
                "Amazon Alexa",
                R.string.integrate_alexa_description,
                R.drawable.ic_integrate_alexa)

        bindIntegrationView(findViewById(R.id.view_google_assistant),
                "Google Home",
                R.string.integrate_google_home_description,
                R.drawable.ic_integrate_google_home)

        findViewById<View>(R.id.view_mediola).makeGone()

        findViewById<View>(R.id.view_airteq).makeGone()

        findViewById<View>(R.id.view_conrad).makeGone()
    }

    /**
     * Maps the clicked row id to the name that is put into the INTEGRATE_SELECT event format.
     * view_home_assistant and view_conrad fall to the else branch, so a Conrad click logs the
     * event formatted with an empty string.
     */
    private fun trackIntegrationSelection(id: Int) {
        val integration = when (id) {
            R.id.view_airteq -> "airteq"
            R.id.view_alexa -> "alexa"
            R.id.view_google_assistant -> "google_assistant"
            R.id.view_ifttt -> "ifttt"
            R.id.view_mediola -> "mediola"
            else -> ""
        }
        AnalyticsTracker.logEvent(app.firebaseAnalytics,
                String.format(AnalyticsEvent.INTEGRATE_SELECT.eventName, integration))
    }

    override fun onClick(view: View) {
        // Each branch starts its action first. The analytics event is logged afterwards for every
        // id, including ids that no branch matches.
        when (view.id) {
            R.id.view_home_assistant -> {
                showDialog(false, true, null, getString(R.string.coming_soon) + "!", null, R.string.ok, 0, null)
            }
            R.id.view_ifttt -> {
                startActivityForResult(Intent(applicationContext, NewIntegrateIftttActivity::class.java), 0)
            }
            R.id.view_alexa -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://alexa-skills.amazon.com/apis/custom/skills/YOUR_ALEXA_SKILL_ID/launch")))
            R.id.view_google_assistant -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://madeby.google.com/home-app/?deeplink=setup/ha_linking?agent_id=YOUR_AGENT_ID")))
            R.id.view_mediola -> openMediolaApp()
            R.id.view_airteq -> reloadContractors()
            R.id.view_conrad -> startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://dashboard.conradconnect.de/devices/YOUR_CONRAD_DEVICE_ID")))
        }
        trackIntegrationSelection(view.id)
    }

    /**
     * Only a SUCCESS response does anything. Every other type leaves the progress area as it is.
     */
    private fun handleContractorList(response: ApiResponse<List<Contractor>>) {
        when (response.type) {
            ApiResponse.Type.SUCCESS -> {
                // the last contractor whose name contains "AirTeq" wins
                var contractor: Contractor? = null
                // For example, names [AirTeq A, Other, airteq B] pick airteq B, because the match
                // ignores case. With no match, null is put as the extra.
                for (item in response.responseObject) {
                    if (item.name!!.contains("AirTeq", true)) {
                        contractor = item
                    }
                }
                binding.appBarBinding.root.makeGone()
                val intent = Intent(applicationContext, PartnerDetailsActivity::class.java)
                intent.putExtra("extra_partner", contractor)
                startActivity(intent)
            }
            else -> {
            }
        }
    }

    /**
     * Fires the iqontrolpro scheme only when that package has a launch intent. If the package is
     * missing or the call throws, control falls through to the store listing.
     */
    private fun openMediolaApp() {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("iqontrolpro://"))
            val packageName = "com.mediola.iqontrolpro"
            if (packageManager.getLaunchIntentForPackage(packageName) != null) {
                startActivity(intent)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        openPlayStoreListing("com.mediola.iqontrolpro")
    }

    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException leads to
     * the web listing opened in a browser.
     */
    private fun openPlayStoreListing(id: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initNetworkObserver()

        mApp = app
        // Taken from the application object and used by every contractor load.
        mApiHelper = mApp.apiHelper

        binding = DataBindingUtil.setContentView(this, R.layout.activity_menu_integrate)
        setupToolbar()
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up button behaves like back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so coming back from the IFTTT or partner screen logs another
        // screen view.
        AnalyticsTracker.logScreen(app.firebaseAnalytics, AnalyticsScreen.INTEGRATE.eventName)
    }

    override fun onSnackbarDismissed(index: Int) {
        setupViews()
    }

    /* AirTeq API request response */
    override fun onApiResponse(methodIndex: Int, isSuccess: Boolean, responseCode: Int, responseBody: String?) {
        // methodIndex is the ordinal of Api.Method, so an index outside its values throws. Only
        // CONTRACTOR_LIST is handled, and other methods are ignored.
        when (Api.Method.values()[methodIndex]) {
            Api.Method.CONTRACTOR_LIST -> {
                // The unchecked cast assumes the processed result for Contractor holds a list.
                val response: ApiResponse<List<Contractor>> = Api.getProcessedResponseList(isSuccess, responseCode, responseBody, Contractor::class.java) as ApiResponse<List<Contractor>>
                handleContractorList(response)
            }
            else -> {
            }
        }
    }

    override fun onApiUnauthorizedResponse(index: Int) {
        // An unauthorized answer ends this screen through finishWithResult instead of opening
        // partner details.
        finishWithResult()
    }

}
