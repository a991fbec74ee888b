/*
 * Dagger binding that fills the networkManager field of SSOLogonNetworkHelperImpl. attach looks up
 * the NetworkManagerInterface binding, getDependencies reports it, and injectMembers assigns the
 * instance it provides. attach must run before injectMembers, because the binding is null until
 * then.
 */
package com.dralatix.conference.customcomponents.networkHelper;

import com.dralatix.core.networking.NetworkManagerInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A type-safe binding for com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl.
 */
public final class SSOLogonNetworkHelperImpl$$InjectAdapter extends Binding<SSOLogonNetworkHelperImpl> implements MembersInjector<SSOLogonNetworkHelperImpl> {
  private Binding<NetworkManagerInterface> networkManager;

  public SSOLogonNetworkHelperImpl$$InjectAdapter() {
    // Keyed only as a members binding with no provider key, so it injects into an existing object
    // rather than constructing one; false marks it as not a singleton.
    super(null, "members/com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl", false, SSOLogonNetworkHelperImpl.class);
  }

  /** {@inheritDoc} */
  @Override
  public void attach(Linker linker) {
    networkManager = (Binding<NetworkManagerInterface>) linker.requestBinding("com.dralatix.core.networking.NetworkManagerInterface", SSOLogonNetworkHelperImpl.class, getClass().getClassLoader());
  }

  /** {@inheritDoc} */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(networkManager);
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(SSOLogonNetworkHelperImpl object) {
    object.networkManager = networkManager.get();
  }

}
