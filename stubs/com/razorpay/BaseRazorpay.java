// Stand-in for the Razorpay custom UI SDK (not served here): only the members the app calls.
package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRazorpay {

    public interface PaymentMethodsCallback {
        void onPaymentMethodsReceived(String result);

        void onError(String error);
    }

    public interface ValidationListener {
        void onValidationSuccess();

        /** The map holds "field" (the payload key at fault) and "description". */
        void onValidationError(Map<String, String> error);
    }

    /** The installed apps that open a "upi://pay" link, each with its label and a base64 PNG of its icon. */
    public static List<ApplicationDetails> getAppsWhichSupportUpi(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent upi = new Intent(Intent.ACTION_VIEW, Uri.parse("upi://pay"));
        ArrayList<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(upi, 0)) {
            String packageName = info.activityInfo.packageName;
            apps.add(new ApplicationDetails(String.valueOf(info.loadLabel(pm)), packageName, iconBase64(info.loadIcon(pm))));
        }
        return apps;
    }

    private static String iconBase64(Drawable icon) {
        if (icon == null) return null;
        int w = Math.max(icon.getIntrinsicWidth(), 1);
        int h = Math.max(icon.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        return Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP);
    }
}
