/*
 * Construction adds the app's mapper once; MergedDataBinderMapper then asks each added mapper for
 * a layout's binding.
 */
package androidx.databinding;

/**
 * The aggregator that DataBindingUtil loads by name: it hands every layout to the app's mapper
 * (which falls through to the library's adapters mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.soltador.authenticate.DataBinderMapperImpl());
  }
}
