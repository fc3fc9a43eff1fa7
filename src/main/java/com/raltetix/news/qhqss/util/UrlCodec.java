/*
 * Converts strings to and from an escape form where letters and digits stay as they are, other
 * characters below 256 become "%" plus two hex digits, and all others become "%u" plus four;
 * urlDecode reverses this by scanning for "%" and copying the text between escapes.
 */
package com.raltetix.news.qhqss.util;

/**
 * URL编码解码类
 */
public class UrlCodec {

	/**
	 * 编码
	 * @param str String 参数
	 * @return String 编码后字符串
	 */
	public static String urlEncode(String str) {
		StringBuffer sbuf = new StringBuffer();
		sbuf.ensureCapacity(6 * str.length());
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			// These checks accept non-ASCII letters and digits too, so 'é' passes through
			// unescaped.
			if (Character.isDigit(ch) || Character.isLowerCase(ch) || Character.isUpperCase(ch)) {
				sbuf.append(ch);
			} else if (ch < 256) {
				sbuf.append("%");
				if (ch < 16) {
					sbuf.append("0");
				}
				// Hex is lowercase and padded to two digits: a space becomes "%20" and a newline
				// "%0a".
				sbuf.append(Integer.toString(ch, 16));
			} else {
				sbuf.append("%u");
				if (ch < 4096) {
					// Padding to four digits keeps the decoder's fixed width: 0x0100 becomes
					// "%u0100".
					sbuf.append("0");
				}
				sbuf.append(Integer.toString(ch, 16));
			}
		}
		return sbuf.toString();
	}


	/**
	 * 解码
	 * @param str String 参数
	 * @return String 解码后字符串
	 */
	public static String urlDecode(String str) {
		StringBuffer sbuf = new StringBuffer();
		sbuf.ensureCapacity(str.length());
		int pos;
		for (int i = 0; i < str.length();) {
			int k = str.indexOf("%", i);
			pos = k + 1;
			if (k == i && str.charAt(pos) == 'u') {
				sbuf.append((char) Integer.parseInt(str.substring(pos + 1, pos + 5), 16));
				i += 6;
			} else if (k == i && str.charAt(pos) != 'u') {
				sbuf.append((char) Integer.parseInt(str.substring(pos, pos + 2), 16));
				i += 3;
			} else if (k != i && k != -1) {
				sbuf.append(str.substring(i, k));
				i = k;
			} else if (k == -1) {
				sbuf.append(str.substring(i));
				i = str.length();
			}
		}
		return sbuf.toString();
	}
}
