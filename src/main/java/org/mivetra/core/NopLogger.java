package org.mivetra.core;

/**
 * Logger that discards every event.
 */
public class NopLogger extends LoggerBase {

  /**
   * Shared instance; error() is final, so no subclass can log.
   */
  public final static NopLogger INSTANCE = new NopLogger();

  protected NopLogger() { }

  @Override
  public String getName() {
    return "NOP";
  }

  @Override
  public final void error(String msg, Throwable t) {
    // Intentionally left blank
  }
}
