package summary

/** Asked to refresh the summary page of the main screen. */
interface SummaryListener {
    fun onSummaryRefresh()
}
