package com.torsavan.rider.ui.fragment

/**
 * The in-service row listener (SendingItemChildClick) as its confirm actions see it: they read the
 * fragment's context, sending adapter and presenter through it.
 */
interface SendingClickAction {
    val fragment: RunningFragment
}
