/*
 * Footer indicator for loading more, which shows its tip text in a TextView root and, after a load
 * completes, scrolls the RecyclerView content as the value changes. onContentView captures the
 * list and its parent on attach, onLoadComplete records the parent's scroll position, and
 * onProgressChanged spends it step by step.
 */
package mandy.com.refreshlib.callback;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PullUpLoadIndicator extends BaseIndicator {
    private static final int STATE_PULLING = 1;
    private static final int STATE_COMPLETE = 2;
    private TextView tipText;

    /**
     * Starts at 0, which matches neither constant, so no scrolling happens before the first
     * completed load.
     */
    private int state;
    private ViewGroup parentView;
    private int scrollOffset;
    private RecyclerView recyclerView;

    public PullUpLoadIndicator(int layoutId, @State int state) {
        super(layoutId, state, Direction.DOWN);
    }

    @Override
    public void onPullUpToLoad() {
        super.onPullUpToLoad();
        state = STATE_PULLING;
        tipText.setText("上拉加载");
    }

    @Override
    public void onReleaseToLoad() {
        super.onReleaseToLoad();
        tipText.setText("松开加载");

    }

    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        this.state = STATE_COMPLETE;
        if (parentView != null) {
            scrollOffset = parentView.getScrollY();
        }
        tipText.setText("加载完成");
    }

    @Override
    public void onProgressChanged(int value, float progress) {
        super.onProgressChanged(value, progress);
        Log.e("RefreshLib", "load newValue==" + value);
        // once loading is done, scroll the list along with the returning footer
        if (state == STATE_COMPLETE && recyclerView != null) {
            // Scrolls by how far the value moved since the last event: with scrollOffset 150 and
            // value 100 it scrolls 50, then value 40 scrolls another 60.
            recyclerView.scrollBy(0, scrollOffset - value);
            scrollOffset = value;
        }

    }

    @Override
    public void onLoading() {
        super.onLoading();
        tipText.setText("正在加载");
    }

    @Override
    protected void onContentView(View contentView) {
        if(!(contentView instanceof ViewGroup)){
            return;
        }
        if (contentView instanceof RecyclerView) {
            recyclerView = (RecyclerView) contentView;
            parentView = (ViewGroup) recyclerView.getParent();
        }
    }

    @Override
    protected void onBindViews() {
        // The layout's root must itself be a TextView, or this cast throws.
        tipText = (TextView) getRootView();

    }
}
