/*
 * Adds to the base view the one call the login presenter uses to clear the phone field.
 */
package com.pribevan.xsb.loginregister.view;

import com.pribevan.mvp.view.IBaseView;

/**
 * A login screen with a phone field the presenter can clear.
 */
public interface LoginView extends IBaseView {
    void clearPhoneNumber();
}
