/*
 * Binds a data source and dispatcher to IPollable; mustCompletePrevious defaults to false.
 */
package com.ixvilix.docv.core.internal.polling

import kotlinx.coroutines.CoroutineDispatcher

class Pollable<DATA>(
    override val dataSource: IDataSource<DATA>,
    override val dispatcher: CoroutineDispatcher,
    override val mustCompletePrevious: Boolean = false,
) : IPollable<DATA>
