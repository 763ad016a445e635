/*
 * Base for view models that keep one view state, a stream of incoming events and a stream of
 * one-off effects. Callers push events with setEvent, and a collector started at construction
 * hands each one to the subclass's handleEvents in its own coroutine. Handlers publish results
 * through setSuccessState or updateSuccessState and send effects with setEffect. Failures in
 * coroutines started by safeLaunch become an Error state.
 */
package com.raltetia.roktux.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raltetia.roktux.viewmodel.base.BaseContract.BaseViewState
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class BaseViewModel<Event, UiState, Effect> :
    ViewModel() {

    /**
     * Any uncaught exception in a safeLaunch coroutine lands here, so a failing event handler
     * turns the view state into Error.
     */
    private val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
        handleError(exception)
    }

    private val mutableViewState: MutableStateFlow<BaseViewState<UiState>> =
        MutableStateFlow(BaseViewState.Empty)
    val viewState: StateFlow<BaseViewState<UiState>> = mutableViewState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<Event>()

    /**
     * Rendezvous channel: send waits until a collector takes the effect, and each effect reaches
     * only one collector.
     */
    private val effectChannel = Channel<Effect>()
    val effect: Flow<Effect> = effectChannel.receiveAsFlow()

    init {
        startEventCollector()
    }

    open fun handleError(exception: Throwable) {
        mutableViewState.value = BaseViewState.Error(exception)
    }

    abstract suspend fun handleEvents(event: Event)

    fun setSuccessState(value: UiState) {
        safeLaunch {
            mutableViewState.emit(BaseViewState.Success(value))
        }
    }

    fun updateSuccessState(update: (UiState) -> UiState) {
        // Does nothing unless the current state is Success, so updates made before the first
        // success or after an error are dropped.
        if (viewState.value is BaseViewState.Success<*>) {
            @Suppress("UNCHECKED_CAST")
            val currentState = viewState.value as BaseViewState.Success<UiState>
            setSuccessState(update(currentState.value))
        }
    }

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(exceptionHandler, block = block)
    }

    fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch { effectChannel.send(effectValue) }
    }

    fun setEvent(event: Event) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }

    // Each incoming event is handled in its own coroutine so a slow handler does not block later events.
    private fun startEventCollector() {
        safeLaunch {
            mutableEvents.collect { event ->
                safeLaunch {
                    handleEvents(event)
                }
            }
        }
    }
}
