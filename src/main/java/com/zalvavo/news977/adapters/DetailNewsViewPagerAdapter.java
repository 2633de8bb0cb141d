/*
 * Supplies one DetailNewsFragment per NewsModel in the given list, handing the model over as a
 * serializable argument under the key "news". As a FragmentStatePagerAdapter it may destroy
 * fragments that are off screen and call getItem again when they are needed.
 */
package com.zalvavo.news977.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalvavo.news977.DetailNewsFragment;
import com.zalvavo.news977.models.NewsModel;

import java.util.List;

public class DetailNewsViewPagerAdapter extends FragmentStatePagerAdapter {

    private List<NewsModel> newsList;

    public DetailNewsViewPagerAdapter(FragmentManager fm, List<NewsModel> newsList) {
        super(fm);
        this.newsList = newsList;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new DetailNewsFragment();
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
