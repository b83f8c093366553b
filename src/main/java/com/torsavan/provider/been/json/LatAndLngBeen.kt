/*
 * Holds one latitude and longitude pair as required, non-null strings.
 */
package com.torsavan.provider.been.json

class LatAndLngBeen(var lat: String, var lng: String)
