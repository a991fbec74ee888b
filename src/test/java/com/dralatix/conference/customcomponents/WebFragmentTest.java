package com.dralatix.conference.customcomponents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dralatix.qmactivity.QPFragmentActivity;
import com.dralatix.quickstart.configuration.TestEvents;
import com.dralatix.servicenow.events2015.R;
import com.dralatix.utility.QPWebViewBundleBuilderImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Web View component's page, hosted as the app hosts it. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {
    static final String U = "http://127.0.0.1:8089/";

    Activity host(String url, boolean sso) {
        Bundle b = new QPWebViewBundleBuilderImpl().url(url).enableJavaScript(true).build();
        b.putBoolean("isSSOLogin", sso);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), QPFragmentActivity.class).putExtras(b)
                .putExtra("component_id", TestEvents.fresh().getQPComponentsByName().get("Web View").getComponentId());
        return Robolectric.buildActivity(QPFragmentActivity.class, i).setup().get();
    }

    @Test
    public void loadsPageAndHandsFilesToViewerOutsideSSO() {
        Activity a = host(U + "page", false);
        assertEquals(U + "page", shadowOf((WebView) a.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf(a).getNextStartedActivity());
        Intent v = shadowOf(host(U + "agenda.pdf", false)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, v.getAction());
        assertEquals(U + "agenda.pdf", v.getDataString());
        assertNull(shadowOf(host(U + "agenda.pdf", true)).getNextStartedActivity());
        Bundle b = new Bundle();
        assertSame(b, QMWebSectionCustomFragment.newInstance(b).getArguments());
    }
}
