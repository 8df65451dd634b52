/*
 * Hosts a search toolbar above a three-tab ViewPager2 of FindFragmentItems pages for Tournament,
 * League and Camp. Each change to the query text is posted on the shared event bus as a Find event
 * carrying the new text. The Page enum ties each tab position to its label, a type string and a
 * result event class. The empty result subclasses give each page's server results a distinct event
 * type on the bus.
 */
package com.selriria.zortstournament.activity.home;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.selriria.zortstournament.R;
import com.selriria.zortstournament.activity.home.myTeam.find.FindFragmentItems;
import com.selriria.zortstournament.utility.EventBus;
import com.selriria.zortstournament.utility.HttpTaskResultEventBase;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class FindFragment extends Fragment {


  private final static String TAG = FindFragment.class.getName();

  /**
   * Starts empty so the search box's initial empty text does not post a Find event.
   */
  private String lastQuery = "";

  protected ViewPager2 mViewPager;

  private TabLayout tabLayout;
  private FragmentStateAdapter pagerAdapter;


  public FindFragment() {
    // Passing the layout id lets the inherited onCreateView inflate the find layout, so the
    // override below adds nothing.
    super(R.layout.find);
  }



  @Override
  public View onCreateView(
          LayoutInflater inflater, ViewGroup container,
          Bundle savedInstanceState) {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Toolbar toolbar = view.findViewById(R.id.toolbar);
    toolbar.inflateMenu(R.menu.search);
    SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
    SearchManager searchManager = (SearchManager) getContext().getSystemService(Context.SEARCH_SERVICE);
    // Uses the searchable configuration of the host activity's component.
    search.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
    search.setIconifiedByDefault(false);
    search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to SearchView's default handling; results are driven by
        // text changes instead.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {
        Log.i(TAG, "onQueryTextChange: " + newText);
        // Posts whenever the new or the previous text is non-empty. Going from "ab" to "" posts
        // one empty Find that clears the search, and a further "" to "" change posts nothing.
        if(newText.length() > 0 || lastQuery.length() > 0) {
          EventBus.getInstance().post(new Find(newText));
        }
        lastQuery = newText;
        return false;
      }
    });
    mViewPager = view.findViewById(R.id.pager);
    pagerAdapter = new TabsAdapter(this);
    mViewPager.setAdapter(pagerAdapter);
    tabLayout = view.findViewById(R.id.tabs);
    tabLayout.setTabMode(TabLayout.MODE_FIXED);
    // Tab labels come from the Page whose index equals the position; a position with no matching
    // Page gets no text.
    new TabLayoutMediator(tabLayout, mViewPager, true, new TabLayoutMediator.TabConfigurationStrategy() {
      @Override
      public void onConfigureTab(TabLayout.Tab tab, int position) {
        for(Page page : Page.values()) {
          // Integer.equals on the boxed int compares by value, so this match does not depend on
          // Integer caching.
          if(page.i.equals(position)) {
            tab.setText(page.name);
            break;
          }
        }
      }
    }).attach();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * These bodiless subclasses differ only in type, which lets bus subscribers tell apart results
   * for each kind of search.
   */
  public static class FindHighSchoolResult extends HttpTaskResultEventBase{}

  public static class FindCampResult extends HttpTaskResultEventBase {}

  public static class FindTeamResult extends HttpTaskResultEventBase{}

  public static class FindTournamentResult extends HttpTaskResultEventBase{}

  public static class FindLeagueResult extends HttpTaskResultEventBase {}


  public class TabsAdapter extends FragmentStateAdapter implements ViewPager.OnPageChangeListener {
    private final Context mContext;
    /**
     * Three pages, one for each Page constant; positions 0 to 2 line up with Page.i.
     */
    private int TABS_SIZE = 3;

    public TabsAdapter(Fragment fragment) {
      super(fragment);
      mContext = fragment.getContext();
    }

    @Override
    public Fragment createFragment(int position) {
      // The position passed to the page is the same index that the tab label lookup uses.
      return FindFragmentItems.newInstance(position);
    }

    @Override
    public int getItemCount() {
      return TABS_SIZE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

  }

  /**
   * Each constant holds its tab position, display label and type string.
   */
  public enum Page {
    TOURNAMENT(0, "Tournament", "TOURNAMENT"),
    LEAGUE(1, "League", "LEAGUE"),
    CAMP(2, "Camp", "CAMP");


    public Integer i;
    public String name;
    public String types;

    Page(Integer i, String name, String types) {
      this.i = i;
      this.name = name;
      this.types = types;
    }

    HttpTaskResultEventBase result;

    /**
     * Each of the three constants maps to its own new result event; none of them reaches the
     * trailing return null.
     */
    public HttpTaskResultEventBase instantiateResult() {
      switch (this) {
        case LEAGUE:
          return new FindLeagueResult();
        case TOURNAMENT:
          return new FindTournamentResult();
        case CAMP:
          return new FindCampResult();
      }
      return null;
    }
  }


  /**
   * A non-static inner class, so creating one needs a FindFragment instance; it carries the raw
   * query text as posted.
   */
  public class Find {
    public Find(String search) {
      this.search = search;
    }
    public String search;
  }
  /**
   * Field-less marker classes; like Find, they are inner classes and need an enclosing
   * FindFragment to be created.
   */
  public class Busy {}
  public class NotBusy {}
}
