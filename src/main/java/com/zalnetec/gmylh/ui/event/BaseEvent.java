package com.zalnetec.gmylh.ui.event;

/**
 * Base of the events posted on EventBus to the pages.
 */
public class BaseEvent {
}
