/*
 * Shows a fixed layout with no arguments, state or behavior of its own; the framework recreates it
 * through the empty public constructor.
 */
package com.selriria.zortstournament.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.selriria.zortstournament.R;

public class StubFragment extends Fragment {

    public StubFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stub,container,false);
    }

}
