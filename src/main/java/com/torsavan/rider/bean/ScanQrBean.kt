/*
 * Holds an order number and a transaction code, each empty until assigned.
 */
package com.torsavan.rider.bean

class ScanQrBean {
    var order_no: String = "";
    var trans_code: String = "";
}
