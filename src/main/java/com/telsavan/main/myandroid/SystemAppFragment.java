package com.telsavan.main.myandroid;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import adapter.AppInfoLoader;
import adapter.SystemAppAdapter;

public class SystemAppFragment extends android.support.v4.app.h {
    RecyclerView recyclerView;
    RecyclerView.i layoutManager;
    private RecyclerView.a_2 appAdapter;
    private Context context;
    private RelativeLayout refreshLayout;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.systemapplayout, container, false);
        context = rootView.getContext();
        refreshLayout = (RelativeLayout) rootView.findViewById(R.id.srl);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.system_recycler_view);
        // The layout manager must be set before the adapter, or the RecyclerView lays out nothing.
        recyclerView.setLayoutManager(this.layoutManager = new LinearLayoutManager(c()));
        // The app list is loaded synchronously on the UI thread each time the view is created.
        this.appAdapter = new SystemAppAdapter(b(), new AppInfoLoader(b()).loadApps());
        recyclerView.setAdapter(this.appAdapter);
        return rootView;
    }

}
