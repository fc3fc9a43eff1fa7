package com.raltetix.news.qhqss.activity.interaction;

import com.raltetix.news.qhqss.activity.other.AlbumActivity;

/**
 * Preview of the images of a post (EXTRA_ALBUM_DATA, EXTRA_ALBUM_INDEX): the album screen.
 */
public class PreviewImageActivity extends AlbumActivity {
}
