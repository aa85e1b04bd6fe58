package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import annguyen.loadingrecyclerview.item.ItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaltefen.karaokeonline.custom.ui.listview.viewholder.VideoContent;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;
import zaltefen.karaokeonline.helper.iap.services.IAPService;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void withoutTheBillingServiceTheUserIsNotPremium() {
        List<Boolean> answers = new ArrayList<>();
        IAPService.init(RuntimeEnvironment.getApplication(), "premium_version").done(answers::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false), answers);
        assertFalse(IAPService.isPremium());
    }

    @Test
    public void aStoredVideoIsBoundIntoItsRow() {
        DatabaseHelper.addVideoToRecentList(new YoutubeVideoModel("b1", "Bound title", "C", "PT4M5S", ""));
        VideoContent content = new VideoContent(DatabaseHelper.getVideoById("b1", null));
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(content.getViewLayout(), null);
        content.bindViewHolder(new ItemHolder(row), 0);
        assertEquals("Bound title", ((TextView) row.findViewById(R.id.view_text_video_title)).getText().toString());
        assertEquals("04:05", ((TextView) row.findViewById(R.id.view_text_video_duration)).getText().toString());
    }
}
