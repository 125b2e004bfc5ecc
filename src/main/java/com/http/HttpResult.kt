package com.http

/** One answer of the server: {errcode, errmsg, data}; 200 is success. */
class HttpResult<T> : IBaseModel {
    var errcode: Int = 0
    var errmsg: String? = null
    var data: T? = null
}
