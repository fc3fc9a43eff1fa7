/*
 * Holds a title TextView for reuse by a list row.
 */
package com.raltetix.news.qhqss.adapter;

import android.widget.TextView;

class TitleHolder {
    TextView title;
}
