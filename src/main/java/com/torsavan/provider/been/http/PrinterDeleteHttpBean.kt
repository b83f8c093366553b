/*
 * Holds one nullable string id for a printer delete request.
 */
package com.torsavan.provider.been.http

class PrinterDeleteHttpBean(
    var id:String?= null
)
