/*
 * Page setup annotation for a type: layout, title text or resource, right-side images and text,
 * left image and a swipe-back flag. SOURCE retention means it is discarded after compilation.
 */
package com.pribevan.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 基础页面属性自动布局注解
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
public @interface PageConfig {
    int layout() default 0;

    int titleStringRes() default 0;

    String title() default "";

    int[] rightImgRes() default {0, 0};

    int[] rightText() default {0, 0};

    int leftImgRes() default 0;

    boolean isSwipeBack() default true;//是否可滑动返回
}
