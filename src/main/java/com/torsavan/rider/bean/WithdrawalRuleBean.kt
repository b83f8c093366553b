package com.torsavan.rider.bean

//提现规则
class WithdrawalRuleBean {
    /**
     * Both limits stay "" unless the server sends them.
     */
    var minWithdraws = ""     //单次最低提现额
    var maxWithdraws = ""     //单次最高提现额
    /**
     * auditDay and auditDayStr default as a pair; change both together.
     */
    var auditDay = "2"        //审核时间
    var auditDayStr = "第二个工作日"//审核时间
    var serviceCharge = ""    //提现费用
}
