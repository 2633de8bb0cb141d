/*
 * Supplies the pager with one TodaysDetailNewsFragment per TodaysNewsModel. Each fragment gets its
 * model as a serializable argument under the key "news", the same key DetailNewsViewPagerAdapter
 * uses. The page count tracks the list size each time the pager asks.
 */
package com.zalvavo.news977.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvavo.news977.TodaysDetailNewsFragment;
import com.zalvavo.news977.models.TodaysNewsModel;

import java.util.List;

public class TodaysDetailNewsViewPagerAdapter extends FragmentStatePagerAdapter{

    private List<TodaysNewsModel> newsList;

    public TodaysDetailNewsViewPagerAdapter(FragmentManager fm, List<TodaysNewsModel> newsList) {
        super(fm);
        this.newsList = newsList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new TodaysDetailNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("news", newsList.get(position));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

}
