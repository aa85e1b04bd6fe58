/*
 * Checks that a video stored with DatabaseHelper and read back by id renders into its row: the
 * model is wrapped in VideoContent, the row inflates the layout VideoContent names, and
 * bindViewHolder fills in the title and a formatted duration.
 */
package zaltefen.karaokeonline;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import annguyen.loadingrecyclerview.item.ItemHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zaltefen.karaokeonline.custom.ui.listview.viewholder.VideoContent;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.helper.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    @Before
    public void setUp() {
        DatabaseHelper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void aStoredVideoIsBoundIntoItsRow() {
        // The duration is stored as "PT4M5S"; the bound row shows it as "04:05", with no hours
        // part.
        DatabaseHelper.addVideoToRecentList(new YoutubeVideoModel("b1", "Bound title", "C", "PT4M5S", ""));
        VideoContent content = new VideoContent(DatabaseHelper.getVideoById("b1", null));
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(content.getViewLayout(), null);
        // ItemHolder wraps the inflated row exactly as the list would, so position 0 is bound
        // without any RecyclerView.
        content.bindViewHolder(new ItemHolder(row), 0);
        assertEquals("Bound title", ((TextView) row.findViewById(R.id.view_text_video_title)).getText().toString());
        assertEquals("04:05", ((TextView) row.findViewById(R.id.view_text_video_duration)).getText().toString());
    }
}
