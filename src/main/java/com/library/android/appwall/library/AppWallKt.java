package com.library.android.appwall.library;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppWallKt {
    /** Opens the app's page in the store. */
    public static void goStore(Context context, String packageId) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
