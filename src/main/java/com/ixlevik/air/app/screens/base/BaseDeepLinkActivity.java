/*
 * Routes an incoming deep link to a screen, then closes itself. It reads the link's path segments
 * and host to pick password reset, IFTTT integration or sign-up. Reset links that are not for this
 * app are re-sent under the uhoobiz scheme. Each handler starts a new task, so this activity is
 * never shown.
 */
package com.ixlevik.air.app.screens.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.ui.base.BaseActivity;
import app.devicesetup2.Logger;
import com.ixlevik.air.app.screens.user.UserResetPasswordActivity;
import com.ixlevik.air.ui.consumer.menu.integrate.ifttt.NewIntegrateIftttActivity;
import com.ixlevik.air.ui.user.login.LoginActivity;
import com.uhooair.R;

import java.util.List;

public class BaseDeepLinkActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The link is handled before finish(), so the target activity starts while this one is
        // still alive.
        handleDeepLink();

        finish();
    }

    private void handleDeepLink() {
        // A missing intent URI or host throws here, and the catch below swallows it, so a
        // malformed link just opens nothing.
        try {
            Uri data = getIntent().getData();
            List<String> params = data.getPathSegments();

            // Checks run in order, so a resetpassword segment wins even when the host also
            // contains ifttt or user.
            if (params.contains("resetpassword")) {
                openRedirect(data);
            } else if (data.getHost().contains("ifttt")) {
                openIfttt();
            } else if (data.getHost().contains("user") && params.contains("signup")) {
                openSignup();
            }
        } catch (Exception e) {
            Logger.printTrace(e);
        }
    }

    private void openIfttt() {
        startActivity(
                new Intent(getApplicationContext(), NewIntegrateIftttActivity.class)
                        .setAction("action_redirect")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
        );
    }

    private void openRedirect(Uri data) {
        // If the scheme matches, the app query parameter is never read. Otherwise a link without
        // app throws, and handleDeepLink logs it.
        if(data.getScheme().equalsIgnoreCase(getString(R.string.redirect_scheme)) ||
                data.getQueryParameter("app").equalsIgnoreCase("uhoo")) {
            openResetPassword(data);
        } else {
            // Every occurrence of the scheme text becomes uhoobiz, and the link is passed on as a
            // plain VIEW intent.
            String uri = data.toString().replace(data.getScheme(), "uhoobiz");
            Logger.debug(this, "call redirect: uhoobiz " + uri);
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        }
    }

    private void openResetPassword(Uri data) {
        Intent intent = new Intent(getApplicationContext(), UserResetPasswordActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Either extra can be null when its query parameter is missing.
        intent.putExtra("extra_email", data.getQueryParameter("username"));
        intent.putExtra("extra_token", data.getQueryParameter("resetid"));
        startActivity(intent);
    }

    private void openSignup() {
        Intent intent = new Intent(getApplicationContext(), LoginActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("extra_signup", true);
        startActivity(intent);
    }
}
