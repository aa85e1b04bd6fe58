package org.mivetra;

/**
 * A tag that can accompany a log event.
 */
public interface Marker {
}
