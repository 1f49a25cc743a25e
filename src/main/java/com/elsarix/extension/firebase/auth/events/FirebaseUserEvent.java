/*
 * Holds the event type strings the controller dispatches and turns finished Firebase tasks into
 * JSON payload strings. All three formatters build {success, message} and add an "error" object
 * from ErrorUtils when the task failed. The token formatter also adds a "data" field. If building
 * the JSON throws, each one returns the same fixed fallback string.
 */
package com.elsarix.extension.firebase.auth.events;

import com.elsarix.extension.firebase.auth.util.ErrorUtils;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.GetTokenResult;

import org.json.JSONObject;

public class FirebaseUserEvent
{
	public static final String SIGN_IN   							= "user:signin";
	public static final String SIGN_OUT   							= "user:signout";
	public static final String GET_TOKEN_COMPLETE   				= "user:getIdToken:complete";
	public static final String UPDATE_EMAIL_COMPLETE   				= "user:updateEmail:complete";
	public static final String UPDATE_PASSWORD_COMPLETE   			= "user:updatePassword:complete";
	public static final String UPDATE_PROFILE_COMPLETE   			= "user:updateProfile:complete";
	public static final String SEND_EMAIL_VERIFICATION_COMPLETE   	= "user:sendEmailVerification:complete";
	public static final String REAUTHENTICATE_COMPLETE   			= "user:reauthenticate:complete";
	public static final String LINK_WITH_CREDENTIAL_COMPLETE   		= "user:linkWithCredential:complete";
	public static final String UNLINK_COMPLETE   					= "user:unlink:complete";
	public static final String DELETE_USER_COMPLETE   				= "user:deleteUser:complete";

	
	/**
	 * For a successful task this returns {"success":true,"message":"success"}; for a failed one,
	 * success is false, message is the exception's localized text and error comes from ErrorUtils.
	 */
	public static String formatResultForEvent( Task<Void> task )
	{
		try
		{
			JSONObject event = new JSONObject();
			event.put( "success", task.isSuccessful() );
			if (!task.isSuccessful())
			{
				event.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
				// A cancelled task is unsuccessful but has no exception, so getLocalizedMessage
				// throws here; the catch below then yields the fallback string.
				event.put( "message", task.getException().getLocalizedMessage() );
			}
			else
			{
				event.put( "message", "success" );
			}
			return event.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Reached only when building the JSON threw; the caller then gets a fixed string reporting
		// success as false.
		return "{ success: false }";
	}
	
	
	public static String formatAuthResultForEvent( Task<AuthResult> task )
	{
		try
		{
			JSONObject event = new JSONObject();
			event.put( "success", task.isSuccessful() );
			if (!task.isSuccessful())
			{
				event.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
				event.put( "message", task.getException().getLocalizedMessage() );
			}
			else
			{
				event.put( "message", "success" );
			}
			return event.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{ success: false }";
	}
	
	
	public static String formatGetTokenResultForEvent( Task<GetTokenResult> task )
	{
		try
		{
			JSONObject event = new JSONObject();
			event.put( "success", task.isSuccessful() );
			if (!task.isSuccessful())
			{
				// An empty "data" is still written on failure, so the key is present in both
				// outcomes.
				event.put( "data", "" );
				event.put( "message", task.getException().getLocalizedMessage() );
				event.put( "error", ErrorUtils.exceptionToErrorObject( task.getException() ) );
			}
			else
			{
				// On success "data" holds the ID token string from the result.
				event.put( "data", task.getResult().getToken() );
				event.put( "message", "success" );
			}
			return event.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return "{ success: false }";
	}
	
}
