/*
 * Single callback that receives a dialog, a key code and a key event, and returns a boolean.
 */
package com.pribevan.listener;

import android.content.DialogInterface;
import android.view.KeyEvent;

/********************
 * 类名称: 	  DialogKeyListener
  */
public interface DialogKeyListener {
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
}
