package core

/** A screen whose menu button opens the side menu. */
interface MenuListener {
    fun onMenuClick()
}
