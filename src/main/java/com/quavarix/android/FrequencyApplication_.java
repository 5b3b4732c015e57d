/*
 * Records itself in its own static instance before the parent's onCreate runs, so its getInstance
 * is set throughout startup.
 */
package com.quavarix.android;

public final class FrequencyApplication_ extends FrequencyApplication {
  private static FrequencyApplication instance;

  public static FrequencyApplication getInstance() {
    return instance;
  }

  @Override public final void onCreate() {
    instance = this;
    super.onCreate();
  }
}
