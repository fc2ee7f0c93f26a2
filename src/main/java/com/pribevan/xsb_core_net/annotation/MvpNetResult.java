/*
 * Runtime annotation that CreateTaskFactory.deliver matches against each result, by code and
 * outcome, before calling the method through reflection.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the method of a view or presenter that gets the result of the requests started with this
 * netRequestCode (CreateTaskFactory.createTask, IBasePresenter.getHttpData), on the main thread.
 * A success method takes (data, extras...), a failure method (isSuccess = false) takes
 * (String message, int code, extras...); it may declare fewer parameters than that.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface MvpNetResult {
    /**
     * Compared for equality with the code given to createTask; when omitted it is 0.
     */
    int netRequestCode() default 0;

    /**
     * A method with false gets failures only, and never sees those that AFTER answers from the
     * cache.
     */
    boolean isSuccess() default true;
}
