package com.ixvilix.docv.core.internal.structure;

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract;

import org.jetbrains.annotations.NotNull;

/**
 * Manages the configuration of the current verification flow.
 * This includes setting the flow type, resolving it from customer config,
 * and resetting it to a default state.
 */
public interface IVerificationFlow {
    /**
     * Indicates whether the current flow is document-only.
     */
    boolean isDocumentOnly();
    /**
     * Indicates whether the current flow is selfie-only.
     */
    boolean isSelfieOnly();
    /**
     * Indicates whether the document country is the USA.
     */
    boolean isUSA();
    /**
     * Determines if the document type and issuing country combination
     * require jurisdiction.
     */
    boolean documentAndCountryRequireJurisdiction();
    /**
     * Returns the currently active flow type.
     */
    @NotNull
    VerificationFlowType flowType();
    /**
     * Manually sets the flow type.
     */
    void setType(@NotNull VerificationFlowType type);
    /**
     * Derives the flow type from the customer's configuration response.
     */
    void setTypeFromCustomerConfig(@NotNull CustomerConfigContract.Response response);
    /**
     * Resets the flow type to its default state.
     */
    void reset();
}
