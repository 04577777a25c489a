/*
 * Loads and caches archive preview thumbnails for a camera timeline at several zoom levels. Each
 * preview is a cell of a larger tiled image fetched from the archive server. loadTile builds a
 * tile URL from the archive LiveData, the UTC day and a tile index, then fetches the tile with
 * Glide. processTile cuts the tile into per-preview bitmaps, stores them in an LRU cache chosen by
 * interval and publishes them through PreviewNotificationCenter. tiledQueue and tiledCache are
 * shared between the load calls and the Glide callbacks. They record which tile URLs are in flight
 * or done, and clear() resets them. The archive value must be set before any URL, tile or cache
 * key can be produced.
 */
package io.evsavan.videos.presentation.features.archive.history;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Size;

import androidx.annotation.Nullable;
import androidx.collection.LruCache;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.evsavan.videos.data.Preferences;
import io.evsavan.videos.data.api.cameras.model.Archive;
import io.evsavan.videos.presentation.ui.GlideApp;
import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewImage;
import io.evsavan.videos.presentation.ui.wigets.timeline.PreviewNotificationCenter;
import io.evsavan.videos.presentation.ui.wigets.timeline.TileInterval;
import io.evsavan.videos.presentation.utils.DateTimeTransformUtil;
import io.evsavan.videos.presentation.utils.DateUtils;
import io.evsavan.videos.presentation.utils.glide.CroppablePreview;
import io.evsavan.videos.presentation.utils.glide.UrlWithXOffset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import javax.inject.Inject;

import timber.log.Timber;

public class PreviewsViewModel extends AndroidViewModel {

    private final Preferences sharedPreferenceModel;
    /**
     * One LRU cache per TileInterval, keyed by preview URL. Capacities and sizes are counted in
     * kilobytes.
     */
    private LruCache<String, PreviewImage> timelineMemoryCache;
    private LruCache<String, PreviewImage> tenSecondsMemoryCache;
    private LruCache<String, PreviewImage> hoursMemoryCache;
    /**
     * URLs of tiles currently being fetched. It stops the same tile from being requested twice
     * while one request is running. Both sets are synchronized wrappers, so each single call on
     * them is atomic.
     */
    private List<String> tiledQueue = Collections.synchronizedList(new ArrayList<>());
    /**
     * URLs of tiles already fetched and split. A URL is only added after a successful fetch of at
     * least 500 px width.
     */
    private Set<String> tiledCache = Collections.synchronizedSet(new HashSet<>());

    /**
     * URLs that Glide finished preloading for TEN_SEC previews; read by
     * isPreviewAlreadyLoadedByGlide.
     */
    private Set<String> tenSecondsDatesMemoryCache = new HashSet<>();

    private final MutableLiveData<Archive> archive = new MutableLiveData<>();
    private final MutableLiveData<Date> date = new MutableLiveData<>();
    private SimpleDateFormat sdf = new SimpleDateFormat("yyy-MM-dd", Locale.US);
    /**
     * URL of the last tile request that was started. loadTile skips an identical request unless
     * the tile covers the current time.
     */
    private String previousUrlAbsoluteString = "";

