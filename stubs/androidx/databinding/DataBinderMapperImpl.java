// Stand-in for the app-level mapper that the data binding compiler writes into androidx.databinding: the app's modules.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("io.evsavan.videos.DataBinderMapperImpl");
        addMapper("io.evsavan.zalravio.DataBinderMapperImpl");
    }
}
