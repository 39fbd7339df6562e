/*
 * Lets an injector obtain a SessionFirelogPublisherImpl. The constructor and create only store the
 * five providers, and nothing is resolved until get queries them and passes the results to
 * createInstance. createInstance can also be called directly with ready dependencies, and nothing
 * here caches or checks them.
 */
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
  /**
   * These are raw Provider types, so each result is cast to its expected type inside get.
   */
  private final Provider appProvider;
  private final Provider loggerProvider;
  private final Provider backgroundDispatcherProvider;
  private final Provider installationsProvider;
  private final Provider settingsProvider;

  /**
   * Fields are declared out of order. Assignment follows parameter order: first is the app, then
   * installations, settings, logger and background dispatcher.
   */
  public FirebaseRegistrarFactory(Provider appProvider, Provider installationsProvider, Provider settingsProvider, Provider loggerProvider, Provider backgroundDispatcherProvider)
  {
    this.appProvider = appProvider;
    this.installationsProvider = installationsProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
    this.backgroundDispatcherProvider = backgroundDispatcherProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it adds no checks.
   */
  public static FirebaseRegistrarFactory create(Provider appProvider, Provider installationsProvider, Provider settingsProvider, Provider loggerProvider, Provider backgroundDispatcherProvider)
  {
    return new FirebaseRegistrarFactory(appProvider, installationsProvider, settingsProvider, loggerProvider, backgroundDispatcherProvider);
  }

  /**
   * Passes its five arguments straight to the publisher constructor in the same order, with no
   * null checks here.
   */
  public static SessionFirelogPublisherImpl createInstance(FirebaseApp firebaseApp, FirebaseInstallationsApi installationsApi, SessionsSettings sessionSettings, EventGDTLoggerInterface eventLogger, CoroutineContext backgroundDispatcher)
  {
    return new SessionFirelogPublisherImpl(firebaseApp, installationsApi, sessionSettings, eventLogger, backgroundDispatcher);
  }

  @Override
  public SessionFirelogPublisherImpl get()
  {
    // A provider that returns the wrong type fails at its cast with ClassCastException, before any
    // later provider is queried.
    FirebaseApp firebaseApp = (FirebaseApp)this.appProvider.get();
    FirebaseInstallationsApi installationsApi = (FirebaseInstallationsApi)this.installationsProvider.get();
    SessionsSettings sessionSettings = (SessionsSettings)this.settingsProvider.get();
    EventGDTLoggerInterface eventLogger = (EventGDTLoggerInterface)this.loggerProvider.get();
    // The dispatcher provider is queried last, as an argument of the createInstance call.
    return createInstance(firebaseApp, installationsApi, sessionSettings, eventLogger, (CoroutineContext)this.backgroundDispatcherProvider.get());
  }
}
