/*
 * Adds to BaseActivity a view model of class clazz, obtained through Koin on first access.
 */
package app.base

import app.core.base.BaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.reflect.KClass

abstract class BaseViewModelActivity<M : BaseViewModel>(clazz: KClass<M>) : BaseActivity() {

    val viewModel: M by viewModel(clazz)
}
