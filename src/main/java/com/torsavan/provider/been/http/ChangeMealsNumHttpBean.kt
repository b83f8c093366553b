package com.torsavan.provider.been.http

/** A request body of the shop module; the rider app sends none. */
class ChangeMealsNumHttpBean