    @Inject
    PreviewsViewModel(Context context, Preferences sharedPreferenceModel) {
        // The injected Context must be the Application itself, or this cast throws
        // ClassCastException.
        super((Application) context);
        this.sharedPreferenceModel = sharedPreferenceModel;
        // Max VM memory in kilobytes, since LruCache sizes are ints
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // A quarter of the heap goes to the one-minute cache and an eighth to each of the other
        // two. For example, a 256 MB heap gives 262144 KB, so 65536 KB and 32768 KB each.
        final int cacheSize = maxMemory / 4;

        // setup memory caches
        timelineMemoryCache = new LruCache<String, PreviewImage>(cacheSize) {
            @Override
            protected int sizeOf(String key, PreviewImage bitmap) {
                // Entry weight is in KB to match the capacity unit. A 200x100 ARGB_8888 bitmap is
                // 80000 bytes, which counts as 78.
                return bitmap.getImage().getByteCount() / 1024;
            }
        };

        tenSecondsMemoryCache = new LruCache<String, PreviewImage>(cacheSize / 2) {
            @Override
            protected int sizeOf(String key, PreviewImage bitmap) {
                return bitmap.getImage().getByteCount() / 1024;
            }
        };

        hoursMemoryCache = new LruCache<String, PreviewImage>(cacheSize / 2) {
            @Override
            protected int sizeOf(String key, PreviewImage bitmap) {
                return bitmap.getImage().getByteCount() / 1024;
            }
        };

        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public void addBitmapToMemoryCache(TileInterval tileIntervalSeconds, String key, PreviewImage bitmap) {
        // Adds only when the lookup misses, so an existing entry for the key is never replaced.
        // For TEN_SEC the lookup checks tenSecondsMemoryCache, but the preview goes to Glide
        // instead.
        if (getBitmapFromMemCache(tileIntervalSeconds, key) == null) {
            switch (tileIntervalSeconds) {
                case ONE_MIN:
                    timelineMemoryCache.put(key, bitmap);
                    break;
                case TEN_SEC:
                    addToGlideCache(key, bitmap);
                    break;
                case ONE_HOUR:
                    hoursMemoryCache.put(key, bitmap);
                    break;
            }
        }
    }

    /**
     * The bitmap argument is not used. Glide preloads the URL itself at low priority. Only a
     * successful load records the URL, so a failed load leaves isPreviewAlreadyLoadedByGlide false
     * for it.
     */
    private void addToGlideCache(final String url, PreviewImage bitmap) {
        GlideApp.with(getContext())
                .asBitmap()
                .load(url)
                .priority(Priority.LOW)
                .addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default handling in both
                        // callbacks.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        tenSecondsDatesMemoryCache.add(url);
                        return false;
                    }
                })
                .preload();
    }

    public PreviewImage getBitmapFromMemCache(TileInterval tileIntervalSeconds, String key) {
        switch (tileIntervalSeconds) {
            case ONE_MIN:
                return timelineMemoryCache.get(key);
            case TEN_SEC:
                // The first get also counts as an access, which refreshes the entry's recency
                // before it is returned.
                if (tenSecondsMemoryCache.get(key) != null) return tenSecondsMemoryCache.get(key);
                return null;
            case ONE_HOUR:
                return hoursMemoryCache.get(key);
            default:
                return null;
        }
    }

    /**
     * Only TEN_SEC previews are tracked as Glide preloads; every other interval reports false.
     */
    public boolean isPreviewAlreadyLoadedByGlide(TileInterval tileIntervalSeconds, String key) {
        if (tileIntervalSeconds == TileInterval.TEN_SEC) {
            return tenSecondsDatesMemoryCache.contains(key);
        }
        return false;
    }

    public MutableLiveData<Archive> getArchive() {
        return archive;
    }

    public MutableLiveData<Date> getDate() {
        return date;
    }

    public void loadTile(TileInterval tileIntervalSeconds, Date forTime) {
        TileUrl tile = getTileUrl(forTime, tileIntervalSeconds);
        if (tile == null) return;
        // The index of the tile holding the present moment. A tile matching it may still gain
        // previews, so it may be refetched.
        int currentTile = getTileIndex(new Date(), tileIntervalSeconds).index;
        int forTimeTile = tile.index;
        String urlAbsoluteString = tile.url;
        // A tile already in flight is not requested again.
        if (tiledQueue.contains(urlAbsoluteString)) return;

        tiledQueue.add(urlAbsoluteString);
        boolean isCurrentTile = false;

        // The tile was fetched before. If its preview for forTime is in memory, it is posted
        // without a network call. Otherwise only the current tile keeps its queue slot and goes on
        // to refetch.
        if (tiledCache.contains(urlAbsoluteString)) {
            PreviewImage cachedBitmap = getCached(tileIntervalSeconds, forTime);
            if (cachedBitmap != null) {
                tiledQueue.remove(urlAbsoluteString);
                post(cachedBitmap);
                return;
            } else {
                isCurrentTile = currentTile == forTimeTile;
                if (!isCurrentTile) tiledQueue.remove(urlAbsoluteString);
            }
        }

        Timber.d("Load tile with url: %s [index: %d]", tile.url, tile.index);
        // Repeats the last started URL only for the current tile. Any other tile with the same URL
        // is dropped and taken off the queue.
        if (urlAbsoluteString.equals(previousUrlAbsoluteString) && !isCurrentTile) {
            tiledQueue.remove(urlAbsoluteString);
            return;
        }
        previousUrlAbsoluteString = urlAbsoluteString;
        // Memory and disk caching are turned off, so every call fetches the tile from the network.
        // submit() runs the load without a view target, and the results arrive only through the
        // listener.
        GlideApp.with(getApplication().getApplicationContext()).asBitmap()
                .load(new UrlWithXOffset(tile.url, null))
                .priority(Priority.LOW)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .encodeFormat(Bitmap.CompressFormat.JPEG)
                .encodeQuality(20)
                .addListener(new RequestListener<Bitmap>() {

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // On failure the URL leaves the queue but is not marked done, so a later
                        // call retries it.
                        tiledQueue.remove(urlAbsoluteString);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // A tile narrower than 500 px is not split or marked done, so it can be
                        // fetched again.
                        if (resource.getWidth() < 500) {
                            Timber.d("Error");
                            tiledQueue.remove(urlAbsoluteString);
                            return false;
                        }
                        // The x-offset list only reaches processTile when the load model is the
                        // UrlWithXOffset built above.
                        if (model instanceof UrlWithXOffset) {
                            processTile(resource, ((UrlWithXOffset) model).getxOffset(), forTime, tileIntervalSeconds);
                        }
                        // Marked done only after splitting, and then freed from the queue, so a
                        // finished tile is never both queued and unknown.
                        tiledCache.add(urlAbsoluteString);
                        tiledQueue.remove(urlAbsoluteString);
                        return false;
                    }


                })
                .submit();
    }

    /**
     * Trims the one-minute cache to a sixteenth of the heap, which is a quarter of its capacity.
     * The other caches are left as they are.
     */
    public void clearToSize() {
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        final int cacheSize = maxMemory / 16;
        timelineMemoryCache.trimToSize(cacheSize);
    }

    /**
     * Steps back from atTime one interval at a time while still on the same day, asking for the
     * tile of each step. Many steps share one tile URL, and the queue and previous-URL checks in
     * loadTile drop the repeats.
     */
    public void loadTiledHugePreviews(Date atTime, TileInterval interval) {
        if (interval == TileInterval.ONE_MIN) {
            clearToSize();
        }
        Date currentTime = atTime;
        while (DateUtils.isSameDay(atTime, currentTime)){
            currentTime = DateUtils.addTimeInterval(currentTime, Calendar.SECOND, -interval.getDuration());
            loadTile(interval, currentTime);
        }
    }

    /**
     * Walks the grid row by row. A cell whose time is later than now is skipped and does not use
     * an x-offset entry. For every other cell, the matching offset is read, the cell is cropped,
     * then cached and posted.
     */
    private void processTile(Bitmap resource, String[] xOffsetList, Date forTime, TileInterval tileIntervalSeconds) {
        Date date = new Date();
        int xOffsetIndex = 0;
        final Point currentCoordinate = new Point();
        for (int j = 0; j <= tileIntervalSeconds.getItemsInColumn() - 1; j++) {
            for (int i = 0; i <= tileIntervalSeconds.getItemsInRow() - 1; i++) {
                final int x = i * tileIntervalSeconds.getTileSize().getWidth();
                final int y = j * tileIntervalSeconds.getTileSize().getHeight();
                currentCoordinate.set(x, y);
                Date previewDate = getTiledDate(forTime, j, i, tileIntervalSeconds);
                if (date.getTime() >= previewDate.getTime()) {
                    String xOffset = "0";
                    // An offset is read from the list only while the index is below its last
                    // position; otherwise the cell gets "0". An empty or "null" entry skips the
                    // cell but still moves the index on.
                    if (xOffsetList != null && xOffsetList.length > 0 && xOffsetIndex < xOffsetList.length - 1) {
                        xOffset = xOffsetList[xOffsetIndex];
                        if (xOffset.isEmpty() || "null".equals(xOffset)) {
                            xOffsetIndex++;
                            continue;
                        }
                    }
                    Bitmap bitmap = null;
                    try {
                        // createBitmap throws if the cell reaches past the tile's edge. The catch
                        // below logs it, and xOffsetIndex is not advanced for that cell.
                        bitmap = Bitmap.createBitmap(resource, x, y, tileIntervalSeconds.getTileSize().getWidth(), tileIntervalSeconds.getTileSize().getHeight());
                        final PreviewImage cached = saveToCache(bitmap, tileIntervalSeconds, previewDate, xOffset);
                        if (cached != null) post(cached);
                        xOffsetIndex++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Nullable
    private PreviewImage saveToCache(Bitmap resource, TileInterval tileIntervalSeconds, Date previewDate, String xOffset) {
        // The cache key is the single-preview URL for this time at the cell width. Lookups in
        // getCached must build the same key.
        final String key = getPreviewUrl(previewDate, tileIntervalSeconds.getTileSize().getWidth());
        if (key == null) return null;
        int offsetInt = 0;
        try {
            // A non-numeric offset such as "abc" leaves the value at 0; "12" gives 12.
            offsetInt = Integer.parseInt(xOffset);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        final PreviewImage croppedBitmap = new PreviewImage(previewDate, resource, offsetInt);
        addBitmapToMemoryCache(tileIntervalSeconds, key, croppedBitmap);
        return croppedBitmap;
    }

    public String getThumbnailUrl(String cameraId) {
        // Uses the saved API base URL from preferences when one is stored, otherwise the default
        // passed here.
        String apiUrl = sharedPreferenceModel.getString("saved_api_url", "https://cloud.example/public/api/v1/");
        return String.format(Locale.getDefault(), "%s/cameras/%s/thumbnail", apiUrl, cameraId);
    }

    /**
     * Time is sent as Unix seconds and width as a rounded integer. For example, 12345678 ms and
     * width 160.4 give time=12345 and width=160.
     */
    public String getPreviewUrl(Date previewForDate, float previewWidth) {
        if (archive.getValue() == null) return "";
        String baseUrl = archive.getValue().getUrl();
        return String.format(Locale.US, "%sarchive/preview?token=%s&time=%d&width=%d", baseUrl, archive.getValue().getToken(), previewForDate.getTime() / 1000, Math.round(previewWidth));
    }

    private TileUrl getTileUrl(Date atTime, TileInterval tileIntervalSeconds) {
        if (archive.getValue() == null) return null;
        String baseUrl = archive.getValue().getUrl();
        if (baseUrl == null) return null;
        TileIndex tileIndex = getTileIndex(atTime, tileIntervalSeconds);
        String fullDate = sdf.format(tileIndex.indexDate);
        // The path holds the UTC day, the interval's string form and the tile index within that
        // day. The base URL is joined with no separator, so it must end in a slash.
        String url = String.format(Locale.US, "%sarchive/previews/%s/%s/%d", baseUrl, fullDate, tileIntervalSeconds.toString(), tileIndex.index);
        return new TileUrl(url, tileIndex.index);
    }

    /**
     * Counts whole seconds since UTC midnight, turns them into a preview number and then a tile
     * number. For example, with a 60 s duration and 100 items per tile, 03:25:30 is 12330 s, which
     * is preview 205 and tile 2. indexDate is atTime rounded to the nearest second.
     */
    private TileIndex getTileIndex(Date atTime, TileInterval tileIntervalSeconds) {
        Date dateStartOfDay = DateUtils.getStartOfDayUtc(atTime);
        int intervalFromStartDay = Math.round(DateTimeTransformUtil.getDateSecondsInterval(dateStartOfDay, atTime));
        Date dateMOk = DateUtils.addTimeInterval(dateStartOfDay,  Calendar.SECOND, intervalFromStartDay);
        int indexOfPreviews = (int) Math.floor((float) Math.floor((float) intervalFromStartDay / tileIntervalSeconds.getDuration()) / tileIntervalSeconds.getItemsCount());
        return new TileIndex(indexOfPreviews, dateMOk);
    }

    /**
     * Start time of the cell at row and column. For example, with a 60 s duration and 5 items per
     * row, row 1 column 2 is 60*(2+5)=420 s after the tile start.
     */
    private Date getTiledDate(Date fromDate, int row, int column, TileInterval tileIntervalSeconds) {
        TileIndex tileIndex = getTileIndex(fromDate, tileIntervalSeconds);
        int offsetSeconds = tileIndex.index * tileIntervalSeconds.getItemsCount() * tileIntervalSeconds.getDuration();
        Date startDate = DateUtils.addTimeInterval(DateUtils.getStartOfDayUtc(tileIndex.indexDate), Calendar.SECOND, offsetSeconds);
        int indexSecondsOnTile = tileIntervalSeconds.getDuration() * (column + tileIntervalSeconds.getItemsInRow() * row);
        return DateUtils.addTimeInterval(startDate, Calendar.SECOND, indexSecondsOnTile);
    }

    /**
     * Finds the cell that holds fromDate by measuring the seconds from its tile's start, the same
     * start getTiledDate uses.
     */
    private Point getPreviewCoordinatesOnTile(Date fromDate, TileInterval tileIntervalSeconds) {
        TileIndex tileIndex = getTileIndex(fromDate, tileIntervalSeconds);
        int offsetSeconds = tileIndex.index * tileIntervalSeconds.getItemsCount() * tileIntervalSeconds.getDuration();
        Date startDate = DateUtils.addTimeInterval(DateUtils.getStartOfDayUtc(tileIndex.indexDate), Calendar.SECOND, offsetSeconds);
        int secondsInterval = (int) DateTimeTransformUtil.getDateSecondsInterval(startDate, fromDate);
        return getPreviewCoordinatesBySecondsInterval(secondsInterval, tileIntervalSeconds);
    }

    /**
     * For example, 130 s with a 10 s duration and 5 per row is preview 13, which is column 3, row
     * 2. The Point holds column in x and row in y.
     */
    private Point getPreviewCoordinatesBySecondsInterval(int interval, TileInterval tileIntervalSeconds) {
        int indexOfPreviewOnTile = interval / tileIntervalSeconds.getDuration();
        int column = indexOfPreviewOnTile % tileIntervalSeconds.getItemsInRow();
        int row = indexOfPreviewOnTile / tileIntervalSeconds.getItemsInRow();
        return new Point(column, row);
    }

    public PreviewImage getCached(TileInterval tileIntervalSeconds, Date previewForDate) {
        // Builds the same key as saveToCache, so a hit requires an identical archive URL, token,
        // time and width.
        String key = getPreviewUrl(previewForDate, tileIntervalSeconds.getTileSize().getWidth());
        if (key == null) return null;
        return getBitmapFromMemCache(tileIntervalSeconds, key);
    }

    public Bitmap getCachedBitmap(TileInterval tileIntervalSeconds, Date previewForDate) {
        String key = getPreviewUrl(previewForDate, tileIntervalSeconds.getTileSize().getWidth());
        if (key == null) return null;
        return getBitmapFromGlideCache(key);
    }

    private Bitmap getBitmapFromGlideCache(String key) {
        return null;
    }

    public void post(PreviewImage previewImage) {
        PreviewNotificationCenter.getInstance().post(previewImage);
    }

    /**
     * Clears the sets that mark tiles as in flight or done, so every tile is fetched again.
     * previousUrlAbsoluteString is reset too.
     */
    public void clear() {
        previousUrlAbsoluteString = "";
        tiledCache.clear();
        tiledQueue.clear();
        // Also drops every bitmap held in the three LRU caches and the record of Glide preloads.
        // Lookups then miss until tiles are processed again.
        tenSecondsMemoryCache.evictAll();
        timelineMemoryCache.evictAll();
        tenSecondsDatesMemoryCache.clear();
        hoursMemoryCache.evictAll();
    }

    private Context getContext() {
        return getApplication().getApplicationContext();
    }

    /**
     * Gives the pixel rectangle of the preview inside its tile, plus the tile URL. id is the
     * cell's position in reading order; for example, column 3, row 2 with 5 per row gives id 13 at
     * x = 3 * cell width.
     */
    public CroppablePreview getCroppablePreview(Date atTime, TileInterval tileIntervalSeconds) {
        TileUrl tile = getTileUrl(atTime, tileIntervalSeconds);
        final Point previewCoordinatesOnTile = getPreviewCoordinatesOnTile(atTime, tileIntervalSeconds);
        if (tile == null) return null;
        Size cellSize = tileIntervalSeconds.getTileSize();
        int x = cellSize.getWidth() * previewCoordinatesOnTile.x;
        int y = cellSize.getHeight() * previewCoordinatesOnTile.y;
        int w = cellSize.getWidth();
        int h = cellSize.getHeight();
        String url = tile.url;
        long date = atTime.getTime();
        int id = previewCoordinatesOnTile.y * tileIntervalSeconds.getItemsInRow() + previewCoordinatesOnTile.x;
        return new CroppablePreview(x, y, w, h, url, date, id);
    }

    /**
     * Tile number within the UTC day, plus the requested time rounded to whole seconds.
     */
    private class TileIndex {
        int index;
        Date indexDate;

        public TileIndex(int index, Date indexDate) {
            this.index = index;
            this.indexDate = indexDate;
        }
    }

    /**
     * Full tile URL and its tile number; the number is used to detect the current tile.
     */
    private class TileUrl {
        String url;
        int index;

        public TileUrl(String url, int index) {
            this.url = url;
            this.index = index;
        }
    }


}
