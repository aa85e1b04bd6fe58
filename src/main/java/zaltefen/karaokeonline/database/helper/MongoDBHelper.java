/*
 * Counts plays per video for each country and week in a MongoDB collection and reads back the
 * week's most played videos. init must run first: it opens the client and the collection once and
 * sets the country that every filter uses, and later calls only change that country. Both public
 * methods build their filter on the caller's thread, so they capture the country and week current
 * at the call. They then do the network work on a new thread of their own.
 */
package zaltefen.karaokeonline.database.helper;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.Sorts;
import com.mongodb.client.model.UpdateOptions;
import com.mongodb.client.model.Updates;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.bson.Document;
import org.bson.conversions.Bson;

import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;

/**
 * Top tracks of the week per country, kept in MongoDB.
 */
public class MongoDBHelper {
    private static MongoClient mClient;
    private static MongoCollection<Document> mCollection;
    /**
     * The country code used in every filter, lower-cased; a null code becomes the empty string.
     */
    private static String mCountryCode = "";

    public interface OnTopTrackReceivedListener {
        void onReceived(List<YoutubeVideoModel> listTrack);
    }

    public static synchronized void init(String countryCode) {
        if (mClient == null) {
            mClient = MongoClients.create(Constants.MONGODB_URI);
            mCollection = mClient.getDatabase("karaoke").getCollection("top_tracks");
        }
        mCountryCode = countryCode == null ? "" : countryCode.toLowerCase();
    }

    /**
     * The week key joins the week-based year and the week number with no padding, so week 5 gives
     * "<week-year>-5" and week 50 gives "<week-year>-50". Week boundaries follow the device's
     * default time zone and locale.
     */
    private static String currentWeek() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getWeekYear() + "-" + calendar.get(Calendar.WEEK_OF_YEAR);
    }

    private static Bson weekFilter() {
        return Filters.and(Filters.eq("country", mCountryCode), Filters.eq("week", currentWeek()));
    }

    /** One more play of the video in the current week. */
    public static void increaseTopTrackCount(YoutubeVideoModel video) {
        // One document per country, week and videoId. With upsert, the first play inserts a
        // document that carries those equality fields and a count of 1, since $inc on a missing
        // field starts from zero.
        Bson filter = Filters.and(weekFilter(), Filters.eq("videoId", video.getVideoId()));
        // The descriptive fields are set again on every play, so the document holds the latest
        // title, author, duration and thumbnail.
        Bson update = Updates.combine(Updates.inc("count", 1),
                Updates.set("title", video.getVideoTitle()),
                Updates.set("author", video.getVideoAuthor()),
                Updates.set("duration", video.getDuration()),
                Updates.set("thumbnail", video.getVideoThumbnailURI()));
        new Thread(() -> {
            try {
                // Failures are only printed; the caller is not told whether the count was
                // recorded.
                mCollection.updateOne(filter, update, new UpdateOptions().upsert(true));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The week's videos, most played first: limit of them, or all for -1. Read off the main thread. */
    public static void getTopTrackOfWeek(int limit, OnTopTrackReceivedListener listener) {
        Bson filter = weekFilter();
        new Thread(() -> {
            List<YoutubeVideoModel> tracks = new ArrayList<>();
            try {
                // MongoDB treats a limit of 0 as no limit, so -1 is clamped to 0 and returns the
                // whole week, while 10 returns the ten highest counts.
                for (Document track : mCollection.find(filter).sort(Sorts.descending("count")).limit(Math.max(limit, 0))) {
                    tracks.add(new YoutubeVideoModel(track.getString("videoId"), track.getString("title"),
                            track.getString("author"), track.getString("duration"), track.getString("thumbnail")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener runs on this worker thread, not the main thread, and gets an empty or
            // partial list when the query fails.
            listener.onReceived(tracks);
        }).start();
    }
}
