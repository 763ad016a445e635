package com.raltetia.roktsdk.internal.api.models

data class Offer(val campaignId: String, val creative: Creative)
