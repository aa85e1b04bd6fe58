/*
 * Log severity; ERROR is the only level defined here.
 */
package org.mivetra.buffer;

public enum Level {
	ERROR
}
