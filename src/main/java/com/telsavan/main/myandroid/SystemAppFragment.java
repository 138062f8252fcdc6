/*
 * Shows a vertical, scrolling list of app entries in a RecyclerView. AppInfoLoader returns the
 * data directly from loadApps, so loading happens inside onCreateView before the view is returned.
 * AppListAdapter then renders that data.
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

import adapter.AppInfoLoader;
import apps.AppListAdapter;

public class SystemAppFragment extends Fragment {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter appAdapter;
    private Context context;
    private RelativeLayout rootLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.systemapplayout, container, false);
        context = rootView.getContext();
        rootLayout = (RelativeLayout) rootView.findViewById(R.id.srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.system_recycler_view);
        layoutManager = new LinearLayoutManager(getContext());
        // A RecyclerView draws nothing until it has a layout manager. LinearLayoutManager defaults
        // to a vertical list.
        recyclerView.setLayoutManager(layoutManager);
        // The loaded data is handed straight to the adapter, and the list is not reloaded later in
        // this fragment.
        appAdapter = new AppListAdapter(getActivity(), new AppInfoLoader(getActivity()).loadApps());
        recyclerView.setAdapter(appAdapter);
        return rootView;
    }

}
