package com.pay.bean

import java.io.Serializable

/**
 * One deduction offered when paying: flag tells its kind ("" for "暂不抵扣"), name and price are
 * shown; checked marks the chosen one.
 */
class DeductionListBean(
    var flag: String = "",
    var name: String = "",
    var price: String = ""
) : Serializable {
    var checked: Boolean = false
}
