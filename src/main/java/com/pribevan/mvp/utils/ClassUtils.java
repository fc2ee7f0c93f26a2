/*
 * Creates the presenter for a view object. The view's own initPresenter wins; otherwise reflection
 * finds a concrete presenter type in the generic superclass chain and instantiates it.
 * newPresenter prefers a one-argument constructor that accepts the view and falls back to the
 * no-argument one. In every case getPresenter then sets the presenter's v to the view.
 */
package com.pribevan.mvp.utils;

import com.pribevan.mvp.presenter.IBasePresenter;
import com.pribevan.mvp.view.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 创建视图的presenter并绑定视图
 */
public class ClassUtils {

    /**
     * The view's own presenter (initPresenter()) when it makes one; otherwise one of the first type
     * argument that is an IBasePresenter class, walking up from the view's class (e.g. {@code
     * LoginMainActivity extends GeneralNetProcessorActivity<LoginPresenter>}), built with a
     * constructor taking the view or else the no-argument one. Its {@code v} is the view. Null
     * when there is none or it cannot be built.
     */
    @SuppressWarnings("unchecked")
    public static <P> P getPresenter(Object view) {
        // Objects that are not an IBaseView get no presenter.
        if (!(view instanceof IBaseView)) return null;
        IBaseView baseView = (IBaseView) view;
        IBasePresenter presenter = baseView.initPresenter();
        if (presenter == null) {
            Class<?> presenterClass = findPresenterClass(view.getClass());
            if (presenterClass == null) return null;
            try {
                presenter = newPresenter(presenterClass, view);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        // Set even when the constructor already received the view, and also for presenters that
        // come from initPresenter.
        presenter.v = baseView;
        return (P) presenter;
    }

    private static IBasePresenter newPresenter(Class<?> presenterClass, Object view) throws Exception {
        // The first constructor, in reflection order, whose single parameter accepts the view is
        // used; getDeclaredConstructors includes non-public constructors, which is why
        // setAccessible is called.
        for (Constructor<?> constructor : presenterClass.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length == 1 && types[0].isInstance(view)) {
                constructor.setAccessible(true);
                return (IBasePresenter) constructor.newInstance(view);
            }
        }
        // Throws NoSuchMethodException when there is no no-argument constructor, and getPresenter
        // turns that into null.
        Constructor<?> constructor = presenterClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (IBasePresenter) constructor.newInstance();
    }

    private static Class<?> findPresenterClass(Class<?> viewClass) {
        // Starts at the view class's own superclass declaration and climbs, so the nearest generic
        // superclass with a presenter argument wins; a type variable such as P is skipped because
        // it is not a Class, and generic interfaces are never inspected.
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (argument instanceof Class && IBasePresenter.class.isAssignableFrom((Class<?>) argument)
                            && !Modifier.isAbstract(((Class<?>) argument).getModifiers())) {
                        return (Class<?>) argument;
                    }
                }
            }
        }
        return null;
    }
}
