package client.torsavan_overseas.base.been

class CommonHttpBeen
