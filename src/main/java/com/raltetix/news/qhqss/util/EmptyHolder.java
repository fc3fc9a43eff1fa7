/*
 * Declares an empty public class that holds no state and defines no behavior.
 */
package com.raltetix.news.qhqss.util;

public class EmptyHolder {
}
