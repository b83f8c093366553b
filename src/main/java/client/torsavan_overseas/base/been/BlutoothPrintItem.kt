package client.torsavan_overseas.base.been

/** A line of a printed order in the shop module; the rider app prints none. */
class BlutoothPrintItem
