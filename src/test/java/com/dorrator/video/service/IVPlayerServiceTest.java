/*
 * Checks that a bound IVPlayerService keeps playing in background mode and shows a foreground
 * notification carrying the media's title. The test signs in, fetches media 1 from the data
 * repository and binds the service through IVPlayerServiceConnection. Both results arrive by
 * callback, so they are held in AtomicReferences and the test polls with until() before using
 * them. It then plays an HLS playlist from the server, waits past two seconds of playback and
 * inspects the last foreground notification.
 */
package com.dorrator.video.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dorrator.data.model.Media;
import com.dorrator.data.model.repository.IVDataRepository;
import com.dorrator.video.AppDriver;
import com.dorrator.video.IVApplication;
import com.dorrator.video.ui.mobile.activity.SplashActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IVPlayerServiceTest {

    @Test
    public void aBoundServicePlaysItsMediaInTheBackground() {
        AppDriver d = new AppDriver();
        d.start(SplashActivity.class);
        d.signIn("ann@example.com", "Harbor Films", "harbor123");
        // Filled by the repository callback; onMediaError leaves it null, so the until() below
        // keeps waiting.
        AtomicReference<Media> media = new AtomicReference<>();
        IVApplication.getApp().getIvAppComponent().exposeDataRepository().fetchMedia(1, new IVDataRepository.MediaCallback() {
            @Override
            public void onMediaSuccess(Media m) {
                media.set(m);
            }

            @Override
            public void onMediaError() {
            }
        });
        AtomicReference<IVPlayerService> bound = new AtomicReference<>();
        Context app = RuntimeEnvironment.getApplication();
        // BIND_AUTO_CREATE creates the service for this binding; the listener stores the service
        // instance once connected.
        app.bindService(new Intent(app, IVPlayerService.class), new IVPlayerServiceConnection(
                new IVPlayerServiceConnection.ServiceConnectionListener() {
                    @Override
                    public void onIVPlayerServiceConnected(IVPlayerService service) {
                        bound.set(service);
                    }

                    @Override
                    public void onIVPlayerServiceDisconnected() {
                    }
                }), Context.BIND_AUTO_CREATE);
        d.until(() -> media.get() != null && bound.get() != null);

        IVPlayerService service = bound.get();
        // The URI points at a playlist on the server; the call also passes the fetched media, its
        // HLS instance and product id 101.
        service.play(Uri.parse(AppDriver.server().url() + "files/aurora.m3u8"), 2, media.get(),
                media.get().getHLSMediaInstance(media.get().getMediaInstances()), 101, null, false, false);
        service.getIVPlayer().setPlayWhenReady(true);
        // With background mode on, the service must still advance past 2000 ms and have posted a
        // foreground notification.
        service.setBackground(true);
        d.until(() -> service.getIVPlayer().getCurrentPosition() > 2000);

        assertTrue(service.isPlaying());
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Aurora Over Tromso", shadowOf(shown).getContentText());
    }
}
