/*
 * Fetches YouTube search results, video details, related videos and search suggestions. Each
 * AsyncTask-based method builds a request on the shared client from init() and sends it through
 * callApi to the relay in doInBackground. It then hands the items and the next page token to a
 * YoutubeCallback from onPostExecute. When a request throws, the preset empty response with null
 * items is returned, so the callback is not called at all. Video-list results from getVideoByIds
 * and getSearchResultDetail first pass through filterDataAfterGet, which drops non-embeddable
 * videos in place.
 */
package zaltefen.karaokeonline.helper.youtube;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.github.kittinunf.fuel.Fuel;
import com.github.kittinunf.result.Result;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.YouTubeRequest;
import com.google.api.services.youtube.model.SearchListResponse;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.google.api.services.youtube.model.VideoListResponse;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import zaltefen.karaokeonline.config.UIConfig;
import zaltefen.karaokeonline.constants.Constants;
import zaltefen.karaokeonline.helper.AsynchronousHelper;

public class YoutubeHelper {
    /**
     * Shared by the single client built in init().
     */
    private static HttpTransport HTTP_TRANSPORT = AndroidHttp.newCompatibleTransport();
    /**
     * Null until init() runs; a builder called earlier throws inside doInBackground, and no
     * callback fires.
     */
    private static YouTube youtubeObj;
    /**
     * Adds nothing to requests; the API key is set on each request with setKey instead.
     */
    private static HttpRequestInitializer HTTP_CREDENTIAL = new HttpRequestInitializer() {
        @Override
        public void initialize(HttpRequest request) throws IOException {
        }
    };

    /**
     * Base search request: snippet part, at most 50 results per page, videos only, configured key;
     * callers add the query or related id and the page token.
     */
    private static YouTube.Search.List getSearchListObject() throws IOException {
        YouTube.Search.List searchListObj = youtubeObj.search().list("snippet");
        searchListObj.setMaxResults(50L);
        searchListObj.setType("video");
        searchListObj.setKey(UIConfig.getApiKey());
        return searchListObj;
    }

    /**
     * Base detail request for the snippet, contentDetails and status parts, trimmed by the field
     * mask below, at most 50 items per page.
     */
    private static YouTube.Videos.List getVideoListObject() throws IOException {
        YouTube.Videos.List videoListObj = youtubeObj.videos().list("snippet,contentDetails,status");
        // filterDataAfterGet reads status/embeddable. If the status part or this mask's
        // status/embeddable is dropped, every video is filtered out.
        videoListObj.setFields("items(contentDetails/duration,id,snippet(channelId,channelTitle,thumbnails(high/url,medium/url),title),status/embeddable),nextPageToken");
        videoListObj.setKey(UIConfig.getApiKey());
        videoListObj.setMaxResults(50L);
        return videoListObj;
    }

    /**
     * Builds the client once; later calls keep the existing instance. MainApplication.onCreate
     * calls it before any fetch can run.
     */
    public static void init() {
        if (youtubeObj == null) {
            youtubeObj = new YouTube.Builder(HTTP_TRANSPORT, new GsonFactory(), HTTP_CREDENTIAL)
                    .setApplicationName(Constants.APP_NAME)
                    .build();
        }
    }

    //search video by key
    public static void getSearchResult(String keywords, String nextPageToken, YoutubeCallback<List<SearchResult>> callback) {
        // Arguments go in as (keywords, token) and are read back by index, so the execute argument
        // order must match params[0] and params[1].
        new AsyncTask<String, Void, SearchListResponse>() {
            @Override
            protected SearchListResponse doInBackground(String... params) {
                String keyword = params[0];
                String nextPageToken = params[1];
                // Returned unchanged if the request throws; its items are null, which makes
                // onPostExecute skip the callback.
                SearchListResponse searchListResponse = new SearchListResponse();
                try {
                    YouTube.Search.List searchListObj = getSearchListObject();
                    // Narrows each result to video id, title and two thumbnail URLs, plus the page
                    // token; any other snippet field reads as null.
                    searchListObj.setFields("items(id(videoId),snippet(title,thumbnails(high/url,medium/url))),nextPageToken");
                    searchListObj.setQ(keyword);
                    searchListObj.setType("video");
                    // An empty token asks for the first page; any other value is sent as the page
                    // token.
                    if (!"".equals(nextPageToken)) {
                        searchListObj.setPageToken(nextPageToken);
                    }
                    searchListResponse = callApi(searchListObj);
                } catch (Exception e) {
                    Log.e("GetSearchResultMethod", String.valueOf(e.getMessage()));
                }
                return searchListResponse;
            }

            @Override
            protected void onPostExecute(SearchListResponse searchListResponse) {
                // Runs on the main thread, so the callback may touch views; the next page token
                // arrives as otherData[0].
                if (searchListResponse != null && searchListResponse.getItems() != null) {
                    callback.onSuccess(searchListResponse.getItems(), searchListResponse.getNextPageToken());
                }
            }
        }.execute(keywords, nextPageToken);
    }

