/*
 * Drops a RecyclerView's adapter whenever the view leaves the window.
 */
package app.ext

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Each call adds another listener, and nothing restores the adapter when the view is attached
 * again.
 */
fun clearAdapterOnDetach(recyclerView: RecyclerView) = recyclerView.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}
    override fun onViewDetachedFromWindow(v: View) { recyclerView.adapter = null }
})

fun RecyclerView.setAdapterAndClearOnDetach(adapter: RecyclerView.Adapter<*>) {
    this.adapter = adapter
    clearAdapterOnDetach(this)
}
