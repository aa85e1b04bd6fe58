package com.library.android.appwall.library;

import android.content.Context;

import com.library.android.appwall.library.dependencies.ApiDependencies;
import com.library.android.appwall.library.dependencies.LocalAppRepository;
import com.library.android.appwall.library.model.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

/**
 * The app wall: the catalogue's apps that are not installed on this device.
 */
public final class AppWall {
    public static final AppWall INSTANCE = new AppWall();

    private String url = "";
    private List<App> apps = Collections.emptyList();

    private AppWall() {
    }

    public String getUrl() {
        return url;
    }

    public List<App> getApps() {
        return apps;
    }

    public static void initialize(String url, Context context) {
        INSTANCE.url = url;
        LocalAppRepository repository = new LocalAppRepository(context.getApplicationContext());
        new ApiDependencies().fetchData((request, response, result) -> {
            List<App> catalogue = (List<App>) result.component1();
            if (catalogue != null) {
                List<App> notInstalled = new ArrayList<>();
                for (App app : catalogue) {
                    if (!repository.isAppInstall(app.getPackageId())) {
                        notInstalled.add(app);
                    }
                }
                INSTANCE.apps = notInstalled;
            }
            return Unit.INSTANCE;
        });
    }

    public static boolean isReadyForUse() {
        return !INSTANCE.apps.isEmpty();
    }

    public static int getNumberOfNewItem() {
        int count = 0;
        for (App app : INSTANCE.apps) {
            if (app.isNew()) {
                count++;
            }
        }
        return count;
    }
}
