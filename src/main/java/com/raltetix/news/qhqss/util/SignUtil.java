/*
 * Builds the string that request signatures are computed over. Declared fields of a model object,
 * read by reflection, key=value pairs from a query-style string, and the nonce and timestamp are
 * merged into one map, so on equal keys params overwrite fields and nonce and timestamp overwrite
 * both. Entries are sorted by lowercase key, lowercased and joined as "key=value&", then followed
 * by "signkey=" and the uppercase MD5 of the newspaper group read from NewsPaperGroupPreferences.
 * md5Hex produces that 32-character digest.
 */
package com.raltetix.news.qhqss.util;

import android.content.Context;

import com.raltetix.news.qhqss.util.database.NewsPaperGroupPreferences;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class SignUtil {
	/**
	 * 构建签名字符串
	 * 
	 * @param clsModel
	 *            ,需要类型转换
	 * @param nonce
	 *            ,随机数
	 * @param timestamp
	 *            ,时间戳标签
	 * @return 所有参数组合排序后的字符串
	 */
	public static String buildSignedParams(Context context, Object clsModel,
			String params, String nonce,String timestamp) {
		Map<String, String> paramsMap = new HashMap<String, String>();
		if (null != clsModel) {
			// 获取整个类对象
			Class<?> objClass = clsModel.getClass();
			// 获取类字段属性数组
			Field[] selfField = objClass.getDeclaredFields();
			// getDeclaredFields returns the model's own fields, static ones included, but none
			// inherited from a superclass.
			for (Field field : selfField) {
				field.setAccessible(true);
				try {
					String value = String.valueOf(field.get(clsModel));
					// A null field is sent as "" instead of the "null" that String.valueOf
					// produces.
					if(field.get(clsModel) == null ){
						value = "";
					}
					paramsMap.put(field.getName(), value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		if (null != params && params.length() > 0) {
			String[] pars = params.split("&");
			if (pars.length> 0) {
				for(int i = 0; i < pars.length; i++){
					// "a=1" stores a to 1; "a" and "a=" (split drops trailing empties) store a to
					// ""; "a=b=c" splits into three parts and is skipped.
					String[] nodes = pars[i].split("=");
					if(nodes.length == 0){
						
					}else if(nodes.length < 3){
						if( nodes.length == 1){
							paramsMap.put(nodes[0], "");
						}else{
							paramsMap.put(nodes[0], nodes[1]);
						}
					}
				}
			}
		}
		if(timestamp == null){
			timestamp = "";
		}
		if(nonce == null){
			nonce = "";
		}
		paramsMap.put("nonce", nonce);
		paramsMap.put("timestamp", timestamp);
		StringBuilder signedParamsBuilder = new StringBuilder();
		try {
			// 参数字段名进行排序
			List<Entry<String, String>> paramsList = new ArrayList<Entry<String, String>>(paramsMap.entrySet());
			// Collections.sort is stable, so keys that differ only in case keep the HashMap
			// iteration order relative to each other.
			Collections.sort(paramsList, new Comparator<Object>() {
				@SuppressWarnings("unchecked")
	            public int compare(Object o1, Object o2) {
	                Entry<String, String> obj1 = (Entry<String, String>) o1;
	                Entry<String, String> obj2 = (Entry<String, String>) o2;
	                return compareEntries(obj1, obj2);
	            }

	            public int compareEntries(Entry<String, String> obj1,Entry<String, String> obj2) {
	                //忽略参数名大小写进行排序
	                return (obj1.getKey().toLowerCase().toString().compareTo(obj2.getKey().toLowerCase().toString()));
	            }
	        });
			
			for (Entry<String, String> s : paramsList) {
				String key = s.getKey();
				String value = s.getValue();
				// 转化为小写
				key = key.toLowerCase();
				// Values are lowercased as well as keys, so the signed string does not depend on
				// letter case anywhere.
				value = value.toLowerCase();
				signedParamsBuilder.append(key + "=" + value);
				signedParamsBuilder.append("&");
			}
			// Any exception here, including a null digest from md5Hex, makes the whole method
			// return null rather than a string without signkey.
			signedParamsBuilder.append("signkey="+SignUtil.md5Hex(new NewsPaperGroupPreferences(context).getNewsPaperGroup()).toUpperCase());
		} catch (Exception e) {
			return null;
		}
		return signedParamsBuilder.toString();
	}

	// MD5加码 生成32位md5码
	public static final String md5Hex(String inStr) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9','a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// getBytes uses the platform default charset, which on Android is UTF-8.
			byte[] btInput = inStr.getBytes();
			// 获得MD5摘要算法的 MessageDigest 对象
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			// 使用指定的字节更新摘要
			mdInst.update(btInput);
			// 获得摘要
			byte[] md = mdInst.digest();
			// 把摘要转换成十六进制的字符串形式
			int j = md.length;
			// MD5 gives 16 bytes, so the buffer holds exactly 32 hex characters.
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The mask strips sign extension: byte 0xA7 is -89, -89 >> 4 is -6 (0xFA), and &
				// 0xf leaves 0xA, so the pair becomes "a7".
				str[k++] = hexDigits[byte0 >> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			// The lookup table is lowercase, so this call is what makes the result uppercase.
			return new String(str).toUpperCase();
		} catch (Exception e) {
			return null;
		}
	}
}
