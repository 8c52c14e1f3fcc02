package androidx.databinding

import android.view.View

/**
 * Test fixture for the mapper DataBindingUtil creates (the app's androidx.databinding one stays out
 * of the build until every binding compiles, issue 9). It uses the app's generated mapper when
 * that is on the class path, and otherwise finds each layout's `*BindingImpl` by name.
 */
class DataBinderMapperImpl : MergedDataBinderMapper() {
    init {
        val app = runCatching { Class.forName("com.landalin.DataBinderMapperImpl").getConstructor().newInstance() }
        addMapper(app.getOrNull() as? DataBinderMapper ?: ByName())
    }

    private class ByName : DataBinderMapper() {
        override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? {
            val name = view.resources.getResourceEntryName(layoutId)
            val impl = "com.landalin.databinding." +
                name.split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) } + "BindingImpl"
            return runCatching { Class.forName(impl) }.getOrNull()
                ?.getConstructor(DataBindingComponent::class.java, View::class.java)
                ?.newInstance(component, view) as ViewDataBinding?
        }

        override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null
        override fun getLayoutId(tag: String?): Int = 0
        override fun convertBrIdToString(id: Int): String? = null
    }
}
