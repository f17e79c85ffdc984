// Stand-in for androidx.databinding:databinding-runtime (not served): asks each added mapper, and
// the mappers each one depends on, in turn. A mapper named by class is loaded when first needed.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MergedDataBinderMapper extends DataBinderMapper {
  private final Set<Class<? extends DataBinderMapper>> mExistingMappers = new HashSet<>();
  private final List<DataBinderMapper> mMappers = new ArrayList<>();
  private final List<String> mMapperClassNames = new ArrayList<>();

  public void addMapper(DataBinderMapper mapper) {
    if (mExistingMappers.add(mapper.getClass())) {
      mMappers.add(mapper);
      for (DataBinderMapper dependency : mapper.collectDependencies()) {
        addMapper(dependency);
      }
    }
  }

  /** Adds the mapper of that class name once it can be loaded. */
  protected void addMapper(String mapperClassName) {
    mMapperClassNames.add(mapperClassName);
  }

  private void loadNamedMappers() {
    for (int i = mMapperClassNames.size() - 1; i >= 0; i--) {
      try {
        Class<?> type = Class.forName(mMapperClassNames.get(i));
        addMapper((DataBinderMapper) type.getDeclaredConstructor().newInstance());
        mMapperClassNames.remove(i);
      } catch (ClassNotFoundException e) {
        // Not in this build: nothing to add.
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot create " + mMapperClassNames.get(i), e);
      }
    }
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    loadNamedMappers();
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    loadNamedMappers();
    for (DataBinderMapper mapper : mMappers) {
      ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
      if (binding != null) {
        return binding;
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    loadNamedMappers();
    for (DataBinderMapper mapper : mMappers) {
      int layoutId = mapper.getLayoutId(tag);
      if (layoutId != 0) {
        return layoutId;
      }
    }
    return 0;
  }
}
