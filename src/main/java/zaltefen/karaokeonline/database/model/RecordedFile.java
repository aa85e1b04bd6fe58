/*
 * Records one persisted recording: its file path, when it was recorded and the Video it belongs
 * to, under a random UUID id assigned at construction. Accessors delegate to realmGet$ and
 * realmSet$ methods, so an overriding subclass controls storage while a plain instance uses its
 * fields.
 */
package zaltefen.karaokeonline.database.model;

import io.realm.RealmObject;
import io.realm.zaltefen_karaokeonline_database_model_RecordedFileRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;
import java.util.UUID;

public class RecordedFile extends RealmObject implements zaltefen_karaokeonline_database_model_RecordedFileRealmProxyInterface {

    private String Id;
    /**
     * Stored exactly as given; nothing here checks that the path exists.
     */
    private String Path;
    private Date RecordedDate;
    /**
     * Holds a link to a single Video entry; setVideo with null leaves the recording without a
     * linked video.
     */
    private Video Video;

    public RecordedFile() {
        // Realm-managed proxies set themselves up here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each construction gets a fresh UUID string, so callers need not supply an id; setId can
        // still overwrite it.
        realmSet$Id(UUID.randomUUID().toString());
    }

    public String getPath()  {
        return realmGet$Path();
    }

    public void setPath(String path) {
        realmSet$Path(path);
    }

    public Date getRecordedDate() {
        return realmGet$RecordedDate();
    }

    public void setRecordedDate(Date date) {
        realmSet$RecordedDate(date);
    }

    public Video getVideo() {
        return realmGet$Video();
    }

    public void setVideo(Video video) {
        realmSet$Video(video);
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    @Override
    public String realmGet$Id() {
        return this.Id;
    }

    @Override
    public String realmGet$Path() {
        return this.Path;
    }

    @Override
    public Date realmGet$RecordedDate() {
        return this.RecordedDate;
    }

    @Override
    public Video realmGet$Video() {
        return this.Video;
    }

    public void realmSet$Id(String id) {
        this.Id = id;
    }

    public void realmSet$Path(String path) {
        this.Path = path;
    }

    public void realmSet$RecordedDate(Date date) {
        this.RecordedDate = date;
    }

    public void realmSet$Video(Video video) {
        this.Video = video;
    }

}
