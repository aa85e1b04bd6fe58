/*
 * Acts as a logger that records calls instead of writing them. Each error call becomes a
 * LogEventRecord stamped with the current time and thread name, and is appended to the queue it
 * shares with the owning DelegatingLogger. The logger name is copied from that proxy once, at
 * construction.
 */
package org.mivetra.buffer;

import java.util.Queue;

import org.mivetra.Logger;
import org.mivetra.Marker;
import org.mivetra.core.DelegatingLogger;

public class QueueLogger implements Logger {

	DelegatingLogger proxy;
	String name;
	Queue<LogEventRecord> events;
	
	public QueueLogger(DelegatingLogger proxy, Queue<LogEventRecord> events) {
		this.proxy = proxy;
		this.name = proxy.getName();
		this.events = events;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public void error(String msg, Throwable t) { 
		log(Level.ERROR, msg, null, t);
	}

	private void log(Level level, String msg, Object[] arguments, Throwable throwable) {
		enqueue(level, null, msg, arguments, throwable);
	}

	/**
	 * Queue.add follows the given queue's own rules, so a capacity-limited queue may throw
	 * IllegalStateException here.
	 */
	private void enqueue(Level level, Marker marker, String msg, final Object[] arguments, Throwable throwable) {
		LogEventRecord logEvent = new LogEventRecord();
		long time = System.currentTimeMillis();
	    logEvent.setTimestamp(time);
	    logEvent.setLevel(level);
	    logEvent.setLogger(proxy);
	    logEvent.setLoggerName(name);
	    logEvent.setMessage(msg);
	    logEvent.setArguments(arguments);
	    logEvent.setThrowable(throwable);
	    logEvent.setThreadName(Thread.currentThread().getName());
	    events.add(logEvent);
	}
}
