/*
 * Forwards logging calls to a delegate that may be set later. Until setDelegate is called, each
 * call goes to the shared NopLogger when fallbackToNop is true; otherwise it goes to a lazily
 * created QueueLogger that buffers events into the queue given at construction. Once a delegate
 * exists, log(LogEvent) hands an event to the delegate's public log(LogEvent) method, which is
 * found by reflection once and then cached. Equality and hash code depend only on the name.
 */
package org.mivetra.core;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Queue;

import org.mivetra.Logger;
import org.mivetra.buffer.LogEvent;
import org.mivetra.buffer.LogEventRecord;
import org.mivetra.buffer.QueueLogger;

public class DelegatingLogger implements Logger {

	/**
	 * volatile, so a delegate set on one thread is seen by resolveDelegate running on another.
	 */
	private volatile Logger delegate;

	/**
	 * Boxed so that null means not yet looked up; after the first lookup the result is kept for
	 * the delegate present at that time, even if setDelegate changes it later.
	 */
	private Boolean logMethodPresent;

	private Method logMethod;

	private QueueLogger queueingLogger;

	private final String name;

	private Queue<LogEventRecord> events;

	private final boolean fallbackToNop;

	public DelegatingLogger(String name, Queue<LogEventRecord> events, boolean fallbackToNop) {
		this.name = name;
		this.events = events;
		this.fallbackToNop = fallbackToNop;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void error(String format, Throwable t) {
		this.resolveDelegate().error(format, t);
	}

	@Override
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(o != null && this.getClass() == o.getClass()) {
			DelegatingLogger that = (DelegatingLogger)o;
			if(!this.name.equals(that.name)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return this.name.hashCode();
	}

	Logger resolveDelegate() {
		if(this.delegate != null) {
			return this.delegate;
		} else {						// Logger still missing
			if(this.fallbackToNop) {
				return NopLogger.INSTANCE;
			} else {        			// Queue events until a delegate is set
				return this.getQueueingLogger();
			}
		}
	}

	private Logger getQueueingLogger() {
		if (this.queueingLogger == null) {
			this.queueingLogger = new QueueLogger(this, this.events);
		}
		return this.queueingLogger;
	}

	public void setDelegate(Logger newDelegate) {
		this.delegate = newDelegate;
	}

	public boolean hasLogMethod() {
		if (this.logMethodPresent != null) {
			return this.logMethodPresent;
		}
		try {
			this.logMethod = this.delegate.getClass().getMethod("log", LogEvent.class);
			this.logMethodPresent = Boolean.TRUE;
		} catch (NoSuchMethodException e) {
			this.logMethodPresent = Boolean.FALSE;
		}
		return this.logMethodPresent;
	}

	public void log(LogEvent event) {
		if (hasLogMethod()) {
			try {
				this.logMethod.invoke(this.delegate, event);
			}
			catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
				// failures of the delegate are ignored
			}
		}
	}

	public boolean isDelegateMissing() {
		return (this.delegate == null);
	}

	public boolean isNop() {
		return this.delegate instanceof NopLogger;
	}

}
