/*
 * A data-binding mapper holding a SparseIntArray that maps three layout resource ids to internal
 * ids 1 to 3. collectDependencies returns a one-element list with the base adapters mapper, so
 * that library's bindings are included alongside these layouts.
 */
package com.telsavan.main.myandroid;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

 // maps layout resources to internal binding ids
 private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

 static {
   INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsavan.main.myandroid.R.layout.activity_cpu_live, 1);
   INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsavan.main.myandroid.R.layout.cameralayout, 2);
   INTERNAL_LAYOUT_ID_LOOKUP.put(com.telsavan.main.myandroid.R.layout.sensorlayout, 3);
 }

   @Override
   public List<DataBinderMapper> collectDependencies() {
     ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
     result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
     return result;
   }
  }
