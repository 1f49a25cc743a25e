/*
 * Tracks screen on/off broadcasts and, when asked, reports whether the app was left by going home
 * or by the screen locking. The constructor registers this object as a receiver for the two screen
 * actions and caches the PowerManager. onReceive keeps _screenOff in step with each broadcast.
 * getDeactivateCode decides from PowerManager.isScreenOn() at the moment it is called.
 */
package com.elsarix.extension.application;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.elsarix.extension.application.events.ApplicationStateEvent;
import com.elsarix.extension.application.util.FREUtils;
import com.elsarix.extension.application.util.IEventDispatcher;

public class ApplicationStateMonitor extends BroadcastReceiver
{
	public static String TAG = ApplicationStateMonitor.class.getSimpleName();
	
	
	/**
	 * The receiver is registered before _pm is assigned, so a broadcast can arrive first;
	 * onReceive never reads _pm, so that order is harmless.
	 */
	public ApplicationStateMonitor( Activity activity, IEventDispatcher dispatcher )
	{
		IntentFilter filter = new IntentFilter( Intent.ACTION_SCREEN_ON );
		filter.addAction( Intent.ACTION_SCREEN_OFF );
		activity.registerReceiver( this, filter );
		_pm = (PowerManager) activity.getSystemService( Context.POWER_SERVICE );
	}
	
	
	/**
	 * Field initializers run before the constructor body, so this null default cannot overwrite
	 * the PowerManager the constructor stores.
	 */
	private boolean _screenOff  = false;
	private PowerManager _pm    = null;

	
	
	public String getDeactivateCode()
	{
		FREUtils.log( TAG, String.format( "getDeactivateCode(): isScreenOn=%b ACTION_SCREEN_OFF=%b", _pm.isScreenOn(), _screenOff ) );
		
		// HOME is the default and only a screen that is off at call time turns it into LOCK; the
		// result depends on isScreenOn() alone, and _screenOff is only logged.
		String code = ApplicationStateEvent.CODE_HOME;
		if ( !_pm.isScreenOn() )
		{
			code = ApplicationStateEvent.CODE_LOCK;
		}
		return code;
	}
	
	
	@Override
    public void onReceive( Context context, Intent intent )
    {
		FREUtils.log( TAG, String.format( "onReceive(): %s", intent.getAction() ) );
		
        if ( intent.getAction().equals( Intent.ACTION_SCREEN_OFF ) )
		{
			_screenOff = true;
        }
		else if ( intent.getAction().equals( Intent.ACTION_SCREEN_ON ) )
		{
			_screenOff = false;				
        }
    }

}
