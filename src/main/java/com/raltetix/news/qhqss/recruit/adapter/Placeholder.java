/*
 * Declares an empty public class with no fields or methods.
 */
package com.raltetix.news.qhqss.recruit.adapter;

public class Placeholder {
}
