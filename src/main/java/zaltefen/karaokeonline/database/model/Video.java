/*
 * Represents a persisted video entry with an id, title, author, duration text, thumbnail address,
 * two timestamps and two flags. init fills most of these from a YoutubeVideoModel and returns the
 * same object, so a caller can create and populate one in a single expression such as new
 * Video().init(model). Every public getter and setter routes through a realmGet$ or realmSet$
 * method, so an overriding subclass controls storage while a plain instance reads and writes the
 * private fields. Unlike Playlist and RecordedFile, no id is generated here; it comes only from
 * the model or from setId.
 */
package zaltefen.karaokeonline.database.model;

import io.realm.RealmObject;
import io.realm.zaltefen_karaokeonline_database_model_VideoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

import zaltefen.karaokeonline.custom.ui.listview.youtube.YoutubeVideoModel;

public class Video extends RealmObject implements zaltefen_karaokeonline_database_model_VideoRealmProxyInterface {

    /**
     * Has no default value and stays null on a new instance until init or setId supplies one.
     */
    private String Id;
    private String Title;
    private String Author;
    /**
     * Kept as text exactly as the model supplies it; no parsing or format check happens here.
     */
    private String Duration;
    private String ThumbnailURI;
    private Date UpdatedAt;
    private Date LatestListen;
    /**
     * Exposed through isNowPlaying and setNowPlaying, whose names differ from the field's.
     */
    private boolean IsNowPlaying;
    private boolean IsChecked;

    public Video() {
        // Realm-managed proxies set themselves up here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Copies the model's id, title, author, duration, thumbnail address and now-playing flag onto
     * this object. UpdatedAt and LatestListen are not touched, so on a fresh instance both stay
     * null; calling init twice on one object overwrites the copied fields with the second model's
     * values.
     */
    public Video init(YoutubeVideoModel youtubeVideoModel) {
        this.setId(youtubeVideoModel.getVideoId());
        this.setTitle(youtubeVideoModel.getVideoTitle());
        this.setAuthor(youtubeVideoModel.getVideoAuthor());
        this.setDuration(youtubeVideoModel.getDuration());
        this.setThumbnailURI(youtubeVideoModel.getVideoThumbnailURI());
        // Fixed to true rather than taken from the model, so every video passed through init
        // starts checked whatever its earlier state.
        this.setChecked(true);
        this.setNowPlaying(youtubeVideoModel.isNowPlaying());

        return this;
    }

    public String getId() {
        return realmGet$Id();
    }

    public void setId(String id) {
        realmSet$Id(id);
    }

    public String getTitle() {
        return realmGet$Title();
    }

    public void setTitle(String title) {
        realmSet$Title(title);
    }

    public String getAuthor() {
        return realmGet$Author();
    }

    public void setAuthor(String author) {
        realmSet$Author(author);
    }

    public String getDuration() {
        return realmGet$Duration();
    }

    public void setDuration(String duration) {
        realmSet$Duration(duration);
    }

    public String getThumbnailURI() {
        return realmGet$ThumbnailURI();
    }

    public void setThumbnailURI(String thumbnailURI) {
        realmSet$ThumbnailURI(thumbnailURI);
    }

    public Date getUpdatedAt() {
        return realmGet$UpdatedAt();
    }

    public void setUpdatedAt(Date updatedAt) {
        realmSet$UpdatedAt(updatedAt);
    }

    public Date getLatestListen() {
        return realmGet$LatestListen();
    }

    public void setLatestListen(Date latestListen) {
        realmSet$LatestListen(latestListen);
    }

    public boolean isNowPlaying() {
        return realmGet$IsNowPlaying();
    }

    public void setNowPlaying(boolean isNowPlaying) {
        realmSet$IsNowPlaying(isNowPlaying);
    }

    public boolean isChecked() {
        return realmGet$IsChecked();
    }

    public void setChecked(boolean isChecked) {
        realmSet$IsChecked(isChecked);
    }

    @Override
    public String realmGet$Author() {
        return this.Author;
    }

    @Override
    public String realmGet$Duration() {
        return this.Duration;
    }

    @Override
    public String realmGet$Id() {
        return this.Id;
    }

    @Override
    public boolean realmGet$IsChecked() {
        return this.IsChecked;
    }

    @Override
    public boolean realmGet$IsNowPlaying() {
        return this.IsNowPlaying;
    }

    @Override
    public Date realmGet$LatestListen() {
        return this.LatestListen;
    }

    @Override
    public String realmGet$ThumbnailURI() {
        return this.ThumbnailURI;
    }

    @Override
    public String realmGet$Title() {
        return this.Title;
    }

    @Override
    public Date realmGet$UpdatedAt() {
        return this.UpdatedAt;
    }

    public void realmSet$Author(String author) {
        this.Author = author;
    }

    public void realmSet$Duration(String duration) {
        this.Duration = duration;
    }

    public void realmSet$Id(String id) {
        this.Id = id;
    }

    public void realmSet$IsChecked(boolean isChecked) {
        this.IsChecked = isChecked;
    }

    public void realmSet$IsNowPlaying(boolean isNowPlaying) {
        this.IsNowPlaying = isNowPlaying;
    }

    public void realmSet$LatestListen(Date latestListen) {
        this.LatestListen = latestListen;
    }

    public void realmSet$ThumbnailURI(String thumbnailURI) {
        this.ThumbnailURI = thumbnailURI;
    }

    public void realmSet$Title(String title) {
        this.Title = title;
    }

    public void realmSet$UpdatedAt(Date updatedAt) {
        this.UpdatedAt = updatedAt;
    }

}
