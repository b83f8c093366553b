/*
 * Empty lambda used where a dialog's cancel step needs no work.
 */
package com.torsavan.rider.ui.fragment

val ShowDialogCancelAction = {}
