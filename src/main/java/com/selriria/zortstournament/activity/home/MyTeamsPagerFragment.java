/*
 * Shows a two-tab pager whose first page lists organizations and whose second lists events, with
 * the tab titles Organize and Participate bound through a TabLayoutMediator. Both pages are built
 * once in onViewCreated and handed to TabsAdapter, which returns those same instances by position.
 * A toolbar menu opens SettingsActivity, and the starting tab depends on whether MyTeamSyncHelper
 * lists any stored teams.
 */
package com.selriria.zortstournament.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.dao.MyTeamSyncHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MyTeamsPagerFragment extends Fragment {

    private final String TAG = MyTeamsPagerFragment.class.getName();

    /**
     * Page positions; they must match the order of the fragments array in onViewCreated, since the
     * tab titles and the initial selection both rely on them.
     */
    private static final int ORGANIZE = 0;
    private static final int PARTICIPATE = 1;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_my_teams_pager, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters: index 0 becomes the Organize tab and index 1 the Participate tab.
        Fragment[] fragments = new Fragment[] {
                MyOrganizationsFragment.newInstance(),
                MyEventsFragment.newInstance()};
        TabsAdapter adapter = new TabsAdapter(this, fragments);
        ViewPager2 pager = view.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // With only two pages, a limit of one keeps the page beside the current one created, so
        // both stay alive while swiping.
        pager.setOffscreenPageLimit(1);

        TabLayout tabLayout = requireView().findViewById(R.id.tabs);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // The mediator makes one tab per adapter item and names it by position; passing true lets
        // it rebuild the tabs when the adapter reports data changes.
        new TabLayoutMediator(tabLayout, pager, true,
                (tab, position) -> {
                    if (position == ORGANIZE) {
                        tab.setText("Organize");
                    } else if (position == PARTICIPATE) {
                        tab.setText("Participate");
                    }
                }).attach();

        // Looks up the same pager view again under a second name.
        ViewPager2 pagerForSelection = view.findViewById(R.id.pager);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.my_teams_menu);
        // Only the settings item starts an activity; the listener returns false for it and true
        // for every other item.
        toolbar.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.action_settings) {
                startActivity(new Intent(getContext(), SettingsActivity.class));
                return false;
            }
            return true;
        });

        MyTeamSyncHelper myTeamSyncHelper = new MyTeamSyncHelper(getContext());
        // Opens on Organize when the local list holds at least one team, e.g. three stored teams
        // select position 0, and on Participate when it is empty.
        if (myTeamSyncHelper.listAll().size() > 0) {
            pagerForSelection.setCurrentItem(ORGANIZE);
        } else {
            pagerForSelection.setCurrentItem(PARTICIPATE);
        }
    }

    /**
     * A home page's service name and the JSON of its latest loaded page.
     */
    public static class PageItem {
        public String service;
        public String json;
    }

    public static class TabsAdapter extends FragmentStateAdapter implements ViewPager.OnPageChangeListener {
        private final Fragment[] fragments;

        public TabsAdapter(@NonNull Fragment fm, Fragment[] fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Returns the prebuilt instance rather than a new one, so position must be 0 or 1 or
            // the array access throws.
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            // Fixed at two to match the fragments array; a longer array would still show only its
            // first two pages.
            return 2;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

}
