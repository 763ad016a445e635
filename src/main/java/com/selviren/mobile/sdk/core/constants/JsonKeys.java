/*
 * Collects the JSON member names used when building and reading message payloads. Each is a public
 * static final String whose literal is the exact key text. What appears in the JSON is the
 * literal, not the Java field name, and several fields are named differently from their values, so
 * code should always reference the constant rather than retype the key. As compile-time constants,
 * the values are copied into every class that uses them, so changing one requires recompiling
 * those callers and agreeing the new text with whatever produces or consumes the payload. The
 * class keeps no state, and its single static instance adds nothing beyond the constants.
 */
package com.selviren.mobile.sdk.core.constants;

import org.jetbrains.annotations.NotNull;

/**
 * Contains constants for common json data keys in Messages.
 */
public final class JsonKeys {
    /**
     * Built once during class initialisation through the private constructor; it holds no instance
     * fields, so using it is the same as referring to the class directly.
     */
    @NotNull
    public static final JsonKeys instance = new JsonKeys();

    /**
     * Declaration order has no effect, because every entry is an independent constant; new keys
     * may be placed anywhere without changing any value.
     */
    @NotNull
    public static final String canScroll = "canScroll";

    @NotNull
    public static final String action = "action";

    @NotNull
    public static final String activity = "activity";

    @NotNull
    public static final String activityName = "activityName";

    /**
     * action and actionType are separate keys, so reading one where the other was written finds no
     * match for that key.
     */
    @NotNull
    public static final String actionType = "actionType";

    @NotNull
    public static final String animated = "animated";

    @NotNull
    public static final String apiFeatures = "apiFeatures";

    @NotNull
    public static final String approved = "approved";

    @NotNull
    public static final String available = "available";

    @NotNull
    public static final String authenticationBrowser = "authenticationBrowser";

    /**
     * Keys that share a prefix, such as authenticationBrowser and
     * authenticationBrowserRedirectUri, are distinct strings; a JSON member is matched on its
     * whole name, never on a prefix.
     */
    @NotNull
    public static final String authenticationBrowserRedirectUri = "authenticationBrowserRedirectUri";

    @NotNull
    public static final String base64 = "base64";

    @NotNull
    public static final String body = "body";

    @NotNull
    public static final String brand = "brand";

    /**
     * buttonLabel, buttonShape and buttonTheme share a prefix but are three independent members,
     * and each must be read under its own key.
     */
    @NotNull
    public static final String buttonLabel = "buttonLabel";

    @NotNull
    public static final String buttonShape = "buttonShape";

    @NotNull
    public static final String buttonTheme = "buttonTheme";

    @NotNull
    public static final String browserUrl = "browserUrl";

    @NotNull
    public static final String bridgeMessage = "bridgeMessage";

    @NotNull
    public static final String bridgeVersion = "bridgeVersion";

    @NotNull
    public static final String cachedPrecondition = "cachedPrecondition";

    @NotNull
    public static final String canDismiss = "canDismiss";

    @NotNull
    public static final String cardScanning = "cardScanning";

    @NotNull
    public static final String category = "category";

    /**
     * Both singular category and plural categories are defined, as is paymentMethodCategories
     * further down; each names a different member.
     */
    @NotNull
    public static final String categories = "categories";

    @NotNull
    public static final String challengeMethod = "challengeMethod";

    @NotNull
    public static final String checkout = "checkout";

    @NotNull
    public static final String clientToken = "clientToken";

    @NotNull
    public static final String component = "component";

    @NotNull
    public static final String componentType = "componentType";

    @NotNull
    public static final String configurationEndpoint = "configurationEndpoint";

    @NotNull
    public static final String content = "content";

    @NotNull
    public static final String cause = "cause";

    @NotNull
    public static final String clientId = "clientId";

    @NotNull
    public static final String height = "height";

    @NotNull
    public static final String closeReason = "closeReason";

    /**
     * data, dataUri, storedData, sessionData and sessionDataString are five separate keys, so a
     * value written under one is not found under another.
     */
    @NotNull
    public static final String data = "data";

    @NotNull
    public static final String dataUri = "dataUri";

    @NotNull
    public static final String debugClass = "debugClass";

    @NotNull
    public static final String endpoint = "endpoint";

