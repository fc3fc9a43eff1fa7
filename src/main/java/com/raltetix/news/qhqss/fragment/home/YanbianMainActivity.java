package com.raltetix.news.qhqss.fragment.home;

/**
 * Home tab of the 8850 (Yanbian) build: the Yingtan-style home page (headlines, module grid,
 * marquees, gov news) of YingtanMainFragment. A Fragment despite its name.
 */
public class YanbianMainActivity extends YingtanMainFragment {
}
