package com.torsavan.provider.been.http.merchant

/** A request body of the shop module; the rider app sends none. */
class BaseShopInfoHttpBeen
