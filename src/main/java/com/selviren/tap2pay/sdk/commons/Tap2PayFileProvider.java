package com.selviren.tap2pay.sdk.commons;

import androidx.core.content.FileProvider;

/**
 * Dedicated FileProvider of the SDK.
 */
public final class Tap2PayFileProvider extends FileProvider {
}
