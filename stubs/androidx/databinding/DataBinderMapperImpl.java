// Stand-in for the data-binding runtime (not served here): what the data-binding compiler would
// generate, the app's mapper with its dependencies.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.app.sugarcosmetics.DataBinderMapperImpl());
  }
}
