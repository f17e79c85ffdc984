/*
 * Top-level data-binding mapper for the app package. Through collectDependencies it hands layouts
 * to the base adapters, the shared module, the juskids mapper and the Kotlin stdlib mapper, while
 * its own table and type-id map add nothing.
 */
package com.cyvabex.kids.android;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmptyTypeIdMap;

/**
 * App-level mapper that owns no layouts of its own. Its lookups only check tags, and all real work
 * comes from the mappers listed in collectDependencies().
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * No entries are put here, so get returns 0 for every id. The tag checks in both getDataBinder
   * overloads are then skipped, and both return null.
   */
  public static final SparseIntArray emptyLayoutIds = new SparseIntArray(0);

  @NonNull
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 4 matches the four mappers added, and the juskids entry is what makes its
    // thirteen layouts reachable from this mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cyvabex.DataBinderMapperImpl());
    result.add(new com.cyvabex.juskids.DataBinderMapperImpl());
    result.add(new org.cyvabex.kotlin.stdlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View[] views, int layoutId) {
    if (views.length == 0) {
      return null;
    }
    int localizedLayoutId = emptyLayoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      @Nullable final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, @NonNull View view, int originalLayoutId) {
    int localizedLayoutId = emptyLayoutIds.get(originalLayoutId);
    if (localizedLayoutId > 0) {
      @Nullable final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String key) {
    // A key absent from EmptyTypeIdMap.typeIds gives 0. A present value is cast to Integer and
    // unboxed.
    Integer localId = (Integer) EmptyTypeIdMap.typeIds.get(key);
    return localId == null ? 0 : localId;
  }
}
