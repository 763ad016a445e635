package com.selviren.mobile.sdk.core.io.assets.base

/** What an asset's update must meet before it replaces the asset. */
class Precondition
