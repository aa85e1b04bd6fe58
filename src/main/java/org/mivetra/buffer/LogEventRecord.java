/*
 * Mutable holder for one logging call, filled in through its setters and then added to a shared
 * queue. It records the level, the originating logger and its name, the thread, the message, the
 * arguments, the timestamp and the throwable.
 */
package org.mivetra.buffer;

import org.mivetra.core.DelegatingLogger;

public class LogEventRecord implements LogEvent {
	
	Level level;
	String loggerName;
	/**
	 * Keeps the delegating logger that produced the event; getLogger is the only getter, so this
	 * is the one value handed back out.
	 */
	DelegatingLogger logger;
	String threadName;
	String message;
	Object[] arguments;
	long timestamp;
	Throwable throwable;

	public void setLevel(Level level) {
		this.level = level;
	}
	
	public void setMessage(String message) {
		this.message = message;
	}

	public DelegatingLogger getLogger() {
		return this.logger;
	}
	
	public void setLoggerName(String name) {
		this.loggerName = name;
	}

	public void setLogger(DelegatingLogger logger) {
		this.logger = logger;
	}

	public void setArguments(Object[] arguments) {
		this.arguments = arguments;		
	}

	public void setTimestamp(long time) {
		this.timestamp = time;		
	}

	public void setThreadName(String name) {
		this.threadName = name;		
	}
	
	public void setThrowable(Throwable throwable) {
		this.throwable = throwable;
	}

}
