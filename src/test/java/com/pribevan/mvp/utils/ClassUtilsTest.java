/*
 * Exercises ClassUtils.getPresenter against small page types that implement IBaseView through the
 * abstract Page base, whose methods all do nothing. The cases are a presenter type reached through
 * an intermediate generic class, a page that returns its own presenter from initPresenter, a page
 * that declares the base IBasePresenter itself, and an object that is no page at all, for which
 * null is expected. In every non-null case the presenter's v field must refer back to the page it
 * was made for.
 */
package com.pribevan.mvp.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import org.junit.Test;

/**
 * A screen's presenter is the one it makes itself, else one of the presenter class its type
 * declares (also through an intermediate generic base), bound to the screen.
 */
public class ClassUtilsTest {
    public static class LoginPresenter extends IBasePresenter<IBaseView> {
    }

    public static class OwnPresenter extends IBasePresenter<IBaseView> {
    }

    abstract static class Page<P extends IBasePresenter> implements IBaseView {
        public Context getMyContext() { return null; }
        public void showProgressDialog(String msg) { }
        public void showProgressDialog(String msg, boolean cancelable) { }
        public void disMissProgress() { }
        public void disMissProgressError(String msg, int errorCode) { }
        /**
         * Returning null means the page makes no presenter of its own, so getPresenter has to fall
         * back on the declared type argument.
         */
        public <T extends IBasePresenter> T initPresenter() { return null; }
    }

    static class GenericPage<P extends IBasePresenter> extends Page<P> {
    }

    /**
     * LoginPresenter reaches Page only through GenericPage's P, so the lookup must follow the type
     * argument through the intermediate generic superclass, not just the direct one.
     */
    static class LoginPage extends GenericPage<LoginPresenter> {
    }

    static class PlainPage extends Page<IBasePresenter> {
    }

    /**
     * Its declared argument is the base type, but initPresenter returns an OwnPresenter, which
     * must win over the declared type.
     */
    static class OwnPage extends Page<IBasePresenter> {
        @SuppressWarnings("unchecked")
        @Override
        public <T extends IBasePresenter> T initPresenter() { return (T) new OwnPresenter(); }
    }

    @Test
    public void presenterComesFromTheScreenOrItsDeclaredType() {
        LoginPage login = new LoginPage();
        IBasePresenter presenter = ClassUtils.getPresenter(login);
        assertTrue(presenter instanceof LoginPresenter);
        assertSame(login, presenter.v);

        OwnPage own = new OwnPage();
        presenter = ClassUtils.getPresenter(own);
        assertTrue(presenter instanceof OwnPresenter);
        assertSame(own, presenter.v);

        PlainPage plain = new PlainPage();
        presenter = ClassUtils.getPresenter(plain);
        // With only the base type declared, an instance of exactly IBasePresenter is expected, not
        // a subclass.
        assertSame(IBasePresenter.class, presenter.getClass());
        assertSame(plain, presenter.v);

        // A plain Object does not implement IBaseView, so no presenter is made.
        assertNull(ClassUtils.getPresenter(new Object()));
    }
}
