package app.insights

import androidx.lifecycle.ViewModel

/** The article search's view model; the screen keeps its articles itself. */
class InsightsArticlesViewModel : ViewModel()
