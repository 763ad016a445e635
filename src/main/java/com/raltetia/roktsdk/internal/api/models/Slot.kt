package com.raltetia.roktsdk.internal.api.models

data class Slot(val instanceGuid: String, val token: String, val offer: Offer?)
