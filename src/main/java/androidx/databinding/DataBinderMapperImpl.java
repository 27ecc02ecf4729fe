package androidx.databinding;

// Written by the data-binding compiler in a Gradle build; DataBindingUtil loads it by this name.
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.welrirel.qingsu.DataBinderMapperImpl());
  }
}
