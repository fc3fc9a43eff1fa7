/*
 * Supplies a ViewPager with pages from a list of fragments and optional titles, and lets the list
 * be replaced at runtime. setFragments removes every old fragment from the manager in one
 * transaction and runs it at once. It then installs the new list and notifies the pager. Because
 * getItemPosition reports every page as gone, each notify makes the pager rebuild all pages from
 * the current list.
 */
package com.raltetix.news.qhqss.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentTabAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    /**
     * With the one- or two-argument constructor this stays empty, so getPageTitle throws
     * IndexOutOfBoundsException for any position.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * With this constructor fragments is null until setFragments is called, so getCount must not
     * run before that.
     */
    public FragmentTabAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
    }

    public FragmentTabAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void setFragments(ArrayList<Fragment> fragments) {
        if (this.fragments != null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Running the removal at once clears the old fragments before the new list is
            // installed and the pager rebuilds.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every object makes notifyDataSetChanged destroy and recreate
        // each page instead of keeping cached ones.
        return POSITION_NONE;
    }
}
