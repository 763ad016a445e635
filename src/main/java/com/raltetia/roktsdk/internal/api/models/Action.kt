package com.raltetia.roktsdk.internal.api.models

enum class Action { Url, CaptureOnly }
