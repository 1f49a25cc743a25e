/*
 * Runs operations on the currently signed-in Firebase user and reports each outcome to the host as
 * an event. Each operation method first checks for a FirebaseAuth instance and a current user,
 * then starts the matching asynchronous Firebase call and returns true at once. If either check
 * fails, nothing is started and false is returned. When the task finishes, its listener logs the
 * outcome and dispatches an event through the extension context. The payload is a JSON string
 * built by FirebaseUserEvent, so callers learn success or failure only from that event. The
 * constructor sets the two fields that every method reads.
 */
package com.elsarix.extension.firebase.auth.controller;

import android.support.annotation.NonNull;
import android.util.Log;

import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.auth.AuthExtension;
import com.elsarix.extension.firebase.auth.events.FirebaseUserEvent;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.GoogleAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

public class FirebaseUserController
{
	/**
	 * Used as the tag for Android Log calls and passed to LogUtil with the extension ID.
	 */
	public static final String TAG 		= FirebaseUserController.class.getSimpleName();
	
	
	/**
	 * Keeps the context, which supplies the activity that scopes every completion listener and the
	 * channel that events are dispatched on, and caches the FirebaseAuth singleton.
	 */
	public FirebaseUserController( IExtensionContext extContext )
	{
		_extContext = extContext;
		_auth = FirebaseAuth.getInstance();
	}
	
	
	/**
	 * Returns false both when no user is signed in and when the user is not anonymous, so false
	 * alone does not show that someone is signed in.
	 */
	public boolean isAnonymous()
	{
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			return _auth.getCurrentUser().isAnonymous();
		}
		return false;
	}
	
	
	/**
	 * The returned boolean only says whether a request was started; the token itself arrives later
	 * in the "data" field of the GET_TOKEN_COMPLETE event. forceRefresh is passed straight to
	 * Firebase.
	 */
	public boolean getIdToken( boolean forceRefresh )
	{
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().getIdToken( forceRefresh )
					.addOnCompleteListener( 
						_extContext.getActivity(), 
						new OnCompleteListener<GetTokenResult>()
					{
						@Override
						public void onComplete( @NonNull Task<GetTokenResult> task)
						{
							LogUtil.d( AuthExtension.ID, TAG, "getIdToken():onComplete():"+task.isSuccessful() );
							// A failure is only logged here, and the event below is still sent, so
							// the host gets one completion event for each finished task whether it
							// succeeded or failed.
							if (!task.isSuccessful())
							{
								Log.w( TAG, "getIdToken", task.getException() );
							}
							
							// The token-specific formatter is used because this task carries a
							// GetTokenResult, whose token goes into the payload.
							_extContext.dispatchEvent( 
									FirebaseUserEvent.GET_TOKEN_COMPLETE, 
									FirebaseUserEvent.formatGetTokenResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}
	
	
	/**
	 * Starts the email change and reports the result as UPDATE_EMAIL_COMPLETE; the result carries
	 * no data, so the generic Void formatter is used.
	 */
	public boolean updateEmail( String email )
	{
		LogUtil.d( AuthExtension.ID, TAG, "updateEmail( %s )", email );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().updateEmail( email )
					.addOnCompleteListener( 
							_extContext.getActivity(), 
							new OnCompleteListener<Void>()
					{
						@Override
						public void onComplete( @NonNull Task<Void> task )
						{
							LogUtil.d( AuthExtension.ID, TAG, "updateEmail():onComplete():"+task.isSuccessful() );
							if (!task.isSuccessful())
							{
								Log.w( TAG, "updateEmail", task.getException() );
							}
							
							_extContext.dispatchEvent( 
									FirebaseUserEvent.UPDATE_EMAIL_COMPLETE, 
									FirebaseUserEvent.formatResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}
	
	
	public boolean updatePassword( String password )
	{
		// The password is replaced by a fixed mask so its value never reaches the log.
		LogUtil.d( AuthExtension.ID, TAG, "updatePassword( %s )", "XXXXXXXX" );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().updatePassword( password )
					.addOnCompleteListener( 
							_extContext.getActivity(), 
							new OnCompleteListener<Void>()
					{
						@Override
						public void onComplete( @NonNull Task<Void> task )
						{
							LogUtil.d( AuthExtension.ID, TAG, "updatePassword():onComplete():"+task.isSuccessful() );
							if (!task.isSuccessful())
							{
								Log.w( TAG, "updatePassword", task.getException() );
							}
							
							_extContext.dispatchEvent( 
									FirebaseUserEvent.UPDATE_PASSWORD_COMPLETE, 
									FirebaseUserEvent.formatResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}
	
	
	/**
	 * The caller builds the change request; it is handed to Firebase unchanged and its outcome is
	 * reported as UPDATE_PROFILE_COMPLETE.
	 */
	public boolean updateProfile( UserProfileChangeRequest request )
	{
		LogUtil.d( AuthExtension.ID, TAG, "updateProfile()" );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().updateProfile( request )
							.addOnCompleteListener( 
									_extContext.getActivity(), 
									new OnCompleteListener<Void>()
							{
								@Override
								public void onComplete( @NonNull Task<Void> task )
								{
									LogUtil.d( AuthExtension.ID, TAG, "updateProfile():onComplete():"+task.isSuccessful() );
									if (!task.isSuccessful())
									{
										Log.w( TAG, "updateProfile", task.getException() );
									}
									
									_extContext.dispatchEvent( 
											FirebaseUserEvent.UPDATE_PROFILE_COMPLETE, 
											FirebaseUserEvent.formatResultForEvent( task )
											);
								}
							} );
		}
		return sent;
	}
	
	
	/**
	 * Asks Firebase to send a verification email to the current user, and reports the outcome as
	 * SEND_EMAIL_VERIFICATION_COMPLETE.
	 */
	public boolean sendEmailVerification()
	{
		LogUtil.d( AuthExtension.ID, TAG, "sendEmailVerification()" );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().sendEmailVerification()
					.addOnCompleteListener( 
							_extContext.getActivity(), 
							new OnCompleteListener<Void>()
					{
						@Override
						public void onComplete( @NonNull Task<Void> task )
						{
							LogUtil.d( AuthExtension.ID, TAG, "sendEmailVerification():onComplete():"+task.isSuccessful() );
							if (!task.isSuccessful())
							{
								Log.w( TAG, "sendEmailVerification", task.getException() );
							}
							
							_extContext.dispatchEvent( 
									FirebaseUserEvent.SEND_EMAIL_VERIFICATION_COMPLETE, 
									FirebaseUserEvent.formatResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}

	
	/**
	 * Deletes the current user account. The outcome, including any failure Firebase reports,
	 * arrives as DELETE_USER_COMPLETE.
	 */
	public boolean deleteUser()
	{
		LogUtil.d( AuthExtension.ID, TAG, "deleteUser()" );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			_auth.getCurrentUser().delete()
					.addOnCompleteListener( 
							_extContext.getActivity(), 
							new OnCompleteListener<Void>()
					{
						@Override
						public void onComplete( @NonNull Task<Void> task )
						{
							LogUtil.d( AuthExtension.ID, TAG, "deleteUser():onComplete():"+task.isSuccessful() );
							if (!task.isSuccessful())
							{
								Log.w( TAG, "deleteUser", task.getException() );
							}
							
							_extContext.dispatchEvent( 
									FirebaseUserEvent.DELETE_USER_COMPLETE, 
									FirebaseUserEvent.formatResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}
	
	
	public boolean reauthenticate( AuthCredential credential )
	{
		// getProvider() is called before the user check, so a null credential throws a
		// NullPointerException even when no user is signed in.
		LogUtil.d( AuthExtension.ID, TAG, "reauthenticate( %s )", credential.getProvider() );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			
			_auth.getCurrentUser().reauthenticate( credential )
							.addOnCompleteListener( 
									_extContext.getActivity(), 
									new OnCompleteListener<Void>()
							{
								@Override
								public void onComplete( @NonNull Task<Void> task )
								{
									LogUtil.d( AuthExtension.ID, TAG, "reauthenticate():onComplete():"+task.isSuccessful() );
									if (!task.isSuccessful())
									{
										Log.w( TAG, "reauthenticate", task.getException() );
									}
									
									_extContext.dispatchEvent( 
											FirebaseUserEvent.REAUTHENTICATE_COMPLETE, 
											FirebaseUserEvent.formatResultForEvent( task )
											);
								}
							} );
		}
		return sent;
	}

	
	/**
	 * Attaches another sign-in provider to the current user. The result is an AuthResult, so it is
	 * formatted with formatAuthResultForEvent and sent as LINK_WITH_CREDENTIAL_COMPLETE. As in
	 * reauthenticate, a null credential throws in the log line.
	 */
	public boolean linkWithCredential( AuthCredential credential ) 
	{
		LogUtil.d( AuthExtension.ID, TAG, "linkWithCredential( %s )", credential.getProvider() );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			
			// Exact class equality is used instead of instanceof, so a subclass of
			// EmailAuthCredential does not match this branch and its email is not logged.
			if (credential.getClass() == EmailAuthCredential.class)
			{
				LogUtil.d( AuthExtension.ID, TAG, "email    = %s", ((EmailAuthCredential)credential).getEmail() );
				// Only the email is logged in plain form; the password is masked.
				LogUtil.d( AuthExtension.ID, TAG, "password = %s", "XXXXXXXX" );
			}
			else if (credential.getClass() == GoogleAuthCredential.class)
			{
			}
			
			_auth.getCurrentUser().linkWithCredential( credential )
							.addOnCompleteListener( 
									_extContext.getActivity(), 
									new OnCompleteListener<AuthResult>()
							{
								@Override
								public void onComplete( @NonNull Task<AuthResult> task )
								{
									LogUtil.d( AuthExtension.ID, TAG, "linkWithCredential():onComplete():"+task.isSuccessful() );
									if (!task.isSuccessful())
									{
										Log.w( TAG, "linkWithCredential", task.getException() );
									}
									
									_extContext.dispatchEvent( 
											FirebaseUserEvent.LINK_WITH_CREDENTIAL_COMPLETE, 
											FirebaseUserEvent.formatAuthResultForEvent( task )
											);
								}
							} );
		}
		return sent;
	}
	
	
	/**
	 * providerId names the provider to detach from the current user. The outcome, as an
	 * AuthResult, is reported as UNLINK_COMPLETE.
	 */
	public boolean unlink( String providerId )
	{
		LogUtil.d( AuthExtension.ID, TAG, "unlink( %s )", providerId );
		boolean sent = false;
		if (_auth != null && _auth.getCurrentUser() != null)
		{
			sent = true;
			
			_auth.getCurrentUser().unlink( providerId )
					.addOnCompleteListener( _extContext.getActivity(), new OnCompleteListener<AuthResult>()
					{
						@Override
						public void onComplete( @NonNull Task<AuthResult> task )
						{
							LogUtil.d( AuthExtension.ID, TAG, "unlink():onComplete():"+task.isSuccessful() );
							if (!task.isSuccessful())
							{
								Log.w( TAG, "unlink", task.getException() );
							}
											
							_extContext.dispatchEvent( 
									FirebaseUserEvent.UNLINK_COMPLETE, 
									FirebaseUserEvent.formatAuthResultForEvent( task )
									);
						}
					} );
		}
		return sent;
	}
	
	

	/**
	 * Supplies the activity for listener scoping and the dispatchEvent channel; it is set only in
	 * the constructor.
	 */
	private		IExtensionContext		_extContext;
	/**
	 * Taken from FirebaseAuth.getInstance() at construction; each operation reads the current user
	 * from it at call time.
	 */
	private		FirebaseAuth			_auth;

}
