package com.raltetix.news.qhqss.fragment.home;

/**
 * News home tab of the 2763 build, whose host layout is the Yingtan one: the home page of
 * YingtanMainFragment.
 */
public class MainNewsFragment extends YingtanMainFragment {
}
