// Stand-in for OtpView's OnOtpCompletionListener (com.github.mukeshsolanki:android-otpview-pinview,
// package com.mukesh), which no registry here serves. Written from the project's calls only
// (ReactivateAccountActivity.kt passes a lambda `otp -> ...`), not from the library's source.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
