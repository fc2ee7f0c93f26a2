/*
 * Pages through the articles the account collected under request code 0. Removes one under code 1,
 * but only after the user confirms in a dialog.
 */
package com.pribevan.xsb_mine.presenter;

import android.app.Activity;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.view.dialog.XSBDialog;
import com.pribevan.xsb_mine.activity.MineFavouriteActivity;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.utils.MineLayoutHelper;
import com.pribevan.xsb_mine.utils.MineRequests;

/**
 * The account's collection: pages (request 0) and removing an article (request 1, after the user
 * confirms).
 */
public class MineFavouritePresenter extends IBasePresenter<MineFavouriteActivity> {

    /**
     * minId is the cursor of the last item shown, or null for the first page. Each page asks for
     * PAGE_SIZE items.
     */
    public void getMyFavouriteList(Long minId) {
        getHttpData(MineRequests.getApi().getCollectList(new MinePageRequest(minId, MineLayoutHelper.PAGE_SIZE)), 0);
    }

    public void deleteMyFavourite(Activity activity, final String articleId) {
        XSBDialog.createDialog(activity, "确定取消收藏吗？", null, "取消", "确定")
                .setOnDialogClickListener(new XSBDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(XSBDialog dialog, boolean isRight) {
                        // The dialog is dismissed whichever button is tapped.
                        dialog.dismiss();
                        // The removal goes out only for the right-hand button, and only while v is
                        // not null.
                        if (isRight && v != null) {
                            // Removal reuses the collect call with action false rather than
                            // calling a separate delete.
                            getHttpData(MineRequests.getApi().collectFavourite(new MineFavouriteRequest(articleId, false)), 1);
                        }
                    }
                }).show();
    }
}
