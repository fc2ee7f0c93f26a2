/*
 * Declares a playlist audio player. Callers load, append or insert beans, drive playback and
 * seeking, and query state, while registered PlayerListener instances receive progress, buffering,
 * timeline, playing, window and error events.
 */
package cn.torvavel.news.listen;

import java.util.List;

public interface Player2 {
    /**
     * 重置播放列表
     *
     * @param beans 数据源
     */
    <T extends IPlayerBean> void setBeans(List<T> beans);

    /**
     * 在末尾追加插入
     *
     * @param beans 数据
     */
    <T extends IPlayerBean> void appendBeans(List<T> beans);

    /**
     * 对瞄着播放列表插入数据
     *
     * @param index 插入的索引位置
     * @param bean  数据
     */
    <T extends IPlayerBean> void insertBean(int index, T bean);

    /**
     * 当前是否播放中
     */
    boolean isPlayWhenReady();

    /**
     * 获取当前播放索引
     */
    int getCurrentWindowIndex();

    /**
     * 正在缓冲中
     */
    boolean isBuffering();

    /**
     * 设置播放状态监听器
     */
    void setListeners(List<PlayerListener> listeners);

    /**
     * 获取当前播放的位置
     */
    long getCurrentPosition();

    /**
     * 获取播放总时长
     */
    long getDuration();

    /**
     * 获取播放进度
     */
    float getProgress();

    /**
     * 切换到指定的窗口
     */
    void seekToWindow(int windowIndex);

    /**
     * 是否右下一个可以播放的
     */
    boolean hasNext();

    /**
     * 是否有上一条可以播放
     */
    boolean hasPrevious();

    /**
     * 播放或者暂停
     */
    void togglePlayPause();

    /**
     * 播放下一条
     */
    void next();

    /**
     * 暂停播放
     */
    void pause();

    /**
     * 播放
     */
    void play();

    /**
     * 播放上一条
     */
    void previous();

    /**
     * 释放资源
     */
    void release();

    /**
     * 切换到指定的毫秒位置
     */
    void seekTo(long positionMs);

    /**
     * 停止播放
     */
    void stop();

    /**
     * Callbacks from the player to its registered listeners; PlaylistPlayer invokes them in list
     * order.
     */
    interface PlayerListener {
        /**
         * position and duration are in milliseconds, as returned by getCurrentPosition and
         * getDuration.
         */
        void onProgress(long position, long duration);

        void onBufferingChanged(boolean isBuffering);

        void onTimelineChanged();

        void onPlayingChanged(boolean isPlaying);

        /**
         * windowIndex is the zero-based playlist index now playing.
         */
        void onWindowChanged(int windowIndex);

        /**
         * In PlaylistPlayer this fires when the player is released, not on playback errors.
         */
        void onError();
    }
}
