/*
 * Holds a version label and a URL, both null until assigned; ShowVersionPopup shows the label.
 */
package client.torsavan_overseas.base.been

class TermVersionBean {
    var insideVersion: String? = null
    var url: String? = null
}
