/*
 * The feedback flow that the registry hands out for IRemoteFeedbackFlow.
 */
package com.ixvilix.docv.core.internal.api.gRPC

class RemoteFeedbackFlow : IRemoteFeedbackFlow()
