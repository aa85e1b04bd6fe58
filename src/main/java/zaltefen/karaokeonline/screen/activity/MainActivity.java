/*
 * Runs the main tabbed screen: a ViewPager of tab fragments driven by the custom TabLayout, with
 * fragments such as the search view stacked on top through the back stack. onCreate applies the
 * stored locale before inflating, then initialize sets up state, tabs, the ObservableRX bus and
 * its handlers, push notifications and runtime permissions, in that order. Other code reaches this
 * screen through ObservableRX ids that show or hide the search view or play a video, which opens
 * PlayerActivity. onResume reapplies the locale, forwards any search keyword from the launching
 * intent and checks for a newer build. A back press passes through the search view, the fragment
 * stack, a rating prompt and a double-press exit, in that order.
 */
package zaltefen.karaokeonline.screen.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.library.android.appwall.library.AppWall;
import com.library.android.appwall.library.AppWallActivity;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.onesignal.OneSignal;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import zaltefen.helper.MarketUtils;
import zaltefen.karaokeonline.R;
import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.custom.layout.tablayout.TabLayout;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.custom.viewpager.adapter.NavigationTabItemAdapter;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.database.helper.MongoDBHelper;
import zaltefen.karaokeonline.database.model.Video;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;
import zaltefen.karaokeonline.helper.youtube.YoutubeHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;
import zaltefen.karaokeonline.screen.fragment.sub.SearchViewFragment;

public class MainActivity extends AppCompatActivity implements DialogInterface.OnClickListener {

    @BindView(R.id.view_view_pager)
    protected ViewPager mMainViewPager;

    @BindView(R.id.view_toolbar)
    protected TabLayout mMainToolBar;

    @BindView(R.id.view_floating_button)
    protected FloatingActionButton mButtonRate;

    private FragmentManager mFragmentManager;

    private NavigationTabItemAdapter mTabItemAdapter;
    /**
     * True while the search view fragment is shown; onBackPressed then hands the press to the
     * search view instead of popping fragments.
     */
    private boolean isSearchViewNeedTranslate = false;
    /**
     * Loaded from the "pressOK" preference; when true, back presses skip the rating dialog.
     */
    private boolean isPressOK = false;
    /**
     * Set once the user follows either store path of the like dialogs; mirrored to the
     * "pressRating" preference and used to hide the rate button.
     */
    private boolean isPressRating = false;
    /**
     * Arms the double-press exit: the first press sets it and a timer clears it one second later.
     */
    private boolean isPressBackOneTimes = false;

    /**
     * Country code from the "deviceLocation" preference, passed to MongoDBHelper.init on every
     * resume.
     */
    private String langCode = "";
    /**
     * Intent whose "keyword" extra onResume consumes; onNewIntent replaces it so that a relaunch
     * with a new keyword is seen.
     */
    private Intent mCurrentIntent;

