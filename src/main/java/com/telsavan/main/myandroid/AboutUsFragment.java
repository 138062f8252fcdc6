/*
 * Shows the about screen: onCreateView inflates the aboutuslayout resource unattached and returns
 * it for the fragment manager to add.
 */
package com.telsavan.main.myandroid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class AboutUsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.aboutuslayout, container, false);
        return rootView;
    }
}
