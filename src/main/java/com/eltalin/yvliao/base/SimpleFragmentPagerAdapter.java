/*
 * Keeps its own fragment list, which starts empty. addFragments appends pages in argument order
 * and tells the pager that the count changed.
 */
package com.eltalin.yvliao.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 简单的 Fragment 分页适配器，页面按 addFragments 的顺序排列
 */
public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public SimpleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragments(Fragment... items) {
        // Appends and never replaces; passing the same fragment twice lists it twice.
        fragments.addAll(Arrays.asList(items));
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
