package com.library.android.appwall.library.dependencies;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.Iterator;
import java.util.List;

public final class LocalAppRepository {
  private final List<ApplicationInfo> installedApps;
  private final Context context;

  public LocalAppRepository(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
    // The list is read once, with flag 128 (GET_META_DATA); apps installed or removed later are
    // not seen by isAppInstall.
    List<ApplicationInfo> installedApplications = this.context.getPackageManager().getInstalledApplications(128);
    Intrinsics.checkExpressionValueIsNotNull(installedApplications, "context.packageManager.g…ageManager.GET_META_DATA)");
    this.installedApps = installedApplications;
  }

  /**
   * Linear scan over that snapshot for an entry whose packageName i.a reports equal to packageId;
   * an empty list gives false.
   */
  public final boolean isAppInstall(final String packageId) {
    Intrinsics.checkParameterIsNotNull(packageId, "packageId");
    Iterable $receiver$iv = (Iterable)this.installedApps;
    Iterator iterator = $receiver$iv.iterator();

    Object element$iv;
    do {
      if(!iterator.hasNext()) {
        element$iv = null;
        break;
      }

      element$iv = iterator.next();
    } while(!Intrinsics.areEqual((Object) ((ApplicationInfo) element$iv).packageName, (Object) packageId));

    return element$iv != null;
  }
}
