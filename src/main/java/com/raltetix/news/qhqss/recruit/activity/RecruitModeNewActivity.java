package com.raltetix.news.qhqss.recruit.activity;

import com.raltetix.news.qhqss.creation.activity.CreationColumnActivity;

/**
 * The article list of one recruiting column: the same screen as a creation column's, ReNewFragment
 * with the extras as its arguments (columngetId, titlename, flag).
 */
public class RecruitModeNewActivity extends CreationColumnActivity {
}
