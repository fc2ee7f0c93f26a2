package cn.torvavel.news.listen;

/**
 * Empty default implementations of every player callback, so subclasses override only what they
 * need.
 */
public abstract class ListenerAdapter implements Player2.PlayerListener {

    @Override
    public void onProgress(long positionMs, long durationMs) {
    }

    @Override
    public void onWindowChanged(int windowIndex) {
    }

    @Override
    public void onTimelineChanged() {
    }

    @Override
    public void onBufferingChanged(boolean loading) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onPlayingChanged(boolean playing) {
    }

    /**
     * Called when the buffering indicator is hidden.
     */
    public void onBufferingFinished() {

    }

    /**
     * Called when the buffering indicator is shown.
     */
    public void onBufferingStarted() {

    }
}
