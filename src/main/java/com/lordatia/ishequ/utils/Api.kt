package com.lordatia.ishequ.utils

import com.lordatia.ishequ.rerequest.ApiFunction
import com.lordatia.ishequ.rerequest.ApiUtils
import io.reactivex.ObservableTransformer

/**
 * The Retrofit service, for the Kotlin screens.
 */
val api: ApiFunction
    get() = ApiUtils.getInstance().api

/**
 * ApiUtils.getSchedulersTransformer for Kotlin callers, which read it as a property (a generic
 * Java method is not one). It takes any upstream; the downstream type is left to the observer
 * that subscribes, since a property cannot carry the data type.
 */
@Suppress("UNCHECKED_CAST")
val ApiUtils.schedulersTransformer: ObservableTransformer<Any?, Nothing>
    get() = getSchedulersTransformer<Any>() as ObservableTransformer<Any?, Nothing>
