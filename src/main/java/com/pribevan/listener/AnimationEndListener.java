package com.pribevan.listener;

import android.view.animation.Animation;

/********************
 * 类名称: 	  AnimationEndListener
 * 类描述: 动画结束监听
 *********************/
public interface AnimationEndListener {

	/**
	 * @param animation
	 * 动画结束回调
	 */
	void onAnimationEnd(Animation animation);
}
