/*
 * Receives a fetched result plus optional extra strings, such as a page token.
 */
package zaltefen.karaokeonline.helper.youtube;

public interface YoutubeCallback<T> {
    void onSuccess(T data, String... otherData);
}
