package com.ralvovio;

/** Holds a {@link SettingsData} value. */
public final class SettingsHolder {

  /**
   * Built without settings, so its value is null.
   */
  private static final SettingsHolder EMPTY = new Builder().build();

  /**
   * Null unless setSettings was called with a value.
   */
  private final SettingsData settings;

  /** This class should be constructed using the builder. */
  SettingsHolder(SettingsData settings) {
    this.settings = settings;
  }

  public static Builder builder() {
    return new Builder();
  }

  public SettingsData getSettings() {
    return settings;
  }


  /** Builder for {@link SettingsHolder}. */
  public static final class Builder {
    private SettingsData settings = null;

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
    public Builder setSettings(SettingsData settings) {
      this.settings = settings;
      return this;
    }
  }
}