    @SuppressLint("StaticFieldLeak")
    public static void getVideoById(String videoId, YoutubeCallback<Video> callBack) {
        new AsyncTask<String, Void, VideoListResponse>() {
            @Override
            protected VideoListResponse doInBackground(String... params) {
                String videoId = params[0];
                VideoListResponse searchResultList = new VideoListResponse();
                try {
                    YouTube.Videos.List videoListObj = getVideoListObject();
                    videoListObj.setId(videoId);
                    searchResultList = callApi(videoListObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return searchResultList;
            }

            @Override
            protected void onPostExecute(VideoListResponse videoListResponse) {
                // Delivers only the first item and skips the embeddable filter; an id with no
                // match gives an empty list, so no callback fires.
                if (videoListResponse != null && videoListResponse.getItems() != null && videoListResponse.getItems().size() > 0) {
                    callBack.onSuccess(videoListResponse.getItems().get(0));
                }
            }
        }.execute(videoId);
    }

    @SuppressLint("StaticFieldLeak")
    public static void getVideoByIds(String strListVideoId, String nextPageToken, YoutubeCallback<List<Video>> callBack) {
        new AsyncTask<String, Void, VideoListResponse>() {
            @Override
            protected VideoListResponse doInBackground(String... params) {
                String listVideoId = params[0];
                String nextPageToken = params[1];
                VideoListResponse searchResultList = new VideoListResponse();
                try {
                    YouTube.Videos.List videoListObj = getVideoListObject();
                    // The id string is passed unchanged, so several ids go comma-separated as
                    // getSearchResultDetail builds them; for example "a,b" fetches two videos.
                    videoListObj.setId(listVideoId);
                    if (!"".equals(nextPageToken)) {
                        videoListObj.setPageToken(nextPageToken);
                    }
                    searchResultList = callApi(videoListObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return searchResultList;
            }

            @Override
            protected void onPostExecute(VideoListResponse videoListResponse) {
                if (videoListResponse != null && videoListResponse.getItems() != null) {
                    // Shrinks the list before handing it over, so the callback can receive fewer
                    // videos than ids were asked for, possibly none.
                    filterDataAfterGet(videoListResponse.getItems());
                    callBack.onSuccess(videoListResponse.getItems(), videoListResponse.getNextPageToken());
                }
            }
        }.execute(strListVideoId, nextPageToken);
    }

    public static void getRelatedVideo(String videoId, String nextPageToken, YoutubeCallback<List<SearchResult>> callBack) {
        new AsyncTask<String, Void, SearchListResponse>() {
            @Override
            protected SearchListResponse doInBackground(String... params) {
                String videoId = params[0];
                String nextPageToken = params[1];
                SearchListResponse searchResultList = new SearchListResponse();
                try {
                    YouTube.Search.List searchListObj = getSearchListObject();
                    // No field mask is set here, so each result carries the full snippet rather
                    // than the narrowed one used by getSearchResult.
                    searchListObj.setRelatedToVideoId(videoId);
                    if (!"".equals(nextPageToken)) {
                        searchListObj.setPageToken(nextPageToken);
                    }
                    searchResultList = callApi(searchListObj);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return searchResultList;
            }

            @Override
            protected void onPostExecute(SearchListResponse searchResultList) {
                if (searchResultList != null && searchResultList.getItems() != null) {
                    callBack.onSuccess(searchResultList.getItems(), searchResultList.getNextPageToken());
                }
            }
        }.execute(videoId, nextPageToken);
    }

    /**
     * Returns suggestion strings for text; on any failure it returns whatever was collected so
     * far, possibly an empty list, never null.
     */
    public static ArrayList<String> getSuggestionSearchQuery(String text) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String url = Constants.SUGGEST_URL + "?client=youtube&ds=yt&client=firefox&q={searchQuery}&ie=utf-8&oe=utf-8";
            // The text is URL-encoded before substitution; for example "hello world" becomes
            // "hello+world".
            String requestUrl = url.replace("{searchQuery}", URLEncoder.encode(text, "UTF-8"));
            String responseText = (String) AsynchronousHelper.makeGetRequest(requestUrl, true);
            JSONArray jsonArray = new JSONArray(responseText);
            // Reads the arrays at odd indexes 1, 3, ... of the top-level array and adds every
            // string in each. For example, ["abc", ["abc song", "abc live"]] yields two
            // suggestions. A non-array at an odd index throws and ends parsing.
            for (int count = 1; count < jsonArray.length(); count += 2) {
                JSONArray jsonArrayDetail = jsonArray.getJSONArray(count);
                for (int detailCount = 0; detailCount < jsonArrayDetail.length(); detailCount++) {
                    list.add(jsonArrayDetail.getString(detailCount));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return list;
    }

    /**
     * Turns a page of search results into full Video details: joins their ids with commas, fetches
     * them in one videos request and filters out non-embeddable ones. It passes on the search
     * response's own next page token, so paging continues the search. Expects a response with
     * non-null items.
     */
    private static void getSearchResultDetail(SearchListResponse searchListResponse, YoutubeCallback<List<Video>> callBack) {
        List<String> videoIds = new ArrayList<>();
        for (SearchResult sr : searchListResponse.getItems()) {
            videoIds.add(sr.getId().getVideoId());
        }
        new AsyncTask<String, Void, VideoListResponse>() {
            @Override
            protected VideoListResponse doInBackground(String... params) {
                String videoIdList = params[0];
                VideoListResponse searchResultList = new VideoListResponse();
                try {
                    YouTube.Videos.List videoListObj = getVideoListObject();
                    videoListObj.setId(videoIdList);
                    searchResultList = callApi(videoListObj);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return searchResultList;
            }

            @Override
            protected void onPostExecute(VideoListResponse videoListResponse) {
                if (videoListResponse != null && videoListResponse.getItems() != null) {
                    filterDataAfterGet(videoListResponse.getItems());
                    callBack.onSuccess(videoListResponse.getItems(), searchListResponse.getNextPageToken());
                }
            }
        }.execute(TextUtils.join(",", videoIds));
    }

    /**
     * Removes entries through the iterator, so the caller's own list shrinks; a video is dropped
     * when it is null, has no status, or is not embeddable.
     */
    private static void filterDataAfterGet(List<Video> videoList) {
        for (Iterator<Video> iterator = videoList.iterator(); iterator.hasNext(); ) {
            Video video = iterator.next();
            if (null == video || video.getStatus() == null || !video.getStatus().getEmbeddable()) {
                iterator.remove();
            }
        }
    }

    // Sends the request through the proxy endpoint instead of calling the YouTube API directly
    private static <T, C extends YouTubeRequest<T>> T callApi(C request) throws IOException {
        // Works for both search and video requests: the URI template tells the relay which API to
        // use, and the built query string carries the parameters.
        String uriTemplate = request.getUriTemplate();
        // Blanked before the query string is built below, so the configured key value is not
        // forwarded to the relay.
        request.setKey("");

        // A blocking Fuel call, so it must stay off the main thread; every caller runs it in
        // doInBackground. Result.get() returns the body or throws on failure, and that exception
        // lands in the caller's catch block.
        String data = (String) ((Result) Fuel.INSTANCE.get(Constants.SONGS_RELAY_URL + "?api=" + uriTemplate + "&"
                + request.buildHttpRequestUrl().toURL().getQuery(), null).responseString().getThird()).get();

        // Parses the JSON body into the request's own response class, so T is SearchListResponse
        // or VideoListResponse to match the request type.
        return new GsonFactory().fromString(data, request.getResponseClass());
    }
}
