/*
 * Helpers shared by the Mine lists and the Mine tab: the fixed page size and the rule that ends
 * paging, showing empty or error states on a LoadingView, and pruning the tab's configured entries
 * before use.
 */
package com.pribevan.xsb_mine.utils;

import android.text.TextUtils;
import android.view.View;

import com.pribevan.utils.NetworkUtils;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_mine.R;
import com.pribevan.xsb_mine.bean.MineFragmentLayoutBean;
import com.pribevan.xsb_mine.fragment.MineFragment;
import com.pribevan.xsb_mine.response.MineFragmentResponse;

import java.util.Iterator;
import java.util.List;

/**
 * Paging and page-state helpers of the Mine lists, and the check of the Mine tab's configuration.
 */
public class MineLayoutHelper {
    /**
     * Items the lists ask for per page; a shorter page is the last.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * Whether a page this long may have another after it.
     */
    public static boolean hasMore(List<?> page) {
        // A null page ends paging. With PAGE_SIZE at 20, a page of 19 ends it and a page of 20
        // asks again, so a list of exactly 20 items costs one extra, empty request.
        return page != null && page.size() >= PAGE_SIZE;
    }

    /**
     * Shows the empty or error state: the picture and message, the action text on the button,
     * and the button only when a reload listener is given. A failure (stateCode != 0) without a
     * network shows the no-network state.
     */
    public static void showState(LoadingView loadingView, int stateCode, int icon, String message, String action, LoadingView.OnReloadListener listener) {
        if (loadingView == null) return;
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setListener(listener);
        // A state with stateCode 0, such as an empty list, keeps its own icon and message even
        // when offline. Only failures are replaced by the no-network state.
        if (stateCode != 0 && !NetworkUtils.isNetworkAvailable(loadingView.getContext())) {
            icon = R.mipmap.defaultpage_network;
            message = loadingView.getContext().getString(R.string.xsb_core_net_noNet);
        }
        // listener != null decides whether the button shows, so passing null gives a message with
        // no way to retry.
        loadingView.stopLoadingError(icon, message, listener != null);
        // An empty action keeps whatever text the button already has.
        if (!TextUtils.isEmpty(action)) {
            loadingView.setReloadText(action);
        }
    }

    /**
     * Drops configured entries the tab cannot show: those without a name or a page to open.
     */
    public static void applyLayout(MineFragment fragment, MineFragmentResponse response) {
        // Prunes in place: the response's own lists are changed and nothing is returned.
        if (fragment == null || response == null || response.config_json == null) return;
        for (List<MineFragmentLayoutBean> group : response.config_json) {
            // Null groups are skipped, not removed, so callers must still allow for them.
            if (group == null) continue;
            Iterator<MineFragmentLayoutBean> it = group.iterator();
            while (it.hasNext()) {
                MineFragmentLayoutBean bean = it.next();
                if (bean == null || TextUtils.isEmpty(bean.name) || TextUtils.isEmpty(bean.url)) {
                    // Iterator.remove avoids the ConcurrentModificationException that removing
                    // from the list inside the loop would cause. Each group list must support
                    // removal.
                    it.remove();
                }
            }
        }
    }
}
