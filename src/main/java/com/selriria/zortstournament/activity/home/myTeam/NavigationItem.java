/*
 * Holds one navigation entry: a title, the fragment class to show, and three flags for filter
 * controls, all set by the package-private constructor. The url, view, fragment and bundle fields
 * are public and are not set here.
 */
package com.selriria.zortstournament.activity.home.myTeam;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class NavigationItem {

	public String url;

	public String title;
	public boolean showFilters;
	public boolean showAllOption;
	public boolean showClubFilter;

	public View view;

	public Class<?> fragmentClass;

	public Fragment fragment;

	public Bundle bundle;

	NavigationItem(String title, Class<?> fragmentClass, boolean showFilters, boolean showAllOption, boolean showClubFilter) {
		this.title = title;
		this.fragmentClass = fragmentClass;
		this.showFilters = showFilters;
		this.showAllOption = showAllOption;
		this.showClubFilter = showClubFilter;
	}
}
