package com.pribevan.listener;

/**
 * 空的标记接口
 */
public interface Marker {
}
