package com.pribevan.listener;

/********************
 * 类名称: 	  AnimationProgressListener
 * 类描述: 动画进度回调
 *********************/
public interface AnimationProgressListener {
	/**
	 *@param animation_type 动画类型
	 *@param progress       当前动画进度值
	 *@param range          进度范围
	 */
	void onAnimationIng(int animation_type,int progress, int range);
}
