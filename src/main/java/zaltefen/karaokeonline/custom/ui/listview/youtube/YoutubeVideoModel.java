/*
 * Holds the data for one row of a video list. The row can come from a YouTube API Video, from the
 * app's database Video, from explicit fields, or it can be an ad row or an upgrade row. Each init
 * variant fills fields and returns this, so construction and filling chain as new
 * YoutubeVideoModel().init(...). isItemAd and isUpgradeToPremium have no setters and are set only
 * by their own init calls, so they fix the row's kind. The now-playing and liked flags are mutable
 * per-row UI state.
 */
package zaltefen.karaokeonline.custom.ui.listview.youtube;

import com.google.api.services.youtube.model.Video;

import zaltefen.karaokeonline.custom.ui.listview.advance.AdvanceModel;

public class YoutubeVideoModel extends AdvanceModel {
    private String mVideoId;
    private String mVideoTitle;
    private String mVideoAuthor;
    private String mDuration;
    private String mVideoThumbnailURI;

    /**
     * True while this row's video is the one currently playing; only the database init copies it
     * in, the others set false or leave it.
     */
    private boolean isNowPlaying;
    private boolean isLiked;

    /**
     * Defaults describe an ordinary video row: not an ad, empty package id and no upgrade prompt.
     */
    private boolean isItemAd = false;
    private String mPackageId = "";
    private boolean isUpgradeToPremium = false;


    public YoutubeVideoModel() {

    }

    /**
     * Snippet, its thumbnails and the medium thumbnail are dereferenced without checks, so they
     * must be present. A missing contentDetails only yields an empty duration. Both flags are
     * reset.
     */
    public YoutubeVideoModel init(Video video) {
        mVideoId = video.getId();
        mDuration = video.getContentDetails() != null ? video.getContentDetails().getDuration() : "";
        mVideoTitle = video.getSnippet().getTitle();
        mVideoAuthor = video.getSnippet().getChannelTitle();
        mVideoThumbnailURI = video.getSnippet().getThumbnails().getMedium().getUrl();

        isNowPlaying = false;
        isLiked = false;
        return this;
    }

    /**
     * Copies the stored row, including its now-playing state. isLiked is not touched and keeps its
     * current value, false on a fresh object.
     */
    public YoutubeVideoModel init(zaltefen.karaokeonline.database.model.Video video) {
        mVideoId = video.getId();
        mDuration = video.getDuration();
        mVideoTitle = video.getTitle();
        mVideoAuthor = video.getAuthor();
        mVideoThumbnailURI = video.getThumbnailURI();
        isNowPlaying = video.isNowPlaying();
        return this;
    }

    public YoutubeVideoModel(String videoId, String videoTitle, String videoAuthor, String duration, String videoThumbnailURI) {
        mVideoId = videoId;
        mVideoTitle = videoTitle;
        mVideoAuthor = videoAuthor;
        mDuration = duration;
        mVideoThumbnailURI = videoThumbnailURI;

        isNowPlaying = false;
        isLiked = false;
    }

    /**
     * Turns this into an ad row with image, name and package id, and sets the duration text to
     * "05:05". Id and author keep their previous values, null on a fresh object.
     */
    public YoutubeVideoModel init(String videoImageURI, String videoName, String packageId){
        mVideoTitle = videoName;
        mVideoThumbnailURI = videoImageURI;
        mPackageId = packageId;

        isItemAd = true;
        mDuration = "05:05";
        return this;
    }

    /**
     * Sets only the upgrade flag and leaves every other field as it was.
     */
    public YoutubeVideoModel init(boolean isUpgradeToPremium){
        this.isUpgradeToPremium = isUpgradeToPremium;
        return this;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public void setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
    }

    public void setVideoAuthor(String videoAuthor) {
        mVideoAuthor = videoAuthor;
    }

    public void setDuration(String duration) {
        mDuration = duration;
    }

    public void setVideoThumbnailURI(String videoThumbnailURI) {
        mVideoThumbnailURI = videoThumbnailURI;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getVideoTitle() {
        return mVideoTitle;
    }

    public String getVideoAuthor() {
        return mVideoAuthor;
    }

    public String getDuration() {
        return mDuration;
    }

    public String getVideoThumbnailURI() {
        return mVideoThumbnailURI;
    }

    public boolean isNowPlaying() {
        return isNowPlaying;
    }

    public void setNowPlaying(boolean nowPlaying) {
        isNowPlaying = nowPlaying;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isItemAd() {
        return isItemAd;
    }

    public String getPackageId() {
        return mPackageId;
    }

    public boolean isUpgradeToPremium() {
        return isUpgradeToPremium;
    }
}
