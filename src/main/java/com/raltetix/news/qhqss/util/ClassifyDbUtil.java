package com.raltetix.news.qhqss.util;

/**
 * The column store methods of ViewUtil (saveColumnOrder, saveColumnRelations) under the name
 * HomeChannelFragment uses.
 */
public class ClassifyDbUtil extends ViewUtil {
}
