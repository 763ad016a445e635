/*
 * Events that ask the user's attention: the connection went or came back, a request failed,
 * the server is down, or a request was started again by a retry.
 */
package com.ixvilix.docv.core.internal.patterns.events

sealed interface IUserAlertEventParcel : IEventParcel {
    data object NO_INTERNET : IUserAlertEventParcel
    data object SOMETHING_WENT_WRONG : IUserAlertEventParcel
    data object SERVER_DOWN : IUserAlertEventParcel
    data object RESET_BY_RETRY : IUserAlertEventParcel
    data object INTERNET_RESTORED : IUserAlertEventParcel
}
