/*
 * Shared integer codes: three request codes, two Bluetooth task kinds, two order kinds and a
 * terminal code.
 */
package client.torsavan_overseas.base.common

object ConstantProUtil {
    const val REQUEST_FILE_CHOOSER_CODE = 101
    const val REQUEST_FILE_CAMERA_CODE = 102
    const val REQUEST_FILE_ADDRESS_CODE = 103
    const val BLUETOOTH_TASK_CHECK: Int = 1
    const val BLUETOOTH_TASK_PRINTER: Int = 2
    const val SEND_CODE_TIME = 120



    const val TAKE_OUT: Int = 1
    const val IN_SHOP = 2


    const val TERMINALCODE:Int=1
}
