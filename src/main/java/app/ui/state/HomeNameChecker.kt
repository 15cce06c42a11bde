/*
 * Reports whether a home name equals, ignoring case, either of two localized labels or the literal
 * "zz-null-zz".
 */
package app.ui.state

import android.content.Context
import com.uhooair.R

abstract class HomeNameChecker {
	companion object {
		fun isReservedHomeName(context: Context, homeName : String) : Boolean {
			return homeName.equals(context.getString(R.string.shared_label), ignoreCase = true)
				|| homeName.equals(context.getString(R.string.unassigned_label), ignoreCase = true)
				|| homeName.equals("zz-null-zz", ignoreCase = true)
		}
	}
}
