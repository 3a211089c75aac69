/*
 * Has no fields, so the event's class is its whole message.
 */
package com.zalnetec.gmylh.ui.event;

public class LoginSuccessEvent extends BaseEvent {
}
