/*
 * Holds two mutable text values, from and to, each starting empty.
 */
package com.torsavan.rider.bean

class NewOrder {
    //骑手接单提示数据类
    var from = ""
    var to = ""
}
