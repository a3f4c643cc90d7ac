/*
 * Merged data-binding mapper whose constructor adds the one mapper it delegates lookups to.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new jp.dordetia.android.mapplelink.DataBinderMapperImpl());
  }
}
