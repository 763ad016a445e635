package com.selviren.shoppingwebcomponentlib.webcomponent.bridge.data

/**
 * This class contains constants for the Web Component React Native Module.
 *
 *
 * The constants are using the prefix:
 * - REACT_ for React Native fone
 * - RM_ for React Native Module
 * - RM_NAME_ for React Native Module functions name
 * - RM_VAL_ for React Native Module functions values
 */
object ModuleConstants {
    // Name
    const val REACT_MODULE_NAME: String = "WebComponentManager"
    const val REACT_COMPONENT_NAME: String = "WebComponent"

    // Method name
    const val RM_NAME_GO_BACK: String = "goBack"
    /**
     * These strings are the method names as exposed under REACT_MODULE_NAME.
     */
    const val RM_NAME_GO_FORWARD: String = "goForward"
    const val RM_NAME_RELOAD: String = "reload"
    const val RM_NAME_STOP_LOADING: String = "stopLoading"
    const val RM_NAME_POST_MESSAGE: String = "postMessage"
    const val RM_NAME_LOAD_URL: String = "loadURL"
    const val RM_NAME_ADD_DOCUMENT_START_SCRIPT: String = "addDocumentStartScript"
    const val RM_NAME_ADD_DOCUMENT_END_SCRIPT: String = "addDocumentEndScript"


    // Method value
    const val RM_VAL_LOAD_URL: Int = 0
    const val RM_VAL_RELOAD: Int = 1
    const val RM_VAL_GO_BACK: Int = 2
    const val RM_VAL_GO_FORWARD: Int = 3
    const val RM_VAL_STOP_LOADING: Int = 4
    const val RM_VAL_POST_MESSAGE: Int = 5
    const val RM_VAL_ADD_DOCUMENT_START_SCRIPT: Int = 6
    const val RM_VAL_ADD_DOCUMENT_END_SCRIPT: Int = 7
}
