/*
 * Builds the whole tap-to-pay object graph by hand and hands it to the shared Tap2Pay facade. One
 * instance each of the WSE wrapper, device support manager, retry manager, scope provider, event
 * bus and TSH bootstrapper is created and passed to every component that takes it. As a result,
 * enrollment, provisioning, push, card and payment code all share the same bus and scopes.
 * Construction follows dependency order: the business services before the enrolment and
 * provisioning services, provisioning before push, and push before the enrollment coordinator.
 */
package com.selviren.tap2pay.sdk

import android.content.Context
import com.gemalto.mfs.mwsdk.provisioning.ProvisioningServiceManager
import com.selviren.tap2pay.sdk.boot.TshBootstrapper
import com.selviren.tap2pay.sdk.card.Tap2PayCardManager
import com.selviren.tap2pay.sdk.commons.LifecycleAwareScopeProvider
import com.selviren.tap2pay.sdk.enrollment.AndroidDeviceIdentifierProvider
import com.selviren.tap2pay.sdk.enrollment.KlarnaT2PEnrolmentService
import com.selviren.tap2pay.sdk.enrollment.KlarnaTap2PayEnrolmentCoordinator
import com.selviren.tap2pay.sdk.enrollment.eligibility.KlarnaCardEligibilityChecker
import com.selviren.tap2pay.sdk.enrollment.wse.KlarnaWseServiceWrapper
import com.selviren.tap2pay.sdk.events.CoroutineEventBus
import com.selviren.tap2pay.sdk.payment.KlarnaCvmService
import com.selviren.tap2pay.sdk.payment.Tap2PayPaymentManager
import com.selviren.tap2pay.sdk.provisioning.KlarnaProvisioningService
import com.selviren.tap2pay.sdk.provisioning.RetryManager
import com.selviren.tap2pay.sdk.push.KlarnaTap2PayPushService

/**
 * Factory for creating and wiring all Tap2Pay components.
 */
object Tap2PayFactory {
    /**
     * Creates a Tap2Pay instance with all required components.
     */
    fun create(context: Context): Tap2Pay {
        // Core services
        val klarnaWseService = KlarnaWseServiceWrapper()
        // The enrollment coordinator, the card manager and the facade all share this one device
        // support manager.
        val deviceSupportManager = KlarnaDeviceSupportManager(context)
        val deviceIdentifierProvider = AndroidDeviceIdentifierProvider(context)
        val eligibilityChecker = KlarnaCardEligibilityChecker(deviceIdentifierProvider)
        // Only the bootstrapper receives the retry manager.
        val retryManager = RetryManager()

        // Event system
        val scopeProvider = LifecycleAwareScopeProvider()
        // The bus takes its coroutine scopes from the same provider that the bootstrapper, the
        // coordinator and the facade receive.
        val eventBus = CoroutineEventBus(coroutineScopeProvider = scopeProvider)

        // CVM service
        val cvmService = KlarnaCvmService(eventBus)

        // Provisioning services
        val provisioningService = ProvisioningServiceManager.getProvisioningBusinessService()!!
        // Both business services use a non-null assertion, so a null from the service manager
        // throws here and create fails before the rest is built.
        val enrolmentManager = ProvisioningServiceManager.getEnrollingBusinessService()!!
        val t2pEnrolmentService = KlarnaT2PEnrolmentService(enrollingService = enrolmentManager, provisioningService = provisioningService)
        // Built before the provisioning service and the card manager, because both of them take it
        // as a dependency.
        val tshBootstrapper = TshBootstrapper(
            context = context,
            retryManager = retryManager,
            eventBus = eventBus,
            enrolmentService = klarnaWseService,
            scopeProvider = scopeProvider,
        )
        // The push service, card manager and payment manager depend on this wrapper, while only it
        // and the enrolment service hold the raw business services.
        val klarnaProvisioningService = KlarnaProvisioningService(
            provisioningService = provisioningService,
            enrolmentService = enrolmentManager,
            wseService = klarnaWseService,
            tapToPayBootstrapper = tshBootstrapper,
        )
        val pushService = KlarnaTap2PayPushService(
            context = context,
            eventBus = eventBus,
            provisioningService = klarnaProvisioningService
        )

        // Enrollment coordinator
        val enrollmentCoordinator = KlarnaTap2PayEnrolmentCoordinator(
            eventBus = eventBus,
            tap2PayPushService = pushService,
            wseService = klarnaWseService,
            scopeProvider = scopeProvider,
            cardEligibilityChecker = eligibilityChecker,
            deviceSupport = deviceSupportManager,
            t2PEnrolmentService = t2pEnrolmentService
        )

        // Card management
        val cardManager = Tap2PayCardManager(
            provisioningService = klarnaProvisioningService,
            deviceSupportManager = deviceSupportManager,
            wseService = klarnaWseService,
            sdkBootstrapper = tshBootstrapper,
        )

        // Unlike the other components, it receives the application context rather than the context
        // passed to create.
        val paymentManager = Tap2PayPaymentManager(
            context = context.applicationContext,
            eventBus = eventBus,
            provisioningService = klarnaProvisioningService,
            cvmService = cvmService
        )

        // Obtain the shared main facade
        return Tap2Pay.getInstance(
            tshBootstrapper = tshBootstrapper,
            pushService = pushService,
            eventBus = eventBus,
            enrollmentCoordinator = enrollmentCoordinator,
            paymentManager = paymentManager,
            cardManager = cardManager,
            scopeProvider = scopeProvider,
            deviceSupportManager = deviceSupportManager,
        )
    }
}
