/*
 * Builds MarketingOfferComponent instances by hand. The factory null-checks its inputs and passes
 * them to the component, which keeps the data provider, offer id and plugin instance id. Each
 * getViewModel call then assembles a MarketingOfferViewModel from four repositories taken from
 * that provider, plus the stored ids.
 */
package com.raltetia.marketing.impl.di;

import com.raltetia.core.di.CommonProvider;
import com.raltetia.data.api.DataProvider;
import com.raltetia.marketing.impl.ui.MarketingOfferViewModel;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMarketingOfferComponent {
  private DaggerMarketingOfferComponent() {
  }

  public static MarketingOfferComponent.Factory factory() {
    return new Factory();
  }

  private static final class Factory implements MarketingOfferComponent.Factory {
    @Override
    public MarketingOfferComponent create(DataProvider dataProvider,
        CommonProvider commonProvider, int offerId, String pluginInstanceId) {
      Preconditions.checkNotNull(dataProvider);
      Preconditions.checkNotNull(commonProvider);
      // offerId is a primitive int that gets boxed for this check, so it always passes.
      Preconditions.checkNotNull(offerId);
      Preconditions.checkNotNull(pluginInstanceId);
      return new MarketingOfferComponentImpl(dataProvider, commonProvider, offerId, pluginInstanceId);
    }
  }

  private static final class MarketingOfferComponentImpl implements MarketingOfferComponent {
    private final DataProvider dataProvider;

    /**
     * Held boxed, and getOfferId unboxes it when returning.
     */
    private final Integer offerId;

    private final String pluginId;

    private final MarketingOfferComponentImpl marketingOfferComponentImpl = this;

    /**
     * commonProviderParam is accepted here but is not kept in any field.
     */
    private MarketingOfferComponentImpl(DataProvider dataProviderParam,
        CommonProvider commonProviderParam, Integer offerIdParam, String pluginIdParam) {

      this.offerId = offerIdParam;
      this.pluginId = pluginIdParam;
      this.dataProvider = dataProviderParam;
    }

    @Override
    public int getOfferId() {
      return offerId;
    }

    @Override
    public String getPluginId() {
      return pluginId;
    }

    @Override
    public MarketingOfferViewModel getViewModel() {
      // Builds a new view model on every call. checkNotNullFromComponent throws if any repository
      // getter returns null.
      return new MarketingOfferViewModel(Preconditions.checkNotNullFromComponent(dataProvider.getLayoutRepository()), Preconditions.checkNotNullFromComponent(dataProvider.getEventRepository()), Preconditions.checkNotNullFromComponent(dataProvider.getDiagnosticRepository()), Preconditions.checkNotNullFromComponent(dataProvider.getRoktSignalViewedRepository()), offerId, pluginId);
    }
  }
}
