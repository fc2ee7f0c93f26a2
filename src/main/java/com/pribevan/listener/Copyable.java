package com.pribevan.listener;

/********************
 * 类名称: 	  Copyable
  */
public interface Copyable extends Cloneable{
    /***
     * 获取对象的拷贝
     *
     */
    Object clone();
}
