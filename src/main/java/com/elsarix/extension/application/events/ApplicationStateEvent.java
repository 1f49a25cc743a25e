package com.elsarix.extension.application.events;

/**
 * Codes for why the application was deactivated.
 */
public class ApplicationStateEvent
{
	/**
	 * Used when the screen is still interactive at deactivation; CODE_LOCK when it is off.
	 */
	public static final String CODE_HOME = "home";
	public static final String CODE_LOCK = "lock";
}
