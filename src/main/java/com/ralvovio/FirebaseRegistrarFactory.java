package com.ralvovio;

import com.google.firebase.FirebaseApp;
import com.google.firebase.installations.FirebaseInstallationsApi;
import com.google.firebase.sessions.EventGDTLoggerInterface;
import com.google.firebase.sessions.SessionFirelogPublisherImpl;
import com.google.firebase.sessions.settings.SessionsSettings;

import javax.inject.Provider;

import kotlin.coroutines.CoroutineContext;

/**
 * Builds a new SessionFirelogPublisherImpl on each get() from five lazily supplied dependencies.
 */
public final class FirebaseRegistrarFactory
  implements Provider
{
  private final Provider firstProvider;
  private final Provider fourthProvider;
  private final Provider fifthProvider;
  private final Provider secondProvider;
  private final Provider thirdProvider;

  /**
   * Fields are declared out of order. Assignment follows parameter order: first is the app, then
   * installations, settings, logger and context.
   */
  public FirebaseRegistrarFactory(Provider paramAppProvider, Provider paramInstallationsProvider, Provider paramSettingsProvider, Provider paramLoggerProvider, Provider paramContextProvider)
  {
    this.firstProvider = paramAppProvider;
    this.secondProvider = paramInstallationsProvider;
    this.thirdProvider = paramSettingsProvider;
    this.fourthProvider = paramLoggerProvider;
    this.fifthProvider = paramContextProvider;
  }

  public static FirebaseRegistrarFactory create(Provider paramAppProvider, Provider paramInstallationsProvider, Provider paramSettingsProvider, Provider paramLoggerProvider, Provider paramContextProvider)
  {
    return new FirebaseRegistrarFactory(paramAppProvider, paramInstallationsProvider, paramSettingsProvider, paramLoggerProvider, paramContextProvider);
  }

  public static SessionFirelogPublisherImpl createInstance(FirebaseApp paramFirebaseApp, FirebaseInstallationsApi paramInstallationsApi, SessionsSettings paramSessionSettings, EventGDTLoggerInterface paramEventLogger, CoroutineContext paramBackgroundContext)
  {
    return new SessionFirelogPublisherImpl(paramFirebaseApp, paramInstallationsApi, paramSessionSettings, paramEventLogger, paramBackgroundContext);
  }

  @Override
  public SessionFirelogPublisherImpl get()
  {
    // The casts must match the constructor order above, or get() throws ClassCastException.
    FirebaseApp localFirebaseApp = (FirebaseApp)this.firstProvider.get();
    FirebaseInstallationsApi localInstallationsApi = (FirebaseInstallationsApi)this.secondProvider.get();
    SessionsSettings localSessionSettings = (SessionsSettings)this.thirdProvider.get();
    EventGDTLoggerInterface localEventLogger = (EventGDTLoggerInterface)this.fourthProvider.get();
    return createInstance(localFirebaseApp, localInstallationsApi, localSessionSettings, localEventLogger, (CoroutineContext)this.fifthProvider.get());
  }
}
