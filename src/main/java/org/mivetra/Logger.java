/*
 * Names a logger and lets callers log an error with its cause.
 */
package org.mivetra;

/**
 * A named logger. Only the members that the loggers of this library call.
 */
public interface Logger {
	String getName();

	void error(String msg, Throwable t);
}
