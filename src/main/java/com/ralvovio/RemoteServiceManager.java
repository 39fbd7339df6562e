/*
 * Binds the application to RemoteService and publishes the wrapped binder in remoteHolder,
 * clearing it on disconnect or unbind. Two disconnects less than ten seconds apart count as a
 * failure: the manager unbinds and runs onFailure. onFailure also runs if binding throws.
 */
package com.ralvovio;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.lifecycle.MutableLiveData;

import com.github.kr328.clash.service.RemoteService;

import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Reflection;

public final class RemoteServiceManager
{
  public static final Companion Companion = new Companion(null);
  private static final long RECONNECT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(10L);
  private final Application application;
  private final ServiceConnection connection = new ServiceConnection()
  {
    // Starts at -1, so the first disconnect is never within the window.
    private long lastCrashTime = -1L;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service)
    {
      // The proxy that BinderProxies.wrap returns for RemoteServiceInterface becomes the holder's
      // value.
      RemoteServiceManager.this.getRemoteHolder().setValue(BinderProxies.wrap(service, Reflection.getOrCreateKotlinClass(RemoteServiceInterface.class)));
    }

    @Override
    public void onServiceDisconnected(ComponentName name)
    {
      RemoteServiceManager.this.getRemoteHolder().setValue(null);
      // Example: disconnects at 100,000 and 105,000 ms are 5,000 ms apart, under 10,000, so the
      // second one triggers the failure path.
      if (System.currentTimeMillis() - this.lastCrashTime < RemoteServiceManager.getReconnectDelayMillis())
      {
        RemoteServiceManager.this.unbind();
        RemoteServiceManager.this.getOnFailure().invoke();
      }
      // Set even after a failure, so the next disconnect is timed from this one.
      this.lastCrashTime = System.currentTimeMillis();
      AppLogger.log("RemoteManager crashed");
    }
  };
  private final NullaryFunction onFailure;
  /**
   * Stays null until a connection arrives.
   */
  private final MutableLiveData remoteHolder = new MutableLiveData();

  public RemoteServiceManager(Application application, NullaryFunction onFailure)
  {
    this.application = application;
    this.onFailure = onFailure;
  }

  public static final long getReconnectDelayMillis()
  {
    return RECONNECT_DELAY_MILLIS;
  }

  public final void bind()
  {
    try
    {
      // Any exception while binding leads to the same unbind and failure path as a crash loop.
      this.application.bindService(ActivityIntents.intentFor(Reflection.getOrCreateKotlinClass(RemoteService.class)), this.connection, Context.BIND_AUTO_CREATE);
    }
    catch (Exception e)
    {
      unbind();
      this.onFailure.invoke();
    }
  }

  public final NullaryFunction getOnFailure()
  {
    return this.onFailure;
  }

  public final MutableLiveData getRemoteHolder()
  {
    return this.remoteHolder;
  }

  public final void unbind()
  {
    ServiceUnbinder.unbindQuietly(this.application, this.connection);
    // MutableLiveData.setValue must run on the main thread, so unbind must be called there.
    this.remoteHolder.setValue(null);
  }

  public static final class Companion
  {
    private Companion()
    {
    }

    public Companion(DefaultConstructorMarker scope)
    {
      this();
    }
  }
}
