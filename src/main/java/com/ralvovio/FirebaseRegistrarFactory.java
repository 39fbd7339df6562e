package com.ralvovio;

import com.google.firebase.FirebaseApp;

/**
 * Builds a new SessionPublisher on each get() from five lazily supplied dependencies.
 */
public final class FirebaseRegistrarFactory
  implements Provider3
{
  private final Lazy firstProvider;
  private final Lazy fourthProvider;
  private final Lazy fifthProvider;
  private final Lazy secondProvider;
  private final Lazy thirdProvider;

  /**
   * Fields are declared out of order. Assignment follows parameter order: first is the app, then
   * installations, settings, logger and context.
   */
  public FirebaseRegistrarFactory(Lazy paramAppProvider, Lazy paramInstallationsProvider, Lazy paramSettingsProvider, Lazy paramLoggerProvider, Lazy paramContextProvider)
  {
    this.firstProvider = paramAppProvider;
    this.secondProvider = paramInstallationsProvider;
    this.thirdProvider = paramSettingsProvider;
    this.fourthProvider = paramLoggerProvider;
    this.fifthProvider = paramContextProvider;
  }

  public static FirebaseRegistrarFactory create(Lazy paramAppProvider, Lazy paramInstallationsProvider, Lazy paramSettingsProvider, Lazy paramLoggerProvider, Lazy paramContextProvider)
  {
    return new FirebaseRegistrarFactory(paramAppProvider, paramInstallationsProvider, paramSettingsProvider, paramLoggerProvider, paramContextProvider);
  }

  public static SessionPublisher createInstance(FirebaseApp paramFirebaseApp, InstallationsApi paramInstallationsApi, SessionSettings paramSessionSettings, EventLogger paramEventLogger, BackgroundContext paramBackgroundContext)
  {
    return new SessionPublisher(paramFirebaseApp, paramInstallationsApi, paramSessionSettings, paramEventLogger, paramBackgroundContext);
  }

  @Override
  public SessionPublisher get()
  {
    // The casts must match the constructor order above, or get() throws ClassCastException.
    FirebaseApp localFirebaseApp = (FirebaseApp)this.firstProvider.get();
    InstallationsApi localInstallationsApi = (InstallationsApi)this.secondProvider.get();
    SessionSettings localSessionSettings = (SessionSettings)this.thirdProvider.get();
    EventLogger localEventLogger = (EventLogger)this.fourthProvider.get();
    return createInstance(localFirebaseApp, localInstallationsApi, localSessionSettings, localEventLogger, (BackgroundContext)this.fifthProvider.get());
  }
}