    @NotNull
    public static final String error = "error";

    @NotNull
    public static final String extraParams = "extraParams";

    @NotNull
    public static final String eventBody = "eventBody";

    @NotNull
    public static final String eventName = "eventName";

    @NotNull
    public static final String experiments = "experiments";

    @NotNull
    public static final String fileName = "fileName";

    @NotNull
    public static final String finalizeRequired = "finalizeRequired";

    @NotNull
    public static final String followRedirects = "followRedirects";

    @NotNull
    public static final String fullscreenConfiguration = "fullscreenConfiguration";

    @NotNull
    public static final String hardware = "hardware";

    @NotNull
    public static final String hasGesture = "hasGesture";

    @NotNull
    public static final String headers = "headers";

    @NotNull
    public static final String hideOnUrls = "hideOnUrls";

    /**
     * id, iid, instanceId, webViewInstanceId and sid are all distinct literals; keep each spelling
     * exactly as shown.
     */
    @NotNull
    public static final String id = "id";

    @NotNull
    public static final String initialHeight = "initialHeight";

    @NotNull
    public static final String integration = "integration";

    @NotNull
    public static final String isAvailable = "isAvailable";

    @NotNull
    public static final String isLoaded = "isLoaded";

    @NotNull
    public static final String isFatal = "isFatal";

    @NotNull
    public static final String isError = "isError";

    @NotNull
    public static final String isForMainFrame = "isForMainFrame";

    @NotNull
    public static final String isPublic = "isPublic";

    @NotNull
    public static final String isRedirect = "isRedirect";

    @NotNull
    public static final String instantiate = "instantiate";

    @NotNull
    public static final String iid = "iid";

    @NotNull
    public static final String key = "key";

    @NotNull
    public static final String level = "level";

    /**
     * The field name uses Epm, while the key text ends in upper-case EPM; JSON member names are
     * case-sensitive, so the literal must keep its capitals.
     */
    @NotNull
    public static final String merchantHandlesEpm = "merchantHandlesEPM";

    @NotNull
    public static final String merchantHandlesValidationErrors = "merchantHandlesValidationErrors";

    @NotNull
    public static final String message = "message";

    @NotNull
    public static final String method = "method";

    /**
     * merchantAppBuildNumber, merchantAppId, merchantAppName and merchantAppVersion share the
     * merchantApp prefix, and of these only merchantAppId changes case in its value.
     */
    @NotNull
    public static final String merchantAppBuildNumber = "merchantAppBuildNumber";

    /**
     * merchantAppId maps to text that ends in a capital D, so its field name and value differ in
     * case.
     */
    @NotNull
    public static final String merchantAppId = "merchantAppID";

    @NotNull
    public static final String merchantAppName = "merchantAppName";

    @NotNull
    public static final String merchantAppVersion = "merchantAppVersion";

    @NotNull
    public static final String merchantCallbackInstance = "merchantCallbackInstance";

    @NotNull
    public static final String merchantCallbackMethod = "merchantCallbackMethod";

    @NotNull
    public static final String mimeType = "mimeType";

    @NotNull
    public static final String name = "name";

    @NotNull
    public static final String newPrecondition = "newPrecondition";

    @NotNull
    public static final String movingFullscreen = "movingFullscreen";

    /**
     * nativeName, nativeVersion and nativeBuildNumber are separate from the unprefixed version and
     * buildNumber keys declared elsewhere in this class, and each names a different member.
     */
    @NotNull
    public static final String nativeName = "nativeName";

    @NotNull
    public static final String nativeVersion = "nativeVersion";

    @NotNull
    public static final String nativeBuildNumber = "nativeBuildNumber";

    /**
     * oldState is declared here, while its counterpart newState appears near the end; since order
     * is irrelevant, they can stay where they are.
     */
    @NotNull
    public static final String oldState = "oldState";

    @NotNull
    public static final String osm = "osm";

    @NotNull
    public static final String permissionsGranted = "permissionsGranted";

    @NotNull
    public static final String permissionsDenied = "permissionsDenied";

    @NotNull
    public static final String placement = "placement";

    @NotNull
    public static final String postPurchase = "postPurchase";

    @NotNull
    public static final String purchaseAmount = "purchaseAmount";

    @NotNull
    public static final String purchaseCountry = "purchaseCountry";

