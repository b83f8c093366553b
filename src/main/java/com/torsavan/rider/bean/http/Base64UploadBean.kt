/*
 * Wraps a single file string, which init copies from the constructor.
 */
package com.torsavan.rider.bean.http

class Base64UploadBean(file: String) {
    var file = ""

    init {
        this.file = file
    }
}
