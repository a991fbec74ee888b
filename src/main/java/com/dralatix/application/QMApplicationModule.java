/*
 * Tells Dagger what the app-wide graph built in QMApplication.onCreate can supply: the two listed
 * classes may be injected from it, and any request for NetworkManagerInterface gets a
 * NetworkManager.
 */
package com.dralatix.application;

import com.dralatix.conference.customcomponents.networkHelper.SSOLogonNetworkHelperImpl;
import com.dralatix.conference.gallery.view.details.GalleryDetailsFragmentActivity;
import com.dralatix.core.networking.NetworkManager;
import com.dralatix.core.networking.NetworkManagerInterface;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide bindings: one network manager shared by everything that injects it.
 */
@Module(injects = {SSOLogonNetworkHelperImpl.class, GalleryDetailsFragmentActivity.class})
public class QMApplicationModule {

    // Because of @Singleton, the graph builds the NetworkManager on first request and hands that
    // same instance to every later injection.
    @Provides
    @Singleton
    public NetworkManagerInterface provideNetworkManager() {
        return new NetworkManager();
    }
}
