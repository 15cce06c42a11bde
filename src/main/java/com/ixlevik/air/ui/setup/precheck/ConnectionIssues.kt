package com.ixlevik.air.ui.setup.precheck

/**
 * The endpoints the last port test found blocked, shared by the pre-check list and the connection
 * test screen. Callers clear it before a new round of tests.
 */
object ConnectionIssues {
    val issues: MutableList<ConnectionTestUtility.Endpoint> = mutableListOf()
}
