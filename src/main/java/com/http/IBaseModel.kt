package com.http

import java.io.Serializable

/** What every answer of the server is handed on as. */
interface IBaseModel : Serializable
