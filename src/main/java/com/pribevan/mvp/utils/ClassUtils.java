package com.pribevan.mvp.utils;

import com.pribevan.mvp.presenter.IBasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 根据视图声明的泛型（或presenter字段的类型）创建presenter并绑定视图
 */
public class ClassUtils {

    /**
     * The presenter class is the first type argument that is an IBasePresenter class, walking up
     * from the view's own class (e.g. {@code LoginMainActivity extends
     * GeneralNetProcessorActivity<LoginPresenter>}); a view without one (ImageUploader) is searched
     * for a field of a presenter type declared in its own class instead. It is built with a
     * constructor taking the view, or with the no-argument one and its {@code v} set to the view.
     * Null when none is found or it cannot be built.
     */
    @SuppressWarnings("unchecked")
    public static <P> P getPresenter(Object view) {
        if (view == null) return null;
        Class<?> presenterClass = findPresenterClass(view.getClass());
        if (presenterClass == null) return null;
        try {
            for (Constructor<?> constructor : presenterClass.getDeclaredConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 1 && types[0].isInstance(view)) {
                    constructor.setAccessible(true);
                    return (P) constructor.newInstance(view);
                }
            }
            Constructor<?> constructor = presenterClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object presenter = constructor.newInstance();
            Field field = findField(presenterClass, "v");
            if (field != null) {
                field.setAccessible(true);
                field.set(presenter, view);
            }
            return (P) presenter;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Class<?> findPresenterClass(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type argument : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (isPresenterClass(argument)) return (Class<?>) argument;
                }
            }
        }
        for (Field field : viewClass.getDeclaredFields()) {
            if (isPresenterClass(field.getType())) return field.getType();
        }
        return null;
    }

    private static boolean isPresenterClass(Type type) {
        if (!(type instanceof Class)) return false;
        Class<?> c = (Class<?>) type;
        return IBasePresenter.class.isAssignableFrom(c) && !c.isInterface() && !Modifier.isAbstract(c.getModifiers());
    }

    private static Field findField(Class<?> c, String name) {
        for (; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
