/*
 * Declares ShowAmountPopup as an empty class with only a lint suppression.
 */
package client.xiudian_overseas.base.ui.pop

import android.annotation.SuppressLint

@SuppressLint("InflateParams")
class ShowAmountPopup
