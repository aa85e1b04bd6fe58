/*
 * Shared base for this package's loggers: serializable, and answering getName from the name field.
 */
package org.mivetra.core;

import java.io.Serializable;

import org.mivetra.Logger;

abstract class LoggerBase implements Serializable, Logger {

	/**
	 * Never assigned in this class; subclasses must set it, or getName returns null.
	 */
	protected String name;

	@Override
	public String getName() {
		return this.name;
	}
}
