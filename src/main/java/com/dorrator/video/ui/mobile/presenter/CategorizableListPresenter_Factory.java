/*
 * Supplies CategorizableListPresenter instances to Dagger: each get builds a new presenter with
 * the no-argument constructor and then hands it to the members injector, which fills its injected
 * fields.
 */
package com.dorrator.video.ui.mobile.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CategorizableListPresenter_Factory implements Factory<CategorizableListPresenter> {
  private final MembersInjector<CategorizableListPresenter> categorizableListPresenterMembersInjector;

  public CategorizableListPresenter_Factory(MembersInjector<CategorizableListPresenter> categorizableListPresenterMembersInjector) {  
    this.categorizableListPresenterMembersInjector = categorizableListPresenterMembersInjector;
  }

  @Override
  public CategorizableListPresenter get() {  
    // The constructor takes no dependencies, so every injected field is set afterwards by the
    // members injector.
    return MembersInjectors.injectMembers(categorizableListPresenterMembersInjector, new CategorizableListPresenter());
  }

  public static Factory<CategorizableListPresenter> create(MembersInjector<CategorizableListPresenter> categorizableListPresenterMembersInjector) {  
    return new CategorizableListPresenter_Factory(categorizableListPresenterMembersInjector);
  }
}
