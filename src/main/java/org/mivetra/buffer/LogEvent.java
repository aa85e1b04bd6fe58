package org.mivetra.buffer;

/**
 * One log event as a delegate's log(LogEvent) method receives it.
 */
public interface LogEvent {
}
