/*
 * Names the four reasons a list load can be started.
 */
package com.pribevan.view.xrecyclerview;

/**
 * Why a list loads: LOAD the first page when the screen opens, FLASH a pull-to-refresh, MORE the
 * next page, OTHER anything else that replaces the list.
 */
public enum LoadType {
    LOAD, FLASH, MORE, OTHER
}
