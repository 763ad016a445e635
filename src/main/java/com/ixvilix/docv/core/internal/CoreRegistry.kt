/*
 * Maps the SDK's core interfaces to concrete classes and gives each a storage policy in the
 * InstanceRegistry. The constructor passes the base class the caller's Instance entries first,
 * then one Instance per core interface. Each of those pairs the interface's KClass with the
 * STORAGE value returned by invoking that type's supplier. For example,
 * PKCECacheStorageSupplier.instance() reads the companion property and calls its invoke, giving
 * Instance.STORAGE.CACHE. generateOrNull is the factory side, turning a requested interface key
 * into an object. The constructor list and the when branches must be kept in step: both cover the
 * same 31 interfaces, and IMetered is the only one given STORAGE.CREATE.
 */
package com.ixvilix.docv.core.internal

import com.ixvilix.docv.core.internal.api.AuditAPI
import com.ixvilix.docv.core.internal.api.AuthAPI
import com.ixvilix.docv.core.internal.api.CustomerConfigAPI
import com.ixvilix.docv.core.internal.api.FeatureConfigAPI
import com.ixvilix.docv.core.internal.api.HandoverAPI
import com.ixvilix.docv.core.internal.api.IAuditAPI
import com.ixvilix.docv.core.internal.api.IAuthAPI
import com.ixvilix.docv.core.internal.api.ICustomerConfigAPI
import com.ixvilix.docv.core.internal.api.IFeatureConfigAPI
import com.ixvilix.docv.core.internal.api.IHandoverAPI
import com.ixvilix.docv.core.internal.api.IRemoteLoggingAPI
import com.ixvilix.docv.core.internal.api.IRunConfigAPI
import com.ixvilix.docv.core.internal.api.ISessionAPI
import com.ixvilix.docv.core.internal.api.IStepAPI
import com.ixvilix.docv.core.internal.api.IIxvilixAPI
import com.ixvilix.docv.core.internal.api.RemoteLoggingAPI
import com.ixvilix.docv.core.internal.api.RunConfigAPI
import com.ixvilix.docv.core.internal.api.SessionAPI
import com.ixvilix.docv.core.internal.api.StepAPI
import com.ixvilix.docv.core.internal.api.IxvilixAPI
import com.ixvilix.docv.core.internal.api.gRPC.IRemoteFeedbackFlow
import com.ixvilix.docv.core.internal.api.gRPC.RemoteFeedbackFlow
import com.ixvilix.docv.core.internal.detection.IIMageValidation
import com.ixvilix.docv.core.internal.detection.ImageValidation
import com.ixvilix.docv.core.internal.localization.ILocalizedStrings
import com.ixvilix.docv.core.internal.localization.LocalizedStrings
import com.ixvilix.docv.core.internal.patterns.di.Instance
import com.ixvilix.docv.core.internal.patterns.di.InstanceRegistry
import com.ixvilix.docv.core.internal.patterns.events.EventFlow
import com.ixvilix.docv.core.internal.patterns.events.IEventFlow
import com.ixvilix.docv.core.internal.patterns.logging.CoreLogger
import com.ixvilix.docv.core.internal.patterns.logging.ILogger
import com.ixvilix.docv.core.internal.patterns.queue.IOperationalQueue
import com.ixvilix.docv.core.internal.patterns.queue.OperationalQueue
import com.ixvilix.docv.core.internal.pkce.IPKCE
import com.ixvilix.docv.core.internal.pkce.PKCE
import com.ixvilix.docv.core.internal.polling.INetworkPollable
import com.ixvilix.docv.core.internal.polling.NetworkPollable
import com.ixvilix.docv.core.internal.structure.IStepService
import com.ixvilix.docv.core.internal.structure.IVerificationFlow
import com.ixvilix.docv.core.internal.structure.StepService
import com.ixvilix.docv.core.internal.structure.VerificationFlow
import com.ixvilix.docv.core.internal.timer.IMetered
import com.ixvilix.docv.core.internal.timer.ITimer
import com.ixvilix.docv.core.internal.timer.Metered
import com.ixvilix.docv.core.internal.timer.Timer
import com.ixvilix.docv.core.ui.CustomerConfig
import com.ixvilix.docv.core.ui.FeatureConfig
import com.ixvilix.docv.core.ui.ICustomerConfig
import com.ixvilix.docv.core.ui.IFeatureConfig
import com.ixvilix.docv.core.ui.IImageManager
import com.ixvilix.docv.core.ui.IRunConfig
import com.ixvilix.docv.core.ui.ISession
import com.ixvilix.docv.core.ui.ImageManager
import com.ixvilix.docv.core.ui.RunConfig
import com.ixvilix.docv.core.ui.Session
import com.ixvilix.docv.core.workflow.IWorkFlow
import com.ixvilix.docv.core.workflow.WorkFlowConfiguration
import com.ixvilix.valnoTo.core.ui.FeedbackStateFlow
import com.ixvilix.valnoTo.core.ui.IIxvilixFeedbackStateFlow
import com.ixvilix.valnoTo.core.ui.IIxvilixImageFeedbackFlow
import com.ixvilix.valnoTo.core.ui.IxvilixImageFeedbackFlow
import kotlin.reflect.KClass

/**
 * Registers the core DocV SDK types, each with its storage policy, in the [InstanceRegistry],
 * after any instances passed in.
 */
