package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaltefen.karaokeonline.helper.CommonHelper;
import zaltefen.karaokeonline.helper.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class CommonHelperTest {
    @Test
    public void durationsFormatInBothStyles() {
        assertEquals("01:05:07", CommonHelper.parseDuration("PT1H5M7S"));
        assertEquals("05:07", CommonHelper.parseDuration("PT5M7S"));
        assertEquals("01:05", CommonHelper.parseYoutubeDuration("PT1M5S"));
        assertEquals("25:00:09", CommonHelper.parseYoutubeDuration("P1DT1H9S"));
    }

    @Test
    public void slugDropsAccentsAndSpaces() {
        assertEquals("hello-world", CommonHelper.toSlug("Héllo World"));
    }

    @Test
    public void assetsJsonIsReadAndMissingFilesGiveAnEmptyObject() {
        JSONObject config = CommonHelper.readJSONObjectFromAssets("config/", "ui_config.json", RuntimeEnvironment.getApplication());
        assertEquals(5, config.optInt("limit_recording_files"));
        assertEquals(0, CommonHelper.readJSONObjectFromAssets("config/", "missing.json", RuntimeEnvironment.getApplication()).length());
    }

    @Test
    public void preferencesKeepTypedValuesAndConfigs() throws Exception {
        PreferencesHelper.init(RuntimeEnvironment.getApplication());
        PreferencesHelper.set("language", "vi");
        PreferencesHelper.set("pressOK", true);
        assertEquals("vi", PreferencesHelper.get("language", "en"));
        assertEquals(true, PreferencesHelper.get("pressOK", false));
        assertEquals("x", PreferencesHelper.get("absent", "x"));
        PreferencesHelper.setConfig("testConfig", new JSONObject("{\"a\":1}"));
        assertEquals(1, PreferencesHelper.getConfig("testConfig").getInt("a"));
    }
}
