package com.torsavan.provider.been.http.merchant

/**
 * 套餐相关bean类
 */
class TableDeleteMealHttpBean(
    var idList: ArrayList<String>? = null//批量删除ID集合
)
