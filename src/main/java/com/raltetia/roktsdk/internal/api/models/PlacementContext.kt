package com.raltetia.roktsdk.internal.api.models

data class PlacementContext(val roktTagId: String, val pageInstanceGuid: String, val token: String)
