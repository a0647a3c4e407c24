/*
 * ServiceConnection that unwraps an IVPlayerBinder into its IVPlayerService and passes it to a
 * listener, and passes on disconnects as well.
 */
package com.dorrator.video.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class IVPlayerServiceConnection implements ServiceConnection {

    private ServiceConnectionListener mServiceConnectionListener;

    public IVPlayerServiceConnection(ServiceConnectionListener serviceConnectionCallback) {
        mServiceConnectionListener = serviceConnectionCallback;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast holds only when the bound service returns IVPlayerBinder in the same process;
        // any other binder throws ClassCastException.
        IVPlayerService.IVPlayerBinder binder = (IVPlayerService.IVPlayerBinder) service;
        IVPlayerService iVPlayerService = binder.getService();
        mServiceConnectionListener.onIVPlayerServiceConnected(iVPlayerService);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Android calls this when the connection to the service is lost, not on a normal unbind.
        mServiceConnectionListener.onIVPlayerServiceDisconnected();
    }

    /**
     * Implemented by the code that binds, which receives the service instance or learns it is
     * gone.
     */
    public interface ServiceConnectionListener {
        void onIVPlayerServiceConnected(IVPlayerService iVMediaPlayerService);
        void onIVPlayerServiceDisconnected();
    }
}
