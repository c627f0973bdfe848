package com.elsavia.sender;

/**
 * What the tracking service sends its events through.
 */
public interface EventSender {
}
