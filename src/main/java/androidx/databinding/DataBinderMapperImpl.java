package androidx.databinding;

/**
 * What the data-binding compiler generates in the app module: the mapper DataBindingUtil creates
 * with `new DataBinderMapperImpl()`. It merges the app's own mapper, which in turn pulls in the
 * base adapters mapper through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.landalin.DataBinderMapperImpl());
  }
}
