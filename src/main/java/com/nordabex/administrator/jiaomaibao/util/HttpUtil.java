/*
 * Static request settings: the list and content API URLs, a list ID, and the base URL both
 * endpoints start with.
 */
package com.nordabex.administrator.jiaomaibao.util;

/**
 * 存放请求参数的类
 */

public class HttpUtil {
	public static String LIST_URL =
			"http://api.example/index.php/Api-getList";
	public static String CONTENT_URL =
			"http://api.example/index.php/Api-getContent";
	public static String LIST_ID = "209";
	public static String URL_HEAD = "http://api.example/";
}
