/*
 * Runtime annotation that the service proxy reads; its path becomes the task's api with
 * ApiType.POST.
 */
package com.pribevan.xsb_core_net.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * A service method sent as POST to this path (relative to the base url, or a full url); the fields
 * of its request object go into a form body. See CreateTaskFactory.createService.
 */
@Documented
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface POST {
    String value();
}
