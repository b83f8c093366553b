/*
 * A shared Consumer of Boolean whose accept ignores every value.
 */
package client.torsavan_overseas.base.util

import io.reactivex.functions.Consumer

object EditCombineLatestConsumer : Consumer<Boolean> {

    override fun accept(t: Boolean) {
    }
}
