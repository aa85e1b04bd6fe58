package com.library.android.appwall.library.dependencies;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public final class LocalAppRepository {
  private final List<ApplicationInfo> installedApps;
  private final Context context;

  public LocalAppRepository(Context context) {
    Intrinsics.checkParameterIsNotNull(context, "context");
    this.context = context;
    // The list is read once, with GET_META_DATA; apps installed or removed later are not seen by
    // isAppInstall.
    List<ApplicationInfo> installedApplications = this.context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    Intrinsics.checkExpressionValueIsNotNull(installedApplications, "context.packageManager.g…ageManager.GET_META_DATA)");
    this.installedApps = installedApplications;
  }

  /**
   * Linear scan over that snapshot for an entry whose packageName Intrinsics.areEqual reports
   * equal to packageId; an empty list gives false.
   */
  public final boolean isAppInstall(final String packageId) {
    Intrinsics.checkParameterIsNotNull(packageId, "packageId");
    Iterator<ApplicationInfo> iterator = this.installedApps.iterator();

    ApplicationInfo installedApp;
    do {
      if(!iterator.hasNext()) {
        installedApp = null;
        break;
      }

      installedApp = iterator.next();
    } while(!Intrinsics.areEqual(installedApp.packageName, packageId));

    return installedApp != null;
  }
}
