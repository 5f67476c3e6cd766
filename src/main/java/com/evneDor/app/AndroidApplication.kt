/*
 * Application subclass that, on process start, sets a default Persian font for views through
 * Calligraphy and then starts Koin with the listed feature, network and database modules. It also
 * holds SIP connection settings in a companion object shared by the whole process.
 */
package com.evneDor.app

import app.di.DatabaseProvider
import app.di.networkModule
import androidx.multidex.MultiDexApplication
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import uk.co.chrisjenx.calligraphy.CalligraphyConfig
import unnamed.*

class AndroidApplication : MultiDexApplication() {

    // Process-wide mutable values, read as AndroidApplication.sipUsername and so on. Nothing here
    // persists changes, so they go back to these defaults each time the process starts.
    companion object {
        var sipUsername:String = "309"
        var serverHost:String = "pbx.example"
        var sipPort:String="5263"
        var sipPassword:String = "YOUR_PASSWORD"
    }

    /**
     * Init calligraphy
     */
    private fun initCalligraphy() {
        // Views use the asset font at this path unless they set the fontPath attribute, which
        // names their own font.
        CalligraphyConfig.initDefault(
                CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/iran_sans.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()
        )
    }

    /**
     * On app create
     */
    override fun onCreate() {
        super.onCreate()

        //Init calligraphy for persian font
        initCalligraphy()



        // Registers the modules below in one global Koin container and makes the application
        // context available for injection. androidLogger at ERROR logs only errors.
        startKoin(
                appDeclaration = {
                    androidLogger(Level.ERROR)
                    androidContext(this@AndroidApplication)
                    modules(
                            listOf(
                                    notificationModule,
                                    splashModule,
                                    registerModule,
                                    forgotPassModule,
                                    mainPageModule,
                                    networkModule,
                                    DatabaseProvider.module,
                                    consultantsModule,
                                    lectureModule,
                                    walletModule,
                                    userProfileModule,
                                    consultantProfileModule,
                                    ordersModule,
                                    messagesModule,
                                    orderingModule,
                                    orderDetailModule,
                                    consultantRevenueModule,
                                    loginModule,
                                    navigatorModule
                            )
                    )
                }
        )

    }
}
