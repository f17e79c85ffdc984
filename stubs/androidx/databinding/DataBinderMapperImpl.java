// Stand-in for the class data binding generates in the app (androidx.databinding.DataBinderMapperImpl):
// the mapper DataBindingUtil asks, made of the app's mapper and the mappers it depends on. The app's
// mapper is named rather than referenced, so that stubs/ compiles while the app's mapper is not yet
// in the staged build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.cyvabex.kids.android.DataBinderMapperImpl");
  }
}
