package com.pribevan.commone.listener;

/**
 * 输入框文字变化监听，回调默认不做事，子类按需重写
 */
public abstract class SimpleOnTextWatchListener extends SimpleTextWatcher {
}
