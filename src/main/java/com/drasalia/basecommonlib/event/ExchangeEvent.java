package com.drasalia.basecommonlib.event;

/**
 * Posted on EventBus after points were exchanged (a points withdrawal was applied for).
 */
public class ExchangeEvent {
}
