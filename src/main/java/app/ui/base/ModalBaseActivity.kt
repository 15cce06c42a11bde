package app.ui.base

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.BaseRangeBinding
import com.uhooair.R

/**
 * Base of the modal screens: a toolbar with a check action over a content container
 * (modalBaseBinding.layoutOne) and a loader. Subclasses inflate their content in setupListeners.
 */
abstract class ModalBaseActivity : BaseActivity() {

    lateinit var modalBaseBinding: BaseRangeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        modalBaseBinding = DataBindingUtil.setContentView(this, R.layout.modal_base)
        setSupportActionBar(modalBaseBinding.headerBinding.toolbar)
        // The screens that open a modal name it in extra_title.
        findViewById<TextView>(R.id.txt_toolbar_title)?.text = intent.getStringExtra("extra_title")
        setupListeners()
    }

    protected open fun setupListeners() {
    }

    /** Called by the check action of the toolbar. */
    protected open fun confirmAndFinish() {
        finish()
    }

    /** Closes the screen like back; subclasses may keep it open. */
    protected open fun onBackgroundClicked() {
        onBackPressed()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_modal, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_check) {
            confirmAndFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
