/*
 * Empty listener interface; token requests carry it, but it declares no methods.
 */
package com.baidu.music.oauth;

public abstract interface AuthListener {
}
