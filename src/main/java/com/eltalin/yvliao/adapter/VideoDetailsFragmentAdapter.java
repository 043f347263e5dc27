/*
 * Pages the course detail screen through the given fragments. Each page is labelled from a
 * parallel titles array, but the page count comes from the fragment list alone.
 */
package com.eltalin.yvliao.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 课程详情的分页适配器,标题取自 titles
 */
public class VideoDetailsFragmentAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private String[] titles;

    public VideoDetailsFragmentAdapter(FragmentManager fm, Context context, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or one shorter than the fragment list, gives an empty title instead of an
        // index error. For example, with three fragments and two titles, the page at position 2
        // gets an empty title.
        return titles != null && position < titles.length ? titles[position] : "";
    }
}
