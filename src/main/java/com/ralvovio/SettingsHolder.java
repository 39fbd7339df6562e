package com.ralvovio;

import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics;

/** Holds a {@link StorageMetrics} value. */
public final class SettingsHolder {

  /**
   * Built without settings, so its value is null.
   */
  private static final SettingsHolder EMPTY = new Builder().build();

  /**
   * Null unless setSettings was called with a value.
   */
  private final StorageMetrics settings;

  /** This class should be constructed using the builder. */
  SettingsHolder(StorageMetrics settings) {
    this.settings = settings;
  }

  public static Builder builder() {
    return new Builder();
  }

  public StorageMetrics getSettings() {
    return settings;
  }


  /** Builder for {@link SettingsHolder}. */
  public static final class Builder {
    private StorageMetrics settings = null;

    Builder() {}

    /** Build the {@link SettingsHolder} object. */
    public SettingsHolder build() {
      // The builder can be reused; each build creates a new holder with the current value.
      return new SettingsHolder(settings);
    }

    /**
     * @param settings the settings data
     * @return this object
     */
    public Builder setSettings(StorageMetrics settings) {
      this.settings = settings;
      return this;
    }
  }
}
