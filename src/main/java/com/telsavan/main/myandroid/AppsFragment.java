/*
 * Lists apps in a vertical RecyclerView: onCreateView inflates the app layout, finds the list,
 * gives it a linear layout manager and fills it through an adapter built from the provider's app
 * list.
 */
package com.telsavan.main.myandroid;

import android.content.Context;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import apps.AppListAdapter;
import apps.AppListProvider;

public class AppsFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;
    private Context context;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.applayout, container, false);
        context = rootView.getContext();
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // The app list is fetched here, once each time the view is created; nothing in this
        // fragment refreshes it afterwards.
        adapter = new AppListAdapter(getActivity(), new AppListProvider(getActivity()).getAppList());
        recyclerView.setAdapter(adapter);
        return rootView;
    }
}
