package com.elsarix.extension.application.util;

import android.util.Log;

public class FREUtils
{
	public static final String TAG = FREUtils.class.getSimpleName();
	
	/**
	 * Formats the message with the arguments and writes it to the debug log.
	 */
	public static void log( String tag, String message, Object... args )
	{
		// String.format throws if message holds a specifier that args cannot fill, such as a lone
		// %.
		Log.d( tag, String.format( message, args ) );
	}
	
	
	public static void handleException( Exception e )
	{
		Log.e( TAG, "Exception: " + e.getMessage(), e );
	}
	
}
