/*
 * Describes a persisted playlist: a string id, an integer kind, a title and a RealmList of Video
 * entries. Each public accessor delegates to its realmGet$ or realmSet$ counterpart, so an
 * overriding subclass controls storage while a plain instance reads and writes the private fields.
 */
package zaltefen.karaokeonline.database.model;

import io.realm.RealmObject;
import io.realm.zaltefen_karaokeonline_database_model_PlaylistRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import io.realm.RealmList;

import java.util.UUID;

public class Playlist extends RealmObject implements zaltefen_karaokeonline_database_model_PlaylistRealmProxyInterface {
    public static final int PLAYLIST_TYPE_RECENT = 0;
    public static final int PLAYLIST_TYPE_FAVOURITES = 1;
    public static final int PLAYLIST_TYPE_NORMAL = 2;
    public static final int PLAYLIST_TYPE_NOW_PLAYING = 3;
    public static final int PLAYLIST_TYPE_LOCAL = 4;

    private String Id;
    private int Type;   // one of the PLAYLIST_TYPE_* values
    private String Title;
    private RealmList<Video> ListVideo;

    public Playlist() {
        // Realm-managed proxies set themselves up here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Runs on every construction, after the proxy set-up, so a new playlist never starts with
        // a null id; two playlists share an id only if setId copies one over.
        realmSet$Id(UUID.randomUUID().toString());
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public int getType() {
        return realmGet$Type();
    }

    /**
     * Stores any int as given; nothing checks it against the PLAYLIST_TYPE_ constants.
     */
    public void setType(int type) {
        realmSet$Type(type);
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public void setTitle(String title) {
        realmSet$Title(title);
    }

    /**
     * There is no public setter for the list; on a plain instance the field stays null until
     * realmSet$ListVideo assigns it.
     */
    public RealmList<Video> getListVideo() {
        return realmGet$ListVideo();
    }

    @Override
    public String realmGet$Id() {
        return this.Id;
    }

    @Override
    public RealmList realmGet$ListVideo() {
        return this.ListVideo;
    }

    @Override
    public String realmGet$Title() {
        return this.Title;
    }

    @Override
    public int realmGet$Type() {
        return this.Type;
    }

    public void realmSet$Id(String id) {
        this.Id = id;
    }

    public void realmSet$ListVideo(RealmList listVideo) {
        this.ListVideo = listVideo;
    }

    public void realmSet$Title(String title) {
        this.Title = title;
    }

    public void realmSet$Type(int type) {
        this.Type = type;
    }

}
