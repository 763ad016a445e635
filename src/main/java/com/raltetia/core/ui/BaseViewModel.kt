package com.raltetia.core.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * A view model with one view state, a stream of events (setEvent, handled by handleEvents each in its own coroutine)
 * and one-off effects (setEffect). A failure in a safeLaunch coroutine becomes the Error state through handleError.
 */
abstract class BaseViewModel<Event, UiState, Effect> : ViewModel() {
    private val exceptionHandler = CoroutineExceptionHandler { _, exception -> handleError(exception) }

    private val mutableViewState = MutableStateFlow<BaseViewState<UiState>>(BaseViewState.Empty)
    val viewState: StateFlow<BaseViewState<UiState>> = mutableViewState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<Event>()

    private val effectChannel = Channel<Effect>()
    val effect: Flow<Effect> = effectChannel.receiveAsFlow()

    init {
        safeLaunch { mutableEvents.collect { event -> safeLaunch { handleEvents(event) } } }
    }

    open fun handleError(exception: Throwable) {
        mutableViewState.value = BaseViewState.Error(exception)
    }

    abstract suspend fun handleEvents(event: Event)

    fun setSuccessState(value: UiState) {
        mutableViewState.value = BaseViewState.Success(value)
    }

    fun setLoadingState() {
        mutableViewState.value = BaseViewState.Loading
    }

    fun safeLaunch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch(exceptionHandler, block = block)
    }

    /** For work that must not end in the Error state (such as reporting an error): a failure is dropped. */
    fun safeLaunchWithCatch(block: suspend CoroutineScope.() -> Unit) {
        viewModelScope.launch { runCatching { block() } }
    }

    fun setEffect(builder: () -> Effect) {
        val effectValue = builder()
        viewModelScope.launch { effectChannel.send(effectValue) }
    }

    fun setEvent(event: Event) {
        viewModelScope.launch { mutableEvents.emit(event) }
    }

    /** Collects the flow: each value to onSuccess; a failure to onError, or to handleError when none is given. */
    suspend fun <T> Flow<T>.call(onSuccess: suspend (T) -> Unit, onError: ((Throwable) -> Unit)? = null) {
        catch { (onError ?: ::handleError)(it) }.collect { onSuccess(it) }
    }

    suspend fun <T> call(flow: Flow<T>, onError: ((Throwable) -> Unit)? = null, onSuccess: suspend (T) -> Unit) =
        flow.call(onSuccess, onError)
}
