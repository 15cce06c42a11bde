package main

import androidx.lifecycle.ViewModel

/** The main screen's data view model; the screen obtains it but calls nothing on it yet. */
class DataViewModel : ViewModel()
