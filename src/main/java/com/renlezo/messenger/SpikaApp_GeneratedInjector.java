/*
 * Declares a Hilt entry point that the singleton component implements, so that SpikaApp's injected
 * members can be filled in.
 */
package com.renlezo.messenger;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SpikaApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SpikaApp_GeneratedInjector {
  /**
   * Calling this populates the given SpikaApp's injected fields, so it must run before those
   * fields are read.
   */
  void injectSpikaApp(SpikaApp spikaApp);
}
