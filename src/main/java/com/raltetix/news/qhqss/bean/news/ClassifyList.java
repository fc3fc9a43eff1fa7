package com.raltetix.news.qhqss.bean.news;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of columns.
 */
public class ClassifyList extends ArrayList<ClassifyInfo> {
}
