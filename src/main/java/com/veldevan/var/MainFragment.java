/*
 * Shows a scrollable tab strip over a view pager holding three listing fragments for updates, top
 * and newest, each built from a title and a sort key. The pager adapter uses the child fragment
 * manager, and the tabs come from setupWithViewPager, which takes their labels from the adapter's
 * page titles.
 */
package com.veldevan.var;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldevan.var.adapters.MainPagerAdapter;

public class MainFragment extends Fragment {
    private MainPagerAdapter adapter;
    private ViewPager mViewPager;
    private TabLayout tabLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_main, container, false);
        // The pager's fragments are managed by this fragment's child manager, so they are
        // reattached to the new pager when this view is recreated.
        adapter = new MainPagerAdapter(getChildFragmentManager());
        mViewPager = (ViewPager) v.findViewById(R.id.container);
        // The adapter is attached while still empty; the pages are added below.
        mViewPager.setAdapter(adapter);
        tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The sort keys match those used by the activity's drawer: "new", "pop" and "newest".
        ShowMainFragment updatesFragment = ShowMainFragment.newInstance("Обновления", "new");
        adapter.addFragment(updatesFragment, "Обновления");

        ShowMainFragment topFragment = ShowMainFragment.newInstance("Топ", "pop");
        adapter.addFragment(topFragment, "Топ");

        ShowMainFragment newestFragment = ShowMainFragment.newInstance("Новинки", "newest");
        adapter.addFragment(newestFragment, "Новинки");
        // Needed because the pages were added after the adapter was attached; it also makes the
        // linked tab strip rebuild its tabs from the new titles.
        adapter.notifyDataSetChanged();
        return v;
    }


}