    @NotNull
    public static final String reason = "reason";

    @NotNull
    public static final String reference = "reference";

    @NotNull
    public static final String redirectUri = "redirectUri";

    @NotNull
    public static final String resourceEndpoint = "resourceEndpoint";

    @NotNull
    public static final String responseType = "responseType";

    @NotNull
    public static final String receiver = "receiver";

    @NotNull
    public static final String receiverName = "receiverName";

    @NotNull
    public static final String sameContents = "sameContents";

    @NotNull
    public static final String scope = "scope";

    @NotNull
    public static final String sender = "sender";

    @NotNull
    public static final String sessionData = "sessionData";

    @NotNull
    public static final String sessionId = "sessionId";

    @NotNull
    public static final String instanceId = "instanceId";

    @NotNull
    public static final String shouldScrollToTop = "shouldScrollToTop";

    @NotNull
    public static final String source = "source";

    @NotNull
    public static final String scaledDensity = "scaledDensity";

    @NotNull
    public static final String timestamp = "timestamp";

    @NotNull
    public static final String state = "state";

    @NotNull
    public static final String status = "status";

    @NotNull
    public static final String storedData = "storedData";

    @NotNull
    public static final String type = "type";

    @NotNull
    public static final String title = "title";

    @NotNull
    public static final String value = "value";

    @NotNull
    public static final String version = "version";

    @NotNull
    public static final String webView = "webView";

    @NotNull
    public static final String webViewUrl = "webViewUrl";

    @NotNull
    public static final String webViewInstanceId = "webViewInstanceId";

    @NotNull
    public static final String messageBridge = "messageBridge";

    @NotNull
    public static final String messageQueueController = "messageQueueController";

    @NotNull
    public static final String commonSdkController = "commonSdkController";

    @NotNull
    public static final String windowClassName = "windowClassName";

    @NotNull
    public static final String webResourceRequest = "webResourceRequest";

    @NotNull
    public static final String queueIsReady = "queueIsReady";

    @NotNull
    public static final String queueReceiverName = "queueReceiverName";

    @NotNull
    public static final String missingQueueName = "missingQueueName";

    @NotNull
    public static final String isAuthenticationBrowserSupported = "isAuthenticationBrowserSupported";

    /**
     * initData is one of the keys whose literal differs from its field name: the JSON text is a
     * longer, prefixed name, so search by the literal to find every place that uses it.
     */
    @NotNull
    public static final String initData = "klarnaInitData";

    @NotNull
    public static final String loggingLevel = "loggingLevel";

    /**
     * This value is hyphenated and capitalised, unlike the camelCase keys around it; the field
     * name gives no hint of the text, so compare against the literal itself.
     */
    @NotNull
    public static final String inAppSdkName = "Klarna-In-App-SDK";

    @NotNull
    public static final String url = "url";

    /**
     * OSName is the only field that starts with capitals, yet its value is lower-camel osName; the
     * case of the field name does not carry into the key.
     */
    @NotNull
    public static final String OSName = "osName";

    @NotNull
    public static final String deviceName = "deviceName";

    @NotNull
    public static final String authToken = "authToken";

    @NotNull
    public static final String signIn = "signIn";

    @NotNull
    public static final String grantType = "grantType";

    @NotNull
    public static final String tokenizationId = "tokenizationId";

    @NotNull
    public static final String locale = "locale";

    @NotNull
    public static final String merchant = "merchant";

    @NotNull
    public static final String products = "products";

    @NotNull
    public static final String returnUrl = "returnUrl";

    @NotNull
    public static final String theme = "theme";

    @NotNull
    public static final String kotlinVersion = "kotlinVersion";

    @NotNull
    public static final String runningOnEmulator = "runningOnEmulator";

    @NotNull
    public static final String runningOnRooted = "runningOnRooted";

    @NotNull
    public static final String webViewWrapper = "webViewWrapper";

    /**
     * The four bridgeEndpoints keys come in Production and Staging pairs, with a separate key for
     * each environment rather than one key holding an environment value.
     */
    @NotNull
    public static final String bridgeEndpointsDeviceInfoProduction = "bridgeEndpointsDeviceInfoProduction";

    @NotNull
    public static final String bridgeEndpointsDeviceInfoStaging = "bridgeEndpointsDeviceInfoStaging";

