/*
 * Drives the account screen in two steps. First it asks the app server for the passport access
 * token, then it reads the account from the passport with that token. The token and the account
 * read are kept in fields, because unbinding needs the token and the bind-or-unbind choice and the
 * reset screen need the account. setRv flattens the account into adapter rows that all share one
 * layout; getItemType later tells the rows apart by the data each one carries. Every passport
 * callback checks the view first, since it may be gone by the time the answer arrives.
 */
package com.pribevan.xsb.loginregister.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb.loginregister.R;
import com.pribevan.xsb.loginregister.activity.BindPhoneNumberActivity;
import com.pribevan.xsb.loginregister.api.AgreementRepository;
import com.pribevan.xsb.loginregister.constants.BundleKeys;
import com.pribevan.xsb.loginregister.viewinterfaces.IAccountDetailView;
import com.telnetro.recyclerview.adapter.ItemDataList;
import com.telnetro.recyclerview.item.AdapterItem;
import com.zjrb.passport.Entity.AccountInfo;
import com.zjrb.passport.ZbPassport;
import com.zjrb.passport.listener.ZbGetInfoListener;
import com.zjrb.passport.listener.ZbResultListener;

import java.util.List;

/**
 * The account screen: the bound phone, the bound third-party logins (which can be unbound) and
 * the password reset. The passport account is read with the access token the app server gives
 * for the signed-in account.
 */
public class AccountDetailPresenter extends IBasePresenter<IAccountDetailView> {
    /**
     * These are the row kinds getItemType returns; TYPE_EMPTY is the only row shown when no
     * account could be read.
     */
    public static final int TYPE_EMPTY = 0, TYPE_PHONE = 1, TYPE_THIRD_PARTY = 2, TYPE_RESET = 3;
    /**
     * These marker strings sit in a row's data so getItemType can recognize the empty row and the
     * reset row.
     */
    private static final String DATA_EMPTY = "empty";
    private static final String DATA_RESET = "reset";

    /**
     * Saved by getAccountDetail so a later unbind can send the same token.
     */
    private String accessToken;
    /**
     * Null until the passport answers; unbindThird and resetClick treat a null account as "no
     * phone known".
     */
    private AccountInfo accountInfo;

    /**
     * A third-party login row; hideLine drops the divider under the last one.
     */
    public static class ThirdPartyItem {
        public final AccountInfo.ThirdPartiesBean thirdParty;
        public final boolean hideLine;

        ThirdPartyItem(AccountInfo.ThirdPartiesBean thirdParty, boolean hideLine) {
            this.thirdParty = thirdParty;
            this.hideLine = hideLine;
        }

        @Override
        public String toString() {
            return thirdParty == null ? "" : thirdParty.getName();
        }
    }

    /**
     * The kind of an account row (TYPE_*); a row's item type is its layout.
     */
    public static int getItemType(AdapterItem item) {
        Object data = item.getData();
        // Order matters: a ThirdPartyItem is checked before any string, then the two marker
        // strings. Any other value, meaning the phone or the unbound placeholder text, is the
        // phone row. For example, the data "13812345678" falls through to TYPE_PHONE.
        if (data instanceof ThirdPartyItem) return TYPE_THIRD_PARTY;
        if (DATA_RESET.equals(data)) return TYPE_RESET;
        if (DATA_EMPTY.equals(data) || data == null) return TYPE_EMPTY;
        return TYPE_PHONE;
    }

    /**
     * Asks the app server for the passport access token (request 1).
     */
    public void getAccessToken() {
        getHttpData(AgreementRepository.getInstance().getAccessToken(), 1);
    }

    /**
     * Stores the token before the request so unbindThird has it even while the answer is pending;
     * on failure the list drops to the single empty row.
     */
    public void getAccountDetail(String token) {
        accessToken = token;
        ZbPassport.getAccountDetail(token, new ZbGetInfoListener() {
            @Override
            public void onSuccess(AccountInfo info) {
                if (v == null) return;
                accountInfo = info;
                v.accountDetailSuccess(info);
            }

            @Override
            public void onFailure(int code, String message) {
                if (v == null) return;
                v.showToast(message);
                setRvTokenFail();
            }
        });
    }

    /**
     * With an account the rows are: phone, then one row per third party, then reset. Two third
     * parties give four rows, and only the second third-party row has hideLine set. A null
     * third-party list counts as zero, which leaves just the phone and reset rows. A null account
     * gives one empty row.
     */
    public void setRv(AccountInfo data) {
        ItemDataList list = new ItemDataList.Builder().build();
        if (data == null) {
            list.add(new AdapterItem(R.layout.loginregister_item_account_empty, DATA_EMPTY));
        } else {
            // An empty or missing phone is shown as the placeholder text instead of a blank row.
            list.add(new AdapterItem(R.layout.loginregister_item_account, TextUtils.isEmpty(data.getPhone_number()) ? "未绑定" : data.getPhone_number()));
            List<AccountInfo.ThirdPartiesBean> thirdParties = data.getThird_parties();
            int count = thirdParties == null ? 0 : thirdParties.size();
            for (int i = 0; i < count; i++) {
                list.add(new AdapterItem(R.layout.loginregister_item_account, new ThirdPartyItem(thirdParties.get(i), i == count - 1)));
            }
            list.add(new AdapterItem(R.layout.loginregister_item_account, DATA_RESET));
        }
        v.setRv(list);
    }

    /**
     * The token or the account could not be read: only an empty row is shown.
     */
    public void setRvTokenFail() {
        setRv(null);
    }

    /**
     * Binds or changes the phone of the account.
     */
    public void phoneClick() {
        BindPhoneNumberActivity.routeToThisActivity(v.getMyContext(), v.getClass(), null);
    }

    /**
     * A bound third-party login was tapped: without a phone it is the only way in, so the phone
     * must be bound first; otherwise the unbinding is asked for.
     */
    public void unbindThird(String name, int authType) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getPhone_number())) {
            v.showBindDialog(name);
        } else {
            v.showUnbindDialog(name, authType);
        }
    }

    /**
     * Uses the token saved by getAccountDetail; after a successful unbind the view reloads the
     * account through update.
     */
    public void unbindThird(int authType) {
        v.showProgressDialog("正在解绑...");
        ZbPassport.unbindThird(authType, accessToken, new ZbResultListener() {
            @Override
            public void onSuccess() {
                if (v == null) return;
                v.disMissProgress();
                v.showToast("解绑成功");
                v.update();
            }

            @Override
            public void onFailure(int code, String message) {
                if (v == null) return;
                v.disMissProgress();
                v.showToast(message);
            }
        });
    }

    /**
     * The phone goes in only when the account is known. It may still be empty, and the reset
     * screen then starts without a number.
     */
    public void resetClick() {
        Bundle bundle = new Bundle();
        if (accountInfo != null) {
            bundle.putString(BundleKeys.RESET_PHONE_NUMBER, accountInfo.getPhone_number());
        }
        JumpUtils.activityJump(v.getMyContext(), R.string.loginregister_login_reset_password_path, bundle);
    }

    /**
     * The account list has no withdraw row; an account is closed through customer service.
     */
    public void withdrawClick() {
        v.showToast(v.getMyContext().getString(R.string.loginregister_withdraw_tip));
    }
}
