package com.raltetia.roktsdk.internal.api.models

enum class SignalType { SignalResponse, SignalGatedResponse }
