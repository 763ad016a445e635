/*
 * Converts between network and domain models in both directions. Diagnostic and event request
 * models go out as network requests, while init and partner-experience responses come back as
 * domain models. Only getPlacementsModel may return null, so callers must handle a response that
 * yields no placements model.
 */
package com.raltetia.data.api;

import com.raltetia.core.model.diagnostic.DiagnosticRequestModel;
import com.raltetia.core.model.event.EventRequestModel;
import com.raltetia.core.model.init.InitResponseModel;
import com.raltetia.core.model.layout.PlacementExperienceModel;
import com.raltetia.network.api.NetworkInitResponse;
import com.raltetia.network.model.PartnerExperienceResponse;
import com.raltetia.network.model.diagnostic.NetworkDiagnosticRequest;
import com.raltetia.network.model.event.NetworkEventRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DomainMapper {
    @NotNull
    NetworkDiagnosticRequest getNetworkDiagnosticRequest(@NotNull DiagnosticRequestModel request);

    @NotNull
    NetworkEventRequest getNetworkEventRequest(@NotNull EventRequestModel request);

    @NotNull
    InitResponseModel getInitModel(@NotNull NetworkInitResponse request);

    @Nullable
    PlacementExperienceModel getPlacementsModel(@NotNull PartnerExperienceResponse request);
}
