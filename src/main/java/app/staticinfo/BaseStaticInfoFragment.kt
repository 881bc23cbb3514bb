/*
 * Base for static info fragments. onCreate builds a StaticInfoPresenter from the app component's
 * providers and attaches the fragment as its view. onCreateView inflates fragment_static_info, and
 * onActivityCreated then runs the subclass's loadContent followed by onShown. Subclasses override
 * onShown and showDetail, which does nothing here.
 */
package app.staticinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.config.ConfigItem
import app.theme.InterfaceColors
import app.ui.BaseFragment
import app.ui.main.MainView
import cz.garravik.app.App
import cz.garravik.app.ui.static_info.StaticInfoPresenter
import cz.upol.dod.R
import javax.inject.Inject

abstract class BaseStaticInfoFragment : BaseFragment(), StaticInfoView {

    abstract fun loadContent()

    @Inject
    lateinit var presenter: StaticInfoPresenter

    /**
     * Runs after onCreate has attached the presenter and after the layout exists, so loadContent
     * can use both.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        loadContent()
        // loadContent comes first so the child news fragment exists when onShown looks for it.
        onShown()
    }

    override fun onShown() {
        // Only activities implementing MainView receive the default InterfaceColors.
        if (requireActivity() is MainView) {
            (requireActivity() as MainView).applyColors(InterfaceColors())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = App.initComponent()
        // The presenter is built by hand from the component's providers and assigned to the
        // @Inject field, replacing whatever injection may have put there.
        presenter = StaticInfoPresenter(
            component.configSourceProvider.get(),
            component.placesStorageProvider.get(),
            component.preferencesSourceProvider.get(),
            component.updatedRootPlaceCategoryBusProvider.get(),
            component.updatedDataBusProvider.get(),
            component.appProvider.get(),
            component.placeCategoriesStorageProvider.get(),
            component.organizationDaoProvider.get()
        )
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_static_info, container, false)
    }


    /**
     * Config items are not displayed by default; a subclass decides per key what to render.
     */
    override fun showDetail(item: ConfigItem?) {
    }
}