    @NotNull
    public static final String bridgeEndpointsAnalyticEndpointProduction = "bridgeEndpointsAnalyticEndpointProduction";

    @NotNull
    public static final String bridgeEndpointsAnalyticEndpointStaging = "bridgeEndpointsAnalyticEndpointStaging";

    @NotNull
    public static final String sandboxedInternalBrowser = "sandboxedInternalBrowser";

    /**
     * minimumOsVersion, targetOsVersion and merchantReturnUrl write OS and URL in capitals in
     * their values but not in their field names, while osVersion stays lower-case in both.
     */
    @NotNull
    public static final String minimumOsVersion = "minimumOSVersion";

    @NotNull
    public static final String targetOsVersion = "targetOSVersion";

    @NotNull
    public static final String merchantReturnUrl = "merchantReturnURL";

    @NotNull
    public static final String device = "device";

    @NotNull
    public static final String environment = "environment";

    @NotNull
    public static final String signInRedirect = "signInRedirect";

    @NotNull
    public static final String variate = "variate";

    @NotNull
    public static final String deprecated = "deprecated";

    @NotNull
    public static final String externalApp = "externalApp";

    @NotNull
    public static final String internalBrowser = "internalBrowser";

    @NotNull
    public static final String density = "density";

    @NotNull
    public static final String osVersion = "osVersion";

    @NotNull
    public static final String system = "system";

    /**
     * ydpi, xdpi, densityDpi, density and scaledDensity are separate keys, and two of them differ
     * only in their first letter.
     */
    @NotNull
    public static final String ydpi = "ydpi";

    @NotNull
    public static final String xdpi = "xdpi";

    @NotNull
    public static final String densityDpi = "densityDpi";

    @NotNull
    public static final String region = "region";

    @NotNull
    public static final String model = "model";

    @NotNull
    public static final String permissionsRequested = "permissionsRequested";

    @NotNull
    public static final String signInTokenization = "signInTokenization";

    @NotNull
    public static final String signInSdk = "signInSdk";

    @NotNull
    public static final String crossPlatform = "crossPlatform";

    @NotNull
    public static final String authEndpoint = "authEndpoint";

    @NotNull
    public static final String tokenEndpoint = "tokenEndpoint";

    @NotNull
    public static final String signInAuth = "signInAuth";

    @NotNull
    public static final String errorResponse = "errorResponse";

    @NotNull
    public static final String signInIdpConfiguration = "signInIdpConfiguration";

    @NotNull
    public static final String sid = "sid";

    @NotNull
    public static final String errorMessage = "errorMessage";

    @NotNull
    public static final String signInTokenExchangeResponse = "signInTokenExchangeResponse";

    @NotNull
    public static final String signInTokenExchangeRequest = "signInTokenExchangeRequest";

    @NotNull
    public static final String authTime = "authTime";

    @NotNull
    public static final String signInIdToken = "signInIdToken";

    @NotNull
    public static final String loginHint = "loginHint";

    @NotNull
    public static final String signInButton = "signInButton";

    @NotNull
    public static final String js = "js";

    @NotNull
    public static final String webViewMessage = "webViewMessage";

    @NotNull
    public static final String paymentViewCallback = "paymentViewCallback";

    @NotNull
    public static final String paymentView = "paymentView";

    @NotNull
    public static final String sessionDataString = "sessionDataString";

    @NotNull
    public static final String operationToken = "operationToken";

    @NotNull
    public static final String renderOperationResult = "renderOperationResult";

    @NotNull
    public static final String paymentsError = "paymentsError";

    /**
     * payments and paymentsError are separate keys, as are paymentView and paymentViewCallback.
     */
    @NotNull
    public static final String payments= "payments";

    @NotNull
    public static final String invalidFields = "invalidFields";

    @NotNull
    public static final String lifecycleEvent = "lifecycleEvent";

    @NotNull
    public static final String background = "background";

    @NotNull
    public static final String top = "top";

    @NotNull
    public static final String left = "left";

    @NotNull
    public static final String expressButtonUrl = "expressButtonUrl";

    @NotNull
    public static final String expressButtonParams = "expressButtonParams";

    @NotNull
    public static final String html = "html";

    @NotNull
    public static final String payload = "payload";