    private final static int REQUEST_PERMISSION_READ_AND_WRITE_FILE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the device locale's country, e.g. "US", until a value is stored.
        langCode = PreferencesHelper.get("deviceLocation", Locale.getDefault().getCountry());
        // The locale is applied before setContentView so the inflated layout gets strings for the
        // chosen language.
        this.setLocalization();
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initialize();
    }

    private void initialize() {
        // initVariable loads the fragment manager and rating flags that the later steps read, and
        // initObservableRX runs before initEvent registers its handlers.
        initVariable();
        initNavigationTab();
        initObservableRX();
        initEvent();
        this.initOneSignalNotification();
        checkPermission();
    }

    private void initVariable() {
        mFragmentManager = getSupportFragmentManager();
        CommonHelper.initHelper(getApplicationContext());
        isPressOK = PreferencesHelper.get("pressOK", false);
        isPressRating = PreferencesHelper.get("pressRating", false);
    }

    private void initNavigationTab() {
        mTabItemAdapter = new NavigationTabItemAdapter(getSupportFragmentManager())
                .setContext(getBaseContext())
                .init();

        mMainViewPager.setAdapter(mTabItemAdapter);
        /* Vì đang dùng Fragment nên ko cho Destroy Fragment quá căn bản */
        mMainViewPager.setOffscreenPageLimit(mTabItemAdapter.getCount());

        mMainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Pages for which the adapter returns no fragment are left alone; on any other
                // page the rate button is hidden once the user has rated.
                if (mTabItemAdapter.getItem(i) == null) {
                    return;
                }

                if (isPressRating) {
                    mButtonRate.hide();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mMainToolBar.setViewPager(mMainViewPager);
        mMainToolBar.init();

        // Runs after the toolbar is initialised, so the gift tab is appended after the pager's own
        // tabs and sits at the last index.
        this.addAppWall();

        mButtonRate.setImageResource(R.drawable.ic_star_white_24dp);
        // initEvent sets this listener again when the user has not rated yet; when they have,
        // initEvent hides the button instead.
        mButtonRate.setOnClickListener(view -> {
            this.showFloatingLikeDialog();
        });
    }

    private void initObservableRX() {
        ObservableRX.init();
    }

    private void initEvent() {
        // The search view is added over the pager as a back-stack fragment with no transition,
        // because both animation arguments are 0.
        ObservableRX.addObservable(R.id.on_show_search_view, (Fragment fragment) -> {
            addFragment(fragment, 0, 0);
            isSearchViewNeedTranslate = true;
        });

        // executePendingTransactions forces the queued removal and pop to run, so subscribers of
        // on_search_view_removed already see the fragment gone.
        ObservableRX.addObservable(R.id.on_hide_search_view, (Fragment fragment) -> {
            removeFragment(fragment, 0, 0);
            isSearchViewNeedTranslate = false;
            mFragmentManager.executePendingTransactions();
            ObservableRX.notify(R.id.on_search_view_removed, false);
        });

        // A video request opens PlayerActivity with the model as a Serializable extra under
        // "video"; when top tracks are enabled, the play is first counted through MongoDBHelper.
        ObservableRX.addObservable(R.id.on_play_video, (YoutubeVideoModel video) -> {
            Intent intent = new Intent(getBaseContext(), PlayerActivity.class);

            if (UIConfig.isShowTopTrack()) {
                MongoDBHelper.increaseTopTrackCount(video);
            }

            Bundle mBundle = new Bundle();
            mBundle.putSerializable("video", video);
            intent.putExtras(mBundle);
            startActivity(intent);
        });

        if (!isPressRating) {
            mButtonRate.setOnClickListener(view -> {
                this.showFloatingLikeDialog();
            });
        } else {
            mButtonRate.hide();
        }
    }

    private void initOneSignalNotification() {
        // Notification channels exist only from API 26 (O); the channel id is the package name
        // with ".KaraokeOnline" appended.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) this.getSystemService(this.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = new NotificationChannel(this.getPackageName().concat(".KaraokeOnline"), "KaraokeOnline", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Notifications also show while the app is in the foreground, and the device unsubscribes
        // when the user turns notifications off.
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(openResult -> new Handler(getMainLooper()).postDelayed(() -> {

                    JSONObject payload = openResult.notification.payload.additionalData;

                    try {

                        /* Mở video nếu notification có "videoId" */
                        if (payload != null && payload.has("videoId")) {

                            String videoId = payload.getString("videoId");
                            // The local database is tried first; only an unknown id leads to a
                            // network lookup through YoutubeHelper, whose callback then plays the
                            // fetched video.
                            Video video = DatabaseHelper.getVideoById(videoId, null);

                            if (video == null) {
                                YoutubeHelper.getVideoById(videoId, (video1, error) -> {
                                    ObservableRX.notify(R.id.on_play_video, new YoutubeVideoModel().init(video1));
                                });
                                return;
                            }

                            ObservableRX.notify(R.id.on_play_video, new YoutubeVideoModel().init(video));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }, 100))
                .init();
    }

    //region Fragment Manager

    private void addFragment(Fragment fragment, int enter, int exit) {
        // The enter and exit values act only as a switch: when both are nonzero a fade transition
        // is used, otherwise none, and the animation resources themselves are never applied. The
        // class-name string serves as both the tag and the back-stack name, which
        // getCurrentFragment relies on to find the top fragment.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (enter != 0 && exit != 0) {
            transaction = transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }
        transaction
                .add(R.id.main_activity, fragment, fragment.getClass().toString())
                .addToBackStack(fragment.getClass().toString())
                .commit();
    }

    private void removeFragment(Fragment fragment, int enter, int exit) {
        // Commits the removal, then pops the newest back-stack entry; both stay queued until the
        // fragment manager runs them, which the hide handler forces with
        // executePendingTransactions.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        if (enter != 0 && exit != 0) {
            transaction = transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        }

        transaction
                .remove(fragment)
                .commit();
        mFragmentManager.popBackStack();
    }

    private void removeFragment() {
        // The push_left animation ids are nonzero, so this path gets the fade transition.
        removeFragment(R.anim.push_left_in, R.anim.push_left_out);
    }

    private void removeFragment(int enter, int exit) {
        removeFragment(this.getCurrentFragment(), enter, exit);
    }

    /**
     * Resolves the name of the top back-stack entry to a fragment by tag, which works because
     * addFragment uses the same string for both. Returns null before the fragment manager exists
     * or when the stack is empty.
     */
    private Fragment getCurrentFragment() {
        if (mFragmentManager == null || mFragmentManager.getBackStackEntryCount() == 0) {
            return null;
        }
        String fragmentTag = mFragmentManager.getBackStackEntryAt(mFragmentManager.getBackStackEntryCount() - 1).getName();
        Fragment currentFragment = mFragmentManager.findFragmentByTag(fragmentTag);
        return currentFragment;
    }

    //endregion

    @Override
    public void onBackPressed() {

        // While the search view is up, the press becomes a wait_animation_stop event and nothing
        // is popped here; subscribers to that event decide what follows.
        if (isSearchViewNeedTranslate) {
            ObservableRX.notify(R.id.wait_animation_stop, false);
            return;
        }

        // Next, any fragment stacked over the pager is removed before the activity itself is
        // considered.
        if (mFragmentManager != null && mFragmentManager.getBackStackEntryCount() > 0) {
            this.removeFragment();
            return;
        }

        // The rating dialog is offered only when UIConfig enables rating, "pressOK" is false and
        // the user has not chosen "don't show again"; otherwise the double-press exit applies.
        if (!UIConfig.isEnableRateAppFunction() || isPressOK || PreferencesHelper.get("dontShowRatingDialog", false)) {

            if (isPressBackOneTimes) {
                super.onBackPressed();
                return;
            }

            // Example: a first press at t=0 shows the toast and sets the flag. A second press at
            // t=0.6 s finishes the activity, but one at t=1.2 s finds the flag cleared and starts
            // over.
            isPressBackOneTimes = true;
            Toast.makeText(getBaseContext(), R.string.text_press_back_to_exit, Toast.LENGTH_SHORT).show();

            // The delay runs on the io scheduler and the reset is observed on the main thread, so
            // the flag is only ever written on the UI thread.
            Observable.just(true).delay(1, TimeUnit.SECONDS, Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((io.reactivex.functions.Consumer<Boolean>) value -> isPressBackOneTimes = false)
                    .subscribe();

            return;
        }

        // The neutral "later" button uses this activity as its listener, whose onClick dismisses
        // the dialog and finishes through super.onBackPressed. Dismissing the dialog any other way
        // leaves the activity open.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.text_review_and_rating)
                .setMessage(R.string.text_review_and_rating_description)
                .setNegativeButton(R.string.text_dont_show_again, (dialogInterface, i) -> {
                    // The "don't show again" button opens the store listing and stores
                    // dontShowRatingDialog, so later back presses skip this dialog.
                    MarketUtils.openMarket(getBaseContext(), getBaseContext().getPackageName());
                    PreferencesHelper.set("dontShowRatingDialog", true);

                })
                .setNeutralButton(R.string.text_later, this)
                .create();

        alertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        android.support.multidex.MultiDex.install(this);
    }

    private void addAppWall() {
        // The gift tab exists only when AppWall reports it is ready; otherwise the toolbar keeps
        // just the pager tabs.
        if (!AppWall.isReadyForUse()) {
            return;
        }

        mMainToolBar.addTab(mMainToolBar.newTab().setTag("gift").setCustomView(R.layout.layout_menu_item_gift));
        // The new tab was appended last, so its index is the count minus one, e.g. 3 when the
        // pager supplied three tabs.
        int position = mMainToolBar.getTabCount() - 1;

        View viewGift = mMainToolBar.getTabAt(position).getCustomView();
        TextView textViewBadge = viewGift.findViewById(R.id.badge);
        // The badge shows the number of new AppWall items as plain text, e.g. "5"; it is set once
        // here and not refreshed.
        textViewBadge.setText(String.valueOf(AppWall.getNumberOfNewItem()));

        viewGift.setOnClickListener(v -> {
            Intent intent = new Intent(this, AppWallActivity.class);
            startActivity(intent);
        });
    }

    private void checkPermission() {
        // All four permissions are requested together when any of them is missing; the result
        // handler does not ask again.
        String[] listPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS
        };
        if (!this.checkListPermission(listPermission)) {
            ActivityCompat.requestPermissions(this, listPermission, REQUEST_PERMISSION_READ_AND_WRITE_FILE);
        }
    }

    public boolean checkListPermission(String[] permissions) {

        // Below API 23 permissions are granted at install time, so the method returns true. A null
        // array also gives true, and the first permission not granted gives false.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (permissions != null) {
                for (String runtimePermission : permissions) {
                    if (ActivityCompat.checkSelfPermission(this, runtimePermission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Empty override of the persistable variant only; the single-bundle onSaveInstanceState is not
     * overridden and keeps its default behaviour.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    private void openFolder() {
        PackageManager pm = getBaseContext().getPackageManager();
        String packageNameMng = "com.free.apps.filemanager";  // package name of the app
        Intent myIntent = pm.getLaunchIntentForPackage(packageNameMng);
        if (myIntent != null) {
            myIntent.setAction(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(Environment.getExternalStorageDirectory(), "Recording");
            File uri = new File(file, "/");
            myIntent.setDataAndType(Uri.parse("content://" + file.getPath()), "*/*").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(myIntent);
        } else {
            new android.support.v7.app.AlertDialog.Builder(this)
                    .setMessage(R.string.text_file_manager_not_found)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.free.apps.filemanager"))
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    })
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    }).create()

                    .show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume reads getIntent; after that, onNewIntent keeps mCurrentIntent
        // current.
        if (mCurrentIntent == null) {
            mCurrentIntent = this.getIntent();
        }

        String keyword = mCurrentIntent.getStringExtra("keyword");

        // Locale and MongoDB setup are redone on every resume, so preference values stored while
        // the activity was paused take effect on return.
        this.setLocalization();
        MongoDBHelper.init(langCode);

        if (keyword != null) {
            // The extra is removed so the same keyword is not searched again on the next resume.
            mCurrentIntent.removeExtra("keyword");

            g_currentFragmentPlaceholder:
            {
            }

            Fragment currentFragment = this.getCurrentFragment();

            // An open search view gets the keyword at once as on_search_from_other_app_type_2;
            // otherwise on_search_from_other_app is posted 1000 ms later on the main thread.
            if (currentFragment != null && currentFragment.getClass() == SearchViewFragment.class) {
                ObservableRX.notify(R.id.on_search_from_other_app_type_2, keyword);

            } else {
                new Handler().postDelayed(() -> {
                    ObservableRX.notify(R.id.on_search_from_other_app, keyword);
                }, 1000);
            }
        }

        // Runs on every resume, so the update prompt appears again each time the user returns
        // while an older build is installed.
        this.showUpdateAppDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_PERMISSION_READ_AND_WRITE_FILE: {
                // If request is cancelled, the result arrays are empty. What the user denied is not
                // asked for again here, so a lasting denial cannot start a request loop.
            }
        }
    }

    /**
     * Builds the locale from the stored "language" and "locale" preferences, each defaulting to
     * the current configuration; for example "vi" and "vn" give Locale("vi", "vn"). Setting
     * config.locale and also calling setLocale on API 17 and later covers both API ranges, and
     * updateConfiguration applies the result to this activity's resources.
     */
    private void setLocalization() {
        String language = getLanguage();
        String country = getCountryCode();

        Locale locale = new Locale(language, country);
        Configuration config = getResources().getConfiguration();

        config.locale = locale;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        }
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    private String getLanguage() {
        return PreferencesHelper.get("language", this.getResources().getConfiguration().locale.getLanguage().toLowerCase());
    }

    private String getCountryCode() {
        return PreferencesHelper.get("locale", this.getResources().getConfiguration().locale.getCountry().toLowerCase());
    }

    //MARK: Floating Dialog Like Or Not

    private void showFloatingLikeDialog() {
        // A positive answer leads to the thank-you dialog that asks for a store rating, a negative
        // one to the apology dialog that asks for feedback; each follows only after this dialog is
        // dismissed.
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.text_floating_like_dialog_title)
                .setMessage(R.string.text_floating_what_do_you_think_about_it)
                .setPositiveButton(R.string.text_like_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showThankfulDialog();
                    }
                })
                .setNegativeButton(R.string.text_dont_like_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        showApologizeDialog();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void showThankfulDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.text_great_thank_you)
                .setMessage(R.string.text_would_you_like_to_leave_us_a_review)
                .setPositiveButton(R.string.text_leave_review, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        // Once the user goes to the store, the flag is kept in memory and in
                        // preferences, so the rate button is hidden on later page changes and on
                        // the next launch.
                        isPressRating = true;
                        PreferencesHelper.set("pressRating", true);
                        MarketUtils.openMarket(getBaseContext(), getBaseContext().getPackageName());
                    }
                })
                .setNegativeButton(R.string.text_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    private void showApologizeDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.text_were_sorry)
                .setMessage(R.string.text_we_would_be_very_grateful)
                .setPositiveButton(R.string.text_send_feedback, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    // The feedback path also opens the store listing and counts as rated, the same
                    // as the thank-you path.
                    isPressRating = true;
                    PreferencesHelper.set("pressRating", true);
                    MarketUtils.openMarket(getBaseContext(), getBaseContext().getPackageName());
                })
                .setNegativeButton(R.string.text_later, (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                })
                .create();
        alertDialog.show();
    }

    private void showUpdateAppDialog() {
        // When the build number in UIConfig is higher than the installed one, the prompt is shown;
        // equal or lower numbers show nothing.
        if (CommonHelper.getAppBuildNumber(this.getBaseContext()) < UIConfig.getBuildNumber()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.text_have_new_version_title)
                    .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                        MarketUtils.openMarket(getBaseContext(), getBaseContext().getPackageName());
                        dialogInterface.dismiss();
                    })
                    .setNegativeButton(R.string.text_close, (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                    })
                    .create();

            alertDialog.show();
        }
    }

    //MARK: "Later" button of the review dialog

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Registered only as the neutral button of the back-press rating dialog; choosing it
        // dismisses the dialog and completes the exit through super.onBackPressed.
        dialogInterface.dismiss();
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept for onResume, which runs after this and reads the "keyword" extra of the new
        // intent.
        mCurrentIntent = intent;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with request code 9909 go to the IAPService singleton with an empty fallback
        // callback; voice-search results go to the search view only when it is the top fragment.
        if (requestCode == 9909) {
            IAPService.getInstance().getHandleActivityResult(requestCode, resultCode, data, (requestCode1, resultCode1, data1) -> { });
        } else if (requestCode == MaterialSearchView.REQUEST_VOICE) {
            Fragment currentFragment = this.getCurrentFragment();

            if (currentFragment instanceof SearchViewFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
