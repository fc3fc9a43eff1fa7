package com.raltetix.news.qhqss.fragment.gov;

/**
 * Gov tab of the 2763 build: the gov window page of GovWindowFragment.
 */
public class GovTabFragment extends GovWindowFragment {
}
