/*
 * Gives subclass activities a common frame: the base context is wrapped for Calligraphy,
 * base_layout is set as content, and the subclass's layoutId is inflated into its layout_main
 * container. Up navigation goes through navigateUp, which subclasses may override.
 */
package app.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.evneDor.app.R
import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper

abstract class BaseActivity : AppCompatActivity() {


    override fun attachBaseContext(newBase: Context) {

        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase))


    }

    abstract val layoutId: Int

    open fun navigateUp(): Boolean = super.onSupportNavigateUp()

    override fun onSupportNavigateUp() = navigateUp()

    open fun findViewCached(id: Int): View? = findViewById(id)

    open fun clearViewCache() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.base_layout)
        // The container is passed to inflate only for its layout params; addView then attaches the
        // view once.
        findViewById<ViewGroup>(R.id.layout_main).also { layout_main ->
            layout_main.addView(
                LayoutInflater.from(this).inflate(layoutId, layout_main,false))
        }

    }
}
