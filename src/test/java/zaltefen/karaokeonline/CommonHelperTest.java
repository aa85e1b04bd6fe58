/*
 * Robolectric unit tests for CommonHelper's duration, slug, asset and language helpers, for
 * ObservableRX registration rules, and for InteractiveScrollView's bottom-reached callback.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaltefen.karaokeonline.custom.view.scrollview.InteractiveScrollView;
import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.reactive.ObservableRX;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
    @Test
    public void durationsFormatInBothStyles() {
        // parseDuration writes the hours only when there are any: "PT1H5M7S" gives "01:05:07" and
        // "PT5M7S" gives "05:07".
        assertEquals("01:05:07", CommonHelper.parseDuration("PT1H5M7S"));
        assertEquals("05:07", CommonHelper.parseDuration("PT5M7S"));
        assertEquals("01:05", CommonHelper.parseYoutubeDuration("PT1M5S"));
        // parseYoutubeDuration counts a day as 24 hours. P1DT1H9S is 24 + 1 = 25 hours, no minutes
        // and 9 seconds, so it gives "25:00:09".
        assertEquals("25:00:09", CommonHelper.parseYoutubeDuration("P1DT1H9S"));
    }

    @Test
    public void slugDropsAccentsAndSpaces() {
        // The accent is dropped, the text is lower-cased and the space becomes a hyphen.
        assertEquals("hello-world", CommonHelper.toSlug("Héllo World"));
    }

    @Test
    public void assetsJsonIsReadAndMissingFilesGiveAnEmptyObject() {
        JSONObject config = CommonHelper.readJSONObjectFromAssets("config/", "ui_config.json", RuntimeEnvironment.getApplication());
        // This relies on the bundled asset setting limit_recording_files to 5.
        assertEquals(5, config.optInt("limit_recording_files"));
        // A missing asset gives an empty object instead of an exception.
        assertEquals(0, CommonHelper.readJSONObjectFromAssets("config/", "missing.json", RuntimeEnvironment.getApplication()).length());
    }

    @Test
    public void theLanguageFollowsTheCountry() {
        assertEquals("vi", CommonHelper.getLangCodeByCountryCode("vn"));
    }

    @Test
    public void aSingleRegistrationIsReplacedAndRemovedWhileMultipleOnesAllHear() {
        List<String> heard = new ArrayList<>();
        // Adding with two arguments replaces the earlier registration for that id, so only
        // "second" hears 1. removeObservable then drops it, so 2 is heard by no one.
        ObservableRX.addObservable(R.id.on_play_video, value -> heard.add("first " + value));
        ObservableRX.addObservable(R.id.on_play_video, value -> heard.add("second " + value));
        ObservableRX.notify(R.id.on_play_video, 1);
        ObservableRX.removeObservable(R.id.on_play_video);
        ObservableRX.notify(R.id.on_play_video, 2);
        // With the third argument both registrations are kept, whatever its value, and notifyAll
        // reaches a and b.
        ObservableRX.addObservable(R.id.on_upgrade_premium, value -> heard.add("a " + value), true);
        ObservableRX.addObservable(R.id.on_upgrade_premium, value -> heard.add("b " + value), false);
        ObservableRX.notifyAll(R.id.on_upgrade_premium, 3);
        assertEquals(List.of("second 1", "a 3", "b 3"), heard);
    }

    @Test
    public void theScrollViewReportsItsBottomOnceUntilReArmed() {
        InteractiveScrollView scroll = new InteractiveScrollView(RuntimeEnvironment.getApplication());
        android.view.View content = new android.view.View(RuntimeEnvironment.getApplication());
        content.setMinimumHeight(1000);
        // The content is 1000 tall and the viewport 400, so the furthest scroll is 1000 - 400 =
        // 600.
        scroll.addView(content, new android.view.ViewGroup.LayoutParams(100, 1000));
        scroll.measure(android.view.View.MeasureSpec.makeMeasureSpec(100, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 400);
        List<Integer> bottoms = new ArrayList<>();
        scroll.setOnBottomReachedListener(() -> bottoms.add(scroll.getScrollY()));
        // Trace: 300 is not the bottom, and 600 reports it. 500 and then 600 again report nothing,
        // because the view stays in loading state after a report. setLoadingState(false) re-arms
        // it, so the final 600 reports a second time.
        scroll.scrollTo(0, 300);
        scroll.scrollTo(0, 600);
        scroll.scrollTo(0, 500);
        scroll.scrollTo(0, 600);
        scroll.setLoadingState(false);
        scroll.scrollTo(0, 500);
        scroll.scrollTo(0, 600);
        assertEquals(List.of(600, 600), bottoms);
    }
}
