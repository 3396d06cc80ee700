/*
 * Parses JSON into a given BaseBean subclass with a new Gson; on any exception it logs the message
 * and returns null.
 */
package net.raltadex.utils;

import android.util.Log;

import com.google.gson.Gson;

import net.raltadex.bean.BaseBean;

/**
 * 解析工具类
 *
 */
public class ParserUtils {
	private static final String TAG = "ParserUtils";

	/**
	 * 用Gson解析
	 */
	public static <T extends BaseBean> T gsonPrase(String json, Class<T> clazz) {
		T bean = null;
		try {
			Gson gson = new Gson();
			bean = gson.fromJson(json, clazz);
		} catch (Exception e) {
			Log.d(TAG, "Gson解析发生异常：" + e.getMessage());
			return bean;
		}
		return bean;
	}
}
