/*
 * Declares an empty subclass of the Umeng DingCallBack, so all behaviour is inherited.
 */
package com.raltetix.news.qhqss.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
