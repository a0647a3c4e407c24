/*
 * Assigns the EventBus field of a NetworkStatusReceiver from a stored provider. This is done
 * through injectMembers, which first rejects a null receiver with NullPointerException, or through
 * the static injectMEventBus, which takes its own provider.
 */
package com.dorrator.video.receiver;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NetworkStatusReceiver_MembersInjector
    implements MembersInjector<NetworkStatusReceiver> {
  private final Provider<EventBus> mEventBusProvider;

  public NetworkStatusReceiver_MembersInjector(Provider<EventBus> mEventBusProvider) {
    this.mEventBusProvider = mEventBusProvider;
  }

  public static MembersInjector<NetworkStatusReceiver> create(
      Provider<EventBus> mEventBusProvider) {
    return new NetworkStatusReceiver_MembersInjector(mEventBusProvider);
  }

  @Override
  public void injectMembers(NetworkStatusReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The bus is taken from the provider on each call, so the receiver gets whatever instance that
    // provider hands out.
    instance.mEventBus = mEventBusProvider.get();
  }

  /**
   * Unlike injectMembers, this does no null check on the receiver.
   */
  public static void injectMEventBus(
      NetworkStatusReceiver instance, Provider<EventBus> mEventBusProvider) {
    instance.mEventBus = mEventBusProvider.get();
  }
}
