/*
 * Contract for customer configuration: updateCustomerConfig takes a fetched response and reset is
 * its counterpart. The getters expose accepted primary and secondary document types and the
 * country and jurisdiction lists, and none of them returns null.
 */
package com.ixvilix.docv.core.ui;

import com.ixvilix.docv.core.internal.api.contracts.CustomerConfigContract;
import com.ixvilix.docv.core.internal.localization.LocalizedCountries;
import com.ixvilix.docv.core.internal.localization.LocalizedJurisdictions;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ICustomerConfig {
   void reset();

   void updateCustomerConfig(@NotNull CustomerConfigContract.Response response);

   /**
    * Both the argument and the result may be null.
    */
   @Nullable
   LocalizedCountries getLocalizedCountryKey(@Nullable String country);

   @Nullable
   LocalizedJurisdictions getLocalizedJurisdictionKey(@Nullable String jurisdiction);

   @NotNull
   List<DocumentType> acceptedPrimaryDocumentTypes();

   @NotNull
   List<DocumentType> acceptedSecondaryDocumentTypes();

   @NotNull
   List<String> getListOfCountries();

   @NotNull
   List<String> getListOfJurisdictions();
}
