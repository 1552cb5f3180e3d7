// Stand-in for the Razorpay custom UI SDK (not served here): only the members the app calls.
package com.razorpay;

/** An installed app that can pay by UPI, as listed by {@link BaseRazorpay#getAppsWhichSupportUpi}. */
public class ApplicationDetails {
    private final String appName;
    private final String packageName;
    private final String iconBase64;

    public ApplicationDetails(String appName, String packageName, String iconBase64) {
        this.appName = appName;
        this.packageName = packageName;
        this.iconBase64 = iconBase64;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getIconBase64() {
        return iconBase64;
    }
}
