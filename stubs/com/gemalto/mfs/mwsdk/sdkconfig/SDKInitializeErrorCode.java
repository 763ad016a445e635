/* Stand-in for the wallet SDK (com.gemalto.mfs.mwsdk, not served; see StandInWallet): why initialize failed. */
package com.gemalto.mfs.mwsdk.sdkconfig;

public enum SDKInitializeErrorCode { SDK_INITIALIZED, SDK_INITIALIZING_IN_PROGRESS, SDK_INIT_FAILED, INTERNAL_COMPONENT_ERROR, STORAGE_COMPONENT_ERROR, INVALID_PREVIOUS_VERSION, ASM_INIT_ERROR, ASM_MIGRATION_ERROR }