open class CoreRegistry(vararg instance: Instance): InstanceRegistry(*instance,
    //region registry
    Instance(IPKCE::class,PKCECacheStorageSupplier.instance()),
    Instance(ITimer::class,TimerCacheStorageSupplier.instance()),
    Instance(ILogger::class,LoggerCacheStorageSupplier.instance()),
    Instance(IAuthAPI::class,AuthAPICacheStorageSupplier.instance()),
    Instance(IIxvilixAPI::class, IxvilixAPICacheStorageSupplier.instance()),
    Instance(ISession::class, SessionCacheStorageSupplier.instance()),
    Instance(IStepAPI::class, StepAPICacheStorageSupplier.instance()),
    Instance(IAuditAPI::class, AuditAPICacheStorageSupplier.instance()),
    Instance(IEventFlow::class, EventFlowCacheStorageSupplier.instance()),
    Instance(IHandoverAPI::class, HandoverAPICacheStorageSupplier.instance()),
    Instance(IMetered::class,MeteredCreateStorageSupplier.instance()),
    Instance(IOperationalQueue::class,OperationalQueueCacheStorageSupplier.instance()),
    Instance(ISessionAPI::class,SessionAPICacheStorageSupplier.instance()),
    Instance(IIMageValidation::class,ImageValidationCacheStorageSupplier.instance()),
    Instance(ILocalizedStrings::class,LocalizedStringsCacheStorageSupplier.instance()),
    Instance(IEnvironmentConfig::class,EnvironmentConfigCacheStorageSupplier.instance()),
    Instance(IFeatureConfig::class,FeatureConfigCacheStorageSupplier.instance()),
    Instance(IFeatureConfigAPI::class,FeatureConfigAPICacheStorageSupplier.instance()),
    Instance(ICustomerConfig::class,CustomerConfigCacheStorageSupplier.instance()),
    Instance(ICustomerConfigAPI::class,CustomerConfigAPICacheStorageSupplier.instance()),
    Instance(IImageManager::class,ImageManagerCacheStorageSupplier.instance()),
    Instance(IVerificationFlow::class,VerificationFlowCacheStorageSupplier.instance()),
    Instance(IWorkFlow::class,WorkFlowCacheStorageSupplier.instance()),
    Instance(IRunConfigAPI::class,RunConfigAPICacheStorageSupplier.instance()),
    Instance(IRunConfig::class,RunConfigCacheStorageSupplier.instance()),
    Instance(IStepService::class,StepServiceCacheStorageSupplier.instance()),
    Instance(IRemoteFeedbackFlow::class,RemoteFeedbackFlowCacheStorageSupplier.instance()),
    Instance(IIxvilixImageFeedbackFlow::class,IxvilixImageFeedbackFlowCacheStorageSupplier.instance()),
    Instance(IIxvilixFeedbackStateFlow::class,IxvilixFeedbackStateFlowCacheStorageSupplier.instance()),
    Instance(INetworkPollable::class,NetworkPollableCacheStorageSupplier.instance()),
    Instance(IRemoteLoggingAPI::class,RemoteLoggingAPICacheStorageSupplier.instance())
    //endregion
) {
    /**
     * [generateOrNull] looks for the input type in a `when` statement and either returns
     * an instance of it or null.
     */
    override fun generateOrNull(clazz: KClass<*>): Any? {
        // The when compares clazz with each key by KClass equality, so only the exact interface
        // key hits a branch. A subtype or implementation key is not matched. For example,
        // generateOrNull(IPKCE::class) builds a PKCE. generateOrNull(PKCE::class) matches nothing,
        // falls through to else, and yields null.
        return when (clazz) {
            //region registry
            IPKCE::class -> PKCE()
            // Branch order has no effect because each KClass appears once. It need not follow the
            // order of the constructor list, and here it does not.
            ITimer::class -> Timer()
            ISession::class -> Session()
            IAuthAPI::class -> AuthAPI()
            IIxvilixAPI::class -> IxvilixAPI()
            IStepAPI::class ->  StepAPI()
            // IMetered is the only type registered with STORAGE.CREATE rather than CACHE. The
            // branch itself still just constructs a fresh Metered every time it is reached.
            IMetered::class ->  Metered()
            ILogger::class -> CoreLogger()
            IEventFlow::class -> EventFlow()
            IOperationalQueue::class -> OperationalQueue()
            ISessionAPI::class -> SessionAPI()
            IAuditAPI::class -> AuditAPI()
            IHandoverAPI::class -> HandoverAPI()
            IFeatureConfigAPI::class -> FeatureConfigAPI()
            IIMageValidation::class -> ImageValidation()
            // This is the one branch that constructs nothing. It returns whatever
            // LocalizedStrings.instance holds, so every call that reaches it yields that same
            // object, whatever the registered storage policy is.
            ILocalizedStrings::class -> LocalizedStrings.instance
            IEnvironmentConfig::class -> EnvironmentConfig()
            IFeatureConfig::class -> FeatureConfig()
            ICustomerConfigAPI::class -> CustomerConfigAPI()
            ICustomerConfig::class -> CustomerConfig()
            IImageManager::class -> ImageManager()
            IVerificationFlow::class -> VerificationFlow()
            // The implementing class does not follow the interface name here: IWorkFlow is served
            // by WorkFlowConfiguration.
            IWorkFlow::class -> WorkFlowConfiguration()
            IRunConfigAPI::class -> RunConfigAPI()
            IRunConfig::class -> RunConfig()
            IStepService::class -> StepService()
            IRemoteFeedbackFlow::class -> RemoteFeedbackFlow()
            IIxvilixImageFeedbackFlow::class -> IxvilixImageFeedbackFlow()
            // IIxvilixFeedbackStateFlow is built from FeedbackStateFlow rather than a class of the
            // matching name.
            IIxvilixFeedbackStateFlow::class -> FeedbackStateFlow()
            INetworkPollable::class -> NetworkPollable()
            // A new core type needs both a branch here and an Instance entry in the constructor
            // list. If the branch is missing, the else below returns null for that key.
            IRemoteLoggingAPI::class -> RemoteLoggingAPI()
            //endregion
            else -> null
        }
    }
}
