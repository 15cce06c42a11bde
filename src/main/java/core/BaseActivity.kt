package core

import androidx.appcompat.app.AppCompatActivity

/** The AppCompat activity every screen of the app derives from (through app.ui.base.BaseActivity). */
abstract class BaseActivity : AppCompatActivity()
