/*
 * Builds ExoPlayer players and media sources, and manages one shared disk cache used to pre-load
 * progressive videos. Static helpers create a player, choose a MediaSource from the URL's stream
 * type, and attach prepared players to a VideoPlayerView. The singleton holds the SimpleCache, a
 * per-URL data source factory map, the list of URLs already queued for pre-caching, and a
 * seven-thread pool. preCache and preCacheAll queue downloadUrl on that pool, which fills the same
 * cache that createMediaSource reads for progressive streams. The removeCache methods drop URLs
 * from the list and delete their cached data.
 */
package com.pribevan.video;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSinkFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.EventLogger;
import com.google.android.exoplayer2.util.Util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoPlayerManager {
    /**
     * Evaluates to 524,288 bytes, computed in int arithmetic and then widened to long.
     */
    public static final long DEFAULT_CHUNK_SIZE = 512 * 1024;//default chunk size：0.5M
    private static final String CACHE_FOLDER = "video";
    /**
     * Holds one data source factory per URL, filled lazily by getDataSourceFactory; removeCache
     * leaves these entries in place.
     */
    private Map<String, DefaultDataSourceFactory> factories = new ConcurrentHashMap<>();
    private static volatile VideoPlayerManager instance;
    private SimpleCache cache;
    /**
     * URLs already handed to the executor. preCache and preCacheAll skip anything listed here, and
     * removeCache takes entries out.
     */
    private List<String> cachedUrls = new ArrayList<>();
    /**
     * Seven threads run the blocking downloads. preCache submits one task per URL; preCacheAll
     * submits one task for its whole list.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(7);

    public static VideoPlayerManager getInstance() {
        if (instance == null) {
            instance = new VideoPlayerManager();
        }
        return instance;
    }


    /**
     * 创建一个播放器
     */
    public static SimpleExoPlayer createPlayer(Context context, boolean isFullScreen, boolean isPlayWhenReady) {
        // Each call builds a fresh bandwidth meter, track selector, load control and renderers
        // factory, so players share none of them. isFullScreen only switches repeat mode to
        // REPEAT_MODE_ALL, which loops the media. The EventLogger writes the player's analytics
        // events to the log.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(context);
        DefaultLoadControl loadControl = new DefaultLoadControl();
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context, renderersFactory)
                .setLoadControl(loadControl)//用于缓存
                .setTrackSelector(trackSelector)//轨道选择器
                .setBandwidthMeter(bandwidthMeter)//带宽量规
                .build();
        player.setPlayWhenReady(isPlayWhenReady);
        player.addAnalyticsListener(new EventLogger(trackSelector));
        if (isFullScreen) {
            //循环播放
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        return player;
    }

    /**
     * 创建并准备一个播放器及其视频源
     */
    public static PlayerBundle preparePlayer(Context context, String url) {
        // Returns null for a null or empty URL, so callers must check before using the bundle. The
        // player loops and has playWhenReady off, so prepare buffers the source without starting
        // playback; prepare's two false arguments keep the current position and state.
        if (TextUtils.isEmpty(url))
            return null;
        //启动一个播放器
        SimpleExoPlayer player = VideoPlayerManager.createPlayer(context, true, false);
        MediaSource source = VideoPlayerManager.createMediaSource(context, url);
        player.prepare(source, false, false);
        return PlayerBundle.create(url, player, source);
    }

    /**
     * 给VideoPlayerView挂载已准备好的播放器
     */
    public static void attachPlayer(VideoPlayerView playerView, PlayerBundle bundle) {
        // The bundle itself must be non-null, because its fields are read before any check. A
        // bundle with a missing piece is ignored without error.
        if (TextUtils.isEmpty(bundle.url) || bundle.player == null || bundle.source == null) {
            return;
        }
        playerView.setPlayer(bundle.url, bundle.player, bundle.source);
    }

    /**
     * 挂载播放器并播放
     */
    public static void attachAndPlay(VideoPlayerView playerView, PlayerBundle bundle) {
        if (TextUtils.isEmpty(bundle.url) || bundle.player == null || bundle.source == null) {
            return;
        }
        playerView.setPlayer(bundle.url, bundle.player, bundle.source);
        playerView.play();
    }

    /**
     * 准备播放器并挂载到VideoPlayerView
     */
    public static void bindPlayer(String url, VideoPlayerView playerView, SimpleExoPlayer player, MediaSource source) {
        // Unlike attachPlayer, this prepares the player before attaching it, so the player passed
        // in need not be prepared yet.
        if (!TextUtils.isEmpty(url) && player != null && source != null) {
            player.prepare(source, false, false);
            playerView.setPlayer(url, player, source);
        }
    }

    /**
     * 创建MediaSource
     */
    public static MediaSource createMediaSource(Context context, String url) {
        int streamType = StreamTypeDetector.getStreamType(Uri.parse(url));
        String ua = context.getString(R.string.xsb_view_webView_userAgent_extra);
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, ua));
        MediaSource mediaSource = null;
        if (streamType == C.TYPE_HLS) {
            //指定解析HLS（M3U8）
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(MediaItem.fromUri(url));
        } else if (streamType == C.TYPE_SS) {
            mediaSource = new SsMediaSource.Factory(new DefaultSsChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(MediaItem.fromUri(url));
        } else if (streamType == C.TYPE_DASH) {
            mediaSource = new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(dataSourceFactory), dataSourceFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(MediaItem.fromUri(url));
        } else {//利用cache
            SimpleCache cache = getInstance().getCache(context);
            CacheDataSinkFactory cacheDataSinkFactory = new CacheDataSinkFactory(cache, Long.MAX_VALUE);
            DataSource.Factory dataSourceFactory1 = getInstance().getDataSourceFactory(context, url);
            // Reads come from the cache through FileDataSource and fall back to this URL's
            // upstream factory; network data is written back through the sink, whose
            // Long.MAX_VALUE fragment size keeps it from splitting cache files.
            // FLAG_BLOCK_ON_CACHE makes a read wait while another reader holds the span, for
            // example a running pre-cache of the same URL. FLAG_IGNORE_CACHE_ON_ERROR bypasses the
            // cache after a cache error.
            CacheDataSourceFactory cacheFactory = new CacheDataSourceFactory(cache, dataSourceFactory1, new FileDataSource.Factory(), cacheDataSinkFactory, CacheDataSource.FLAG_BLOCK_ON_CACHE | CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR, null);
            //指定解析Progressive
            mediaSource = new ProgressiveMediaSource.Factory(cacheFactory)
                    .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(3))
                    .createMediaSource(MediaItem.fromUri(url));
        }
        return mediaSource;
    }

    /**
     * 下载url
     *
     * @param context       上下文
     * @param url               url
     * @param bytesToCache      需要下载的字节数
     */
    public void downloadUrl(final Context context, String url, long bytesToCache) {
        // Blocks the calling thread until the range is cached. The range starts at byte 0 and
        // spans bytesToCache bytes; C.LENGTH_UNSET means the whole resource. The URL is the cache
        // key, the same key getCachedPercent and removeCache use. Failures are printed and
        // swallowed, so the URL stays in cachedUrls and later preCache calls for it return early.
        try {
            Uri uri = Uri.parse(url);
            DataSpec dataSpec = new DataSpec(uri, 0, bytesToCache, url);
            DataSource dataSource = getDataSourceFactory(context, url).createDataSource();
            CacheUtil.cache(
                    dataSpec,
                    getCache(context),
                    null,
                    dataSource, null, null);
        } catch (IOException ignore) {
            ignore.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 每个url对应一个DataSource.Factory
     */
    public synchronized DataSource.Factory getDataSourceFactory(Context context, String url) {
        // Synchronized, so two threads asking for the same new URL cannot each create and store a
        // factory. The user agent comes from the same string resource that createMediaSource uses.
        DefaultDataSourceFactory factory = null;
        if (factories.containsKey(url)) {
            factory = factories.get(url);
        }
        if (factory == null) {
            factory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getString(R.string.xsb_view_webView_userAgent_extra)));
            factories.put(url, factory);
        }
        return factory;
    }

    /**
     * get  cached bytes percent
     *
     * @param context context
     * @param url     url
     *
     * @return cached bytes percent
     */
    public synchronized double getCachedPercent(Context context, String url) {
        return getCachedPercent(context, url, C.LENGTH_UNSET);
    }

    /**
     * get  cached bytes percent
     *
     * @param context      context
     * @param url          url
     * @param bytesToCache bytes to cache
     *
     * @return cached bytes percent
     */
    public synchronized double getCachedPercent(Context context, String url, long bytesToCache) {
        // CacheUtil.getCached returns the requested length first and the cached byte count second.
        // The division runs in long arithmetic before widening to double, so the fraction is
        // dropped: 1,999 of 10,000 bytes cached gives 19.0, not 19.99.
        Pair<Long, Long> result = CacheUtil.getCached(new DataSpec(Uri.parse(url), 0, bytesToCache, url), getInstance().getCache(context), null);
        return result.second * 100L / result.first;
    }

    /**
     * initial cache
     */
    public synchronized SimpleCache getCache(Context context) {
        // Synchronized so only one SimpleCache is created, because SimpleCache allows a single
        // instance per folder. The video_cacheSize resource sets the byte limit for the
        // least-recently-used evictor. The folder is "video" under the external cache dir when
        // storage is mounted and that dir exists, and under the internal cache dir otherwise.
        if (cache != null) {
            return cache;
        }
        int cacheSize = context.getResources().getInteger(R.integer.video_cacheSize);
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //sd卡是否可用
            if (context.getExternalCacheDir() != null) {
                cacheDir = new File(context.getExternalCacheDir().getAbsolutePath(), CACHE_FOLDER);
            } else {
                cacheDir = new File(context.getCacheDir(), CACHE_FOLDER);
            }
        } else {
            cacheDir = new File(context.getCacheDir(), CACHE_FOLDER);
        }
        ExoDatabaseProvider db = new ExoDatabaseProvider(context);
        cache = new SimpleCache(cacheDir, new LeastRecentlyUsedCacheEvictor(cacheSize), db);
        return cache;
    }

    /**
     * pre cache a complete video
     *
     * @param context cache context,this parameter will be ref in getDataSourceFactory
     * @param url     cache url
     *
     * @see #getDataSourceFactory(Context, String)
     */
    public synchronized void preCache(Context context, String url) {
        preCache(context, url, C.LENGTH_UNSET);
    }

    /**
     * pre cache complete videos on a thread of {@link #executor}
     *
     * @param context cache context,this parameter will be ref in getDataSourceFactory
     * @param urls    videos
     *
     * @see #getDataSourceFactory(Context, String)
     * @see #executor
     */
    public synchronized void preCacheAll(Context context, List<String> urls) {
        preCacheAll(context, urls, C.LENGTH_UNSET);
    }

    /**
     * pre cache a video
     *
     * @param context      cache context,this parameter will be ref in getDataSourceFactory
     * @param url          cache url
     * @param bytesToCache the mem size to cache
     *
     * @see #getDataSourceFactory(Context, String)
     */
    public synchronized void preCache(final Context context, final String url, final long bytesToCache) {
        // The URL is recorded before its task runs, so a second call made while the first download
        // is still running also returns early. Only this recording is synchronized; the download
        // itself runs later on an executor thread.
        if (TextUtils.isEmpty(url))
            return;
        //已经缓存过的url不再重复缓存
        if (cachedUrls.contains(url)) {
            return;
        }
        cachedUrls.add(url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadUrl(context, url, bytesToCache);
            }
        });
    }

    /**
     * pre cache videos
     *
     * @param context      cache context,this parameter will be ref in getDataSourceFactory
     * @param urls         videos
     * @param bytesToCache the mem size to cache
     *
     * @see #getDataSourceFactory(Context, String)
     */
    public synchronized void preCacheAll(final Context context, final List<String> urls, final long bytesToCache) {
        if (urls == null)
            return;
        // This works on a copy of the caller's list. Like preCache, it adds the remaining urls to
        // cachedUrls, so calling it again skips them.
        final List<String> toCache = new ArrayList<>(urls);
        // removeAll drops every copy of an already-listed URL, but duplicates within urls survive.
        // urls [a, b, a] with b already listed leaves [a, a], so a is fetched twice by the single
        // task, which works through the list in order.
        toCache.removeAll(cachedUrls);
        if (toCache.size() == 0)
            return;
        cachedUrls.addAll(toCache);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                for (String url : toCache) {
                    downloadUrl(context, url, bytesToCache);
                }
            }
        });
    }

    /**
     * remove all caches
     *
     * @param context context
     */
    public void removeAllCaches(Context context) {
        //倒序遍历，removeCache会从列表中移除元素
        for (int i = cachedUrls.size() - 1; i >= 0; i--) {
            // Context is needed only if the cache was never built, because removeCache creates it
            // on demand.
            removeCache(context, cachedUrls.get(i));
        }
    }

    /**
     * remove caches except url
     *
     * @param context context
     * @param url     url doesn't remove cache
     */
    public void removeCachesExcept(Context context, String url) {
        //倒序遍历，removeCache会从列表中移除元素
        for (int i = cachedUrls.size() - 1; i >= 0; i--) {
            String cachedUrl = cachedUrls.get(i);
            // TextUtils.equals also treats two nulls as equal, and every listed copy of the kept
            // URL stays.
            if (!TextUtils.equals(url, cachedUrl)) {
                removeCache(context, cachedUrl);
            }
        }
    }

    /**
     * remove pre cache
     *
     * @param context context,this parameter will be ref in getDataSourceFactory
     * @param url     cache url
     *
     * @see #getCache(Context)
     * @see #preCache(Context, String)
     */
    public void removeCache(Context context, String url) {
        // Removes only the first matching entry from cachedUrls. The cache is created if needed,
        // so removal works even before any playback or pre-cache. All data stored under the URL
        // key is deleted, but the URL's factory stays in factories.
        if (TextUtils.isEmpty(url))
            return;
        cachedUrls.remove(url);
        if (cache == null) {
            cache = getCache(context);
        }
        CacheUtil.remove(cache, url);
    }

}
