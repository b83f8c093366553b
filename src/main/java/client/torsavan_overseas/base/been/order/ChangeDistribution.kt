/*
 * Mutable holder of three optional strings, all null by default, describing an order's
 * distribution type and platform.
 */
package client.torsavan_overseas.base.been.order

class ChangeDistribution(
    var distribution_type: String? = null,
    var distribution_plat: String? = null,
    var order_id: String? = null
)
