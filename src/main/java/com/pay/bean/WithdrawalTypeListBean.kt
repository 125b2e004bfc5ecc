package com.pay.bean

import java.io.Serializable

/**
 * One way to withdraw: its name, icon, kind ("bank", "alipay", "wxpay") and whether it is chosen.
 */
class WithdrawalTypeListBean(
    var withdrawalTypeName: String = "",
    var iconResources: Int = 0,
    var withdrawalType: String = "",
    var choiceState: Boolean = false
) : Serializable
