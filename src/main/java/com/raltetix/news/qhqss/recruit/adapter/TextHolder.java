/*
 * Holds one TextView reference; package-private, with no behavior.
 */
package com.raltetix.news.qhqss.recruit.adapter;

import android.widget.TextView;

class TextHolder {
    TextView textView;
}
