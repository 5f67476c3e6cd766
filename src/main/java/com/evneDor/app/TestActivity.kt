/*
 * Activity that shows activity_test and adds nothing to its base's onCreate. It keeps a lazily
 * created id-to-view cache for BaseActivity's cached lookups.
 */
package com.evneDor.app

import android.os.Bundle
import android.view.View
import app.base.BaseActivity

class TestActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * Gets layout id
     */
    override val layoutId: Int get() = R.layout.activity_test

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * A null findViewById result is stored but reads as a miss, so it is queried again.
     */
    override fun findViewCached(id: Int):View?
    {
        if(viewCache==null)
            viewCache= HashMap()

        var view = viewCache!![id]
        if(view==null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache()
    {
        viewCache?.clear()
    }
}