    /**
     * This key is singular and distinct from the plural setExperiments action in
     * WebViewMessageActions; both texts are needed, and neither stands in for the other.
     */
    @NotNull
    public static final String setExperiment = "setExperiment";

    @NotNull
    public static final String showForm = "showForm";

    @NotNull
    public static final String assetValidation = "assetValidation";

    @NotNull
    public static final String design = "design";

    @NotNull
    public static final String variant = "variant";

    @NotNull
    public static final String assetName = "assetName";

    @NotNull
    public static final String deviceData = "deviceData";

    @NotNull
    public static final String board = "board";

    @NotNull
    public static final String shouldLogToConsoleApp = "shouldLogToConsoleApp";

    @NotNull
    public static final String manufacturer = "manufacturer";

    @NotNull
    public static final String features = "features";

    @NotNull
    public static final String appSessionId = "appSessionId";

    @NotNull
    public static final String standaloneWebView = "standaloneWebView";

    @NotNull
    public static final String featureset = "featureset";

    @NotNull
    public static final String merchantName = "merchantName";

    @NotNull
    public static final String injectionTime = "injectionTime";

    /**
     * heightPixels and widthPixels are separate from height, width and initialHeight, so a payload
     * can hold both the plain and the pixel form.
     */
    @NotNull
    public static final String heightPixels = "heightPixels";

    @NotNull
    public static final String autoFinalize = "autoFinalize";

    @NotNull
    public static final String widthPixels = "widthPixels";

    /**
     * initializeResponse through finalizeResponse share the Response suffix, but this class has no
     * plain initialize, load, authorize, reauthorize or finalize key to pair them with.
     */
    @NotNull
    public static final String initializeResponse = "initializeResponse";

    @NotNull
    public static final String loadResponse = "loadResponse";

    @NotNull
    public static final String authorizeResponse = "authorizeResponse";

    @NotNull
    public static final String width = "width";

    @NotNull
    public static final String reauthorizeResponse = "reauthorizeResponse";

    @NotNull
    public static final String finalizeResponse = "finalizeResponse";

    @NotNull
    public static final String buildNumber = "buildNumber";

    @NotNull
    public static final String buildDate = "buildDate";

    @NotNull
    public static final String packageName = "packageName";

    @NotNull
    public static final String productOptions = "productOptions";

    @NotNull
    public static final String errorStatus = "errorStatus";

    @NotNull
    public static final String exception = "exception";

    @NotNull
    public static final String errorDescription = "errorDescription";

    @NotNull
    public static final String availability = "availability";

    @NotNull
    public static final String uri = "uri";

    @NotNull
    public static final String market = "market";

    @NotNull
    public static final String funnelId = "funnelId";

    @NotNull
    public static final String meta = "meta";

    /**
     * urlData has an underscore in its value, unlike the camelCase keys nearby, so a camelCase
     * spelling of that key would not match.
     */
    @NotNull
    public static final String urlData = "url_data";

    @NotNull
    public static final String loggedFrom = "loggedFrom";

    @NotNull
    public static final String newState = "newState";

    @NotNull
    public static final String issuer = "issuer";

    @NotNull
    public static final String success = "success";

    @NotNull
    public static final String tokenType = "tokenType";

    @NotNull
    public static final String expiresIn = "expiresIn";

    @NotNull
    public static final String audience = "audience";

    @NotNull
    public static final String paymentMethodCategories = "paymentMethodCategories";

    @NotNull
    public static final String params = "params";

    @NotNull
    public static final String sdkConfig = "sdkConfig";

    @NotNull
    public static final String className = "className";

    @NotNull
    public static final String sdk = "sdk";

    @NotNull
    public static final String placementKey = "placementKey";

    /**
     * androidWebView is also written with underscores in its value; keep them exactly, because
     * JSON members match only on identical text.
     */
    @NotNull
    public static final String androidWebView = "android_web_view";

    /**
     * Every literal in this class is currently unique, so no two fields share a value; keys added
     * after this one should keep that property.
     */
    @NotNull
    public static final String timeout = "timeout";

    @NotNull
    public static final String permissions = "permissions";

    /**
     * Private, so the instance above stays the only object of this type, and because the class is
     * final, no subclass can create a second one.
     */
    private JsonKeys() {
    }
}
