/*
 * Initializes app-wide singletons once per process, before any activity is created: preferences
 * and the database with the application context, the shared YouTube client, then AppWall with the
 * catalog URL.
 */
package zaltefen.karaokeonline.screen;

import android.app.Application;

import com.library.android.appwall.library.AppWall;

import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.youtube.YoutubeHelper;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PreferencesHelper.init(getApplicationContext());

        YoutubeHelper.init();
        DatabaseHelper.init(getApplicationContext());
        AppWall.initialize(Constants.APPS_CATALOG_URL, this);
    }
}
