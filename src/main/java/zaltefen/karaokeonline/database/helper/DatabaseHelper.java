/*
 * Keeps the app's local library in Realm through static methods that share one Realm instance, so
 * init must run before any other call. Playlists are looked up by their type and created empty the
 * first time they are asked for. Videos are stored or refreshed by their Id through storeVideo,
 * which only runs inside the write transactions of the add methods. The recent list also moves the
 * IsNowPlaying flag so that at most one stored video carries it. Recordings are keyed by file
 * path, and deleting one removes the file on disk as well as its row.
 */
package zaltefen.karaokeonline.database.helper;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.util.Date;

import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;
import zaltefen.karaokeonline.database.model.Playlist;
import zaltefen.karaokeonline.database.model.RecordedFile;
import zaltefen.karaokeonline.database.model.Video;

/**
 * The local library: recent and favourite playlists, stored videos and recordings.
 */
public class DatabaseHelper {
    /**
     * Every method reads and writes this one instance, and Realm instances are confined to the
     * thread that opened them, so these methods belong on the thread that called init.
     */
    private static Realm mRealm;

    public static void init(Context context) {
        // Only the first call opens the instance; later calls, even with another context, keep the
        // first one.
        if (mRealm == null) {
            // Realm has to be initialised with a context before getDefaultInstance can open the
            // default configuration.
            Realm.init(context);
            mRealm = Realm.getDefaultInstance();
        }
    }

    public static Playlist getRecentPlaylist() {
        return getPlaylistByType(Playlist.PLAYLIST_TYPE_RECENT);
    }

    public static Playlist getFavouritesPlaylist() {
        return getPlaylistByType(Playlist.PLAYLIST_TYPE_FAVOURITES);
    }

    private static Playlist getPlaylistByType(int type) {
        // Finds the playlist by its Type field. When none exists, one is built with an empty video
        // list and copied into Realm in its own transaction, so after the first call each type has
        // a single row.
        Playlist playlist = mRealm.where(Playlist.class).equalTo("Type", type).findFirst();
        if (playlist == null) {
            Playlist created = new Playlist();
            created.setType(type);
            created.realmSet$ListVideo(new RealmList<Video>());
            mRealm.executeTransaction(realm -> realm.copyToRealm(created));
            playlist = created;
        }
        return playlist;
    }

    public static Playlist getPlaylistById(String id) {
        return mRealm.where(Playlist.class).equalTo("Id", id).findFirst();
    }

    public static Video getVideoById(String videoId, Realm realm) {
        // A null realm falls back to the shared instance, and callers inside a transaction pass
        // the transaction's realm. Returns null when no video has that Id.
        return (realm == null ? mRealm : realm).where(Video.class).equalTo("Id", videoId).findFirst();
    }

    /** Stores the video, or updates the stored one, from the model. Runs inside a transaction. */
    private static Video storeVideo(Realm realm, YoutubeVideoModel model) {
        // Needs an open write transaction, since copyToRealm and setters on stored objects fail
        // outside one. A new Id is copied in as a fresh row, while a known Id has init run again
        // with the model on the stored row.
        Video video = getVideoById(model.getVideoId(), realm);
        if (video == null) {
            video = realm.copyToRealm(new Video().init(model));
        } else {
            video.init(model);
        }
        return video;
    }

    public static void addVideoToRecentList(YoutubeVideoModel model) {
        RealmList<Video> recent = getRecentPlaylist().getListVideo();
        mRealm.executeTransaction(realm -> {
            // Clearing every flag first leaves the incoming video as the only one marked now
            // playing once the transaction ends.
            for (Video playing : realm.where(Video.class).equalTo("IsNowPlaying", true).findAll()) {
                playing.setNowPlaying(false);
            }
            Video video = storeVideo(realm, model);
            video.setLatestListen(new Date());
            video.setNowPlaying(true);
            // The contains check keeps the list free of duplicates: playing A, then B, then A
            // again leaves [A, B], with A's LatestListen refreshed and A marked now playing.
            if (!recent.contains(video)) {
                recent.add(video);
            }
        });
    }

    public static void removeVideoFromRecent(String videoId) {
        RealmList<Video> recent = getRecentPlaylist().getListVideo();
        // Only the link leaves the recent list; the Video row stays, so it can still be in
        // favourites or be linked from a recording.
        mRealm.executeTransaction(realm -> recent.remove(getVideoById(videoId, realm)));
    }

    public static void clearRecentPlaylist() {
        RealmList<Video> recent = getRecentPlaylist().getListVideo();
        // Empties the recent list's links without deleting any stored Video.
        mRealm.executeTransaction(realm -> recent.clear());
    }

    public static void addVideoToFavouritesList(YoutubeVideoModel model) {
        RealmList<Video> favourites = getFavouritesPlaylist().getListVideo();
        mRealm.executeTransaction(realm -> {
            Video video = storeVideo(realm, model);
            // UpdatedAt is stamped on every call, even when the video is already a favourite and
            // the list is left unchanged.
            video.setUpdatedAt(new Date());
            if (!favourites.contains(video)) {
                favourites.add(video);
            }
        });
    }

    public static void removeVideoFromFavourites(String videoId) {
        RealmList<Video> favourites = getFavouritesPlaylist().getListVideo();
        // As with the recent list, only the link goes and the stored Video remains.
        mRealm.executeTransaction(realm -> favourites.remove(getVideoById(videoId, realm)));
    }

    public static boolean isVideoLiked(String videoId) {
        // Looks the video up in the shared instance, then checks whether the favourites list holds
        // it.
        return getFavouritesPlaylist().getListVideo().contains(getVideoById(videoId, null));
    }

    public static RealmResults<RecordedFile> getListRecordedFile() {
        // Returns every stored recording, in the order Realm gives them, with no sort applied.
        return mRealm.where(RecordedFile.class).findAll();
    }

    public static void updateRecordedFile(String path, String videoId) {
        mRealm.executeTransaction(realm -> {
            // A recording is matched by its path, so saving the same file again updates that row
            // rather than adding another.
            RecordedFile file = realm.where(RecordedFile.class).equalTo("Path", path).findFirst();
            if (file == null) {
                // The new row is copied in first and its path is set on the stored copy, inside
                // the same transaction.
                file = realm.copyToRealm(new RecordedFile());
                file.setPath(path);
            }
            file.setRecordedDate(new Date());
            // Every call refreshes the date and relinks the video; an unknown videoId leaves no
            // linked video, since getVideoById returns null.
            file.setVideo(getVideoById(videoId, realm));
        });
    }

    public static void deleteRecordedFile(String id) {
        mRealm.executeTransaction(realm -> {
            RecordedFile file = realm.where(RecordedFile.class).equalTo("Id", id).findFirst();
            if (file != null) {
                // The result of the disk delete is not checked, so the row is removed even when
                // the file stays. An unknown id changes nothing.
                new File(file.getPath()).delete();
                file.deleteFromRealm();
            }
        });
    }

    public static boolean isReachLimitOfRecording(int limit) {
        // True once the count reaches the limit: with a limit of 5, five stored recordings already
        // give true, and a limit of 0 is always reached.
        return getListRecordedFile().size() >= limit;
    }
}
