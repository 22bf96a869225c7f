/*
 * Wraps networking failures as a numeric error type plus an optional HTTP status code and cause,
 * and turns that type into a localized message. The factory methods classify the cause;
 * getErrorMessage maps the type to a string resource, except type 9, which returns a
 * caller-supplied text.
 */
package com.htc.cn.voice.net;

import android.content.Context;

import com.htc.cn.voice.R;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;

import org.apache.http.HttpException;

public final class NetException extends Exception {
	/**
	 * 9 is the caller-message type, so only the message constructor keeps this default.
	 */
	private byte errorType = 9;
	private int statusCode;
	/**
	 * Set only by the message constructor and returned for type 9; Throwable's getMessage does not
	 * return it.
	 */
	private String message;

	private NetException(String message) {
		this.message = message;
	}

	private NetException(byte type, int statusCode, Exception cause) {
		super(cause);
		this.errorType = type;
		this.statusCode = statusCode;
	}

	/**
	 * Types 2 and 8 share one message, type 3 formats statusCode into its string, and unknown
	 * types fall back to a generic app error.
	 */
	public final String getErrorMessage(Context content) {
		String message = null;
		switch (errorType) {
		case 1: // 网络异常
			message = content.getString(R.string.network_not_connected);
			break;
		case 2: // socket连接异常
		case 8:
			message = content.getString(R.string.socket_exception_error);
			break;
		case 3: // http状态码异常
			message = content.getString(R.string.http_status_code_error, statusCode);
			break;
		case 4: // http异常
			message = content.getString(R.string.http_exception_error);
			break;
		case 5: // 数据解析异常
			message = content.getString(R.string.parseAssistAns_data_parser_failed);
			break;
		case 6: // IO异常
			message = content.getString(R.string.io_exception_error);
			break;
		case 7: // 程序运行异常
			message = content.getString(R.string.app_run_code_error);
			break;
		case 9: // 手动添加的提示信息
			message = this.message;
			break;
		default: // 本地其它异常
			message = content.getString(R.string.app_exception);
		}

		return message;
	}

	public static NetException fromStatusCode(int statusCode) {
		return new NetException((byte) 3, statusCode, null);
	}

	public static NetException fromException(Exception ex) {
		return new NetException((byte) 4, 0, ex);
	}

	/**
	 * UnknownHostException and ConnectException mean no network (1), other IOExceptions are I/O
	 * errors (6), and anything else is a runtime error (7).
	 */
	public static NetException fromNetworkError(Exception ex) {
		NetException error;
		if ((ex instanceof UnknownHostException) || (ex instanceof ConnectException)) {
			error = new NetException((byte) 1, 0, ex); // 无网络
		} else if (ex instanceof IOException) {
			error = new NetException((byte) 6, 0, ex);
		} else {
			error = new NetException((byte) 7, 0, ex);
		}
		return error;
	}

	public static NetException fromParseError(Exception ex) {
		return new NetException((byte) 5, 0, ex);
	}

	/**
	 * ConnectException is tested first, so it maps to 1 though it is a SocketException; other
	 * SocketExceptions become socket errors (2) and everything else, HttpException included, an
	 * http error (4).
	 */
	public static NetException fromHttpError(Exception ex) {
		NetException error;
		if ((ex instanceof UnknownHostException) || (ex instanceof ConnectException)) {
			error = new NetException((byte) 1, 0, ex);
		} else if (ex instanceof HttpException) {
			error = NetException.fromException(ex);
		} else if (ex instanceof SocketException) {
			error = new NetException((byte) 2, 0, ex);
		} else {
			error = NetException.fromException(ex);
		}
		return error;
	}

	public static NetException fromMessage(String message) {
		return new NetException(message);
	}
}
