/*
 * Sets the activity window's status bar to an RGB colour passed from ActionScript and returns a
 * Boolean saying whether the colour was applied. It acts only when the context's v field is true
 * and the device runs Android 5.0 or later; otherwise it returns false. Any exception leaves the
 * result null after FREUtils handles it.
 */
package com.elsarix.extension.application.functions;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.application.ApplicationContext;
import com.elsarix.extension.application.util.FREUtils;

public class SetStatusBarColorFunction implements FREFunction
{
	public static final String TAG = SetStatusBarColorFunction.class.getSimpleName();
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{
		FREUtils.log( TAG, "SetStatusBarColorFunction::call()" );
		
		FREObject result = null;
		try
		{
			boolean r = false;
			ApplicationContext dcontext = (ApplicationContext) context;
			if (dcontext.v)
			{
				int color = args[0].getAsInt();
				// Dropping the top byte discards any alpha, and "#%06X" then gives six hex digits,
				// which parseColor reads as fully opaque: 0x80FF0000 becomes 0xFF0000, then
				// "#FF0000", then 0xFFFF0000.
				color &= 0x00FFFFFF;
				int colour = Color.parseColor( String.format( "#%06X", color ) );
				
				// setStatusBarColor and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exist only from Lollipop
				// on, so older devices skip this block and get false.
				if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
				{
					FREUtils.log( TAG, "SetStatusBarColorFunction : %x", colour );
					
					Window window = context.getActivity().getWindow();
					
					// clear FLAG_TRANSLUCENT_STATUS flag:
					window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS );
					
					// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
					window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
					
					// finally change the color
					window.setStatusBarColor( colour );
					
					r = true;
				}
			}
			result = FREObject.newObject( r );
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
		}
		return result;
	}
	
}
