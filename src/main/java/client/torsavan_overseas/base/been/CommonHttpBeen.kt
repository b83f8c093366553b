package client.torsavan_overseas.base.been

/** A request body of the shop module; the rider app sends none. */
class CommonHttpBeen
