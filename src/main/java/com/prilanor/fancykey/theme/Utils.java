/*
 * Holds stateless helpers: package presence and version checks through PackageManager, the
 * screen's density bucket and width, opening a package's store page, loading a resized image into
 * a Fresco view, and a time-window test. isFancyKeySeriesInstalled runs isAppInstalled over
 * FancyKeyManager's package list and stops at the first hit.
 */
package com.prilanor.fancykey.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.DisplayMetrics;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class Utils {

    public static boolean isFancyKeySeriesInstalled(Context context) {
        for (String packageName : FancyKeyManager.FANCYKEY_PACKAGES) {
            if (isAppInstalled(context, packageName)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Presence is decided only by whether this lookup throws NameNotFoundException; flag 0
            // asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // 0 when the package is not installed
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    // the density bucket, as the dpi column of the themes names it
    public static String getScreenDPI(Context context) {
        int density = context.getResources().getDisplayMetrics().densityDpi;
        // Each bucket takes densities up to its limit, so values between limits round up: 213 dpi
        // gives "hdpi", 420 gives "xxhdpi", and anything above 480 gives "xxxhdpi".
        if (density <= DisplayMetrics.DENSITY_MEDIUM) {
            return "mdpi";
        } else if (density <= DisplayMetrics.DENSITY_HIGH) {
            return "hdpi";
        } else if (density <= DisplayMetrics.DENSITY_XHIGH) {
            return "xhdpi";
        } else if (density <= DisplayMetrics.DENSITY_XXHIGH) {
            return "xxhdpi";
        }
        return "xxxhdpi";
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void goGoogleMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        // This flag is needed because the context may not be an activity, for example the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // When no app handles the market scheme, the web page is used instead, so a missing store
        // app alone does not make startActivity fail.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
        context.startActivity(intent);
    }

    public static void setImageWithSize(SimpleDraweeView view, String url, int width, int height) {
        // ResizeOptions lets Fresco decode the image down toward width by height instead of at
        // full size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        // Passing the old controller lets Fresco reuse it when the view is rebound, and animated
        // images start playing once they are loaded.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    // now lies within period ms after start
    public static boolean isCurrentTimeInPeriod(long start, long period) {
        long now = System.currentTimeMillis();
        // The window is half-open. With start 1000 and period 500, times 1000 to 1499 give true
        // and 1500 gives false; a start still in the future also gives false.
        return now >= start && now - start < period;
    }
}
