/*
 * Declares no methods; ParentScrollView holds a reference of this type.
 */
package com.htc.cn.voice.ui.view;

public interface ScrollListener {

}
