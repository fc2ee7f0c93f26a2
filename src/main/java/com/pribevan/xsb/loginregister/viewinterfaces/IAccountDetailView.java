/*
 * Lists what AccountDetailPresenter needs from the account screen: the account read, the rows to
 * show, the bind and unbind dialogs and a reload.
 */
package com.pribevan.xsb.loginregister.viewinterfaces;

import com.telnetro.recyclerview.adapter.ItemDataList;
import com.zjrb.passport.Entity.AccountInfo;
import com.pribevan.mvp.view.IBaseView;

/**
 * The account screen as AccountDetailPresenter sees it.
 */
public interface IAccountDetailView extends IBaseView {
    /**
     * Gets the passport account the presenter has just stored.
     */
    void accountDetailSuccess(AccountInfo data);

    void setRv(ItemDataList list);

    /**
     * Shown when the account has no phone, or is not yet known, instead of allowing an unbind.
     */
    void showBindDialog(String platformName);

    void showToast(String message);

    /**
     * authType comes from the tapped row and goes back to the presenter's unbindThird(int) once
     * the user confirms.
     */
    void showUnbindDialog(String platformName, int authType);

    /**
     * Reloads the account after something changed.
     */
    void update();
}
