/*
 * Handles GCM callbacks for the app. When GCM gives a registration id, the id is sent to the app
 * server together with ElectionAppActivity.IMEINo. When GCM unregisters the device, the server is
 * told, but only if it had recorded the registration. An incoming message with a non-empty
 * revertMsg extra becomes a personal alert that opens Gcm_clientActivity. Any other message plays
 * a sound and becomes an alert that opens PuseDialogeActivity with the message, title and image.
 */
package com.cybelio.info;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;

public class GCMIntentService extends GCMBaseIntentService {
	   /**
	    * This is the same sender id that ElectionAppActivity passes to GCMRegistrar.register.
	    */
	   public GCMIntentService() {
		          super("YOUR_GCM_SENDER_ID");
		       }
				/**
				 * An IOException is only printed; a server registration that never happened is
				 * caught by the isRegisteredOnServer check in ElectionAppActivity.onCreate.
				 */
				protected void onRegistered(Context context, String registrationId) {
				try {
						ServerUtilities.register(context, registrationId,ElectionAppActivity.IMEINo);
				} catch (IOException e) {
					e.printStackTrace();
				  }
				}
					
				@Override
				protected void onUnregistered(Context context, String registrationId) {

				if (GCMRegistrar.isRegisteredOnServer(context)) {
				ServerUtilities.unregister(context, registrationId);
				         } 
	
				}
	

		@Override
		protected void onMessage(Context context, Intent intent) {
		
			    String msg = "";
				String revertMsg ="";
				String img="",tit="";
				try
				{
				 // A missing extra gives null, and an exception here leaves revertMsg as "".
				 revertMsg=intent.getStringExtra("revertMsg");
				}
				catch(Exception e)
				{
				
				}
				
				// A value from 0 to 99 serves as both notification id and request code, so most
				// alerts stay separate, but two equal draws replace each other.
				int randomInt = (int) (Math.random() * 100);
				
				// A null or empty revertMsg means a broadcast alert; any other text is a personal
				// reply.
				if("".equalsIgnoreCase(revertMsg)||revertMsg==null)
				{
					msg=intent.getStringExtra("message");
					tit=intent.getStringExtra("title");
					img=intent.getStringExtra("img");
					playAudio(context);
					displayNotification(context, msg,tit,img, randomInt);
				}
				else
				{
					displayRevertNotification(context, revertMsg, randomInt);
				}
			
		}

	@Override
	protected void onDeletedMessages(Context context, int total) {

	}

	@Override
	public void onError(Context context, String errorId) {

	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		return super.onRecoverableError(context, errorId);
	}
	@SuppressWarnings("deprecation")
	private void displayNotification(Context context, String msg,
			String titleHead,String img, int id) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The app name is the notification title and the message's title is its text; the body and
		// image reach the opened screen only through the intent extras.
		String title = context.getString(R.string.app_name);
		Notification notifyDetails = new Notification(R.drawable.notilogo,
				"New Alert!", System.currentTimeMillis());

		Intent intent = new Intent(this, PuseDialogeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("msg", msg);
		intent.putExtra("tit",titleHead);
		intent.putExtra("img", img);

		// A distinct request code per alert keeps the extras of different alerts apart, and
		// FLAG_ONE_SHOT lets each pending intent be sent once.
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
				intent, PendingIntent.FLAG_ONE_SHOT);

		notifyDetails.setLatestEventInfo(context, title, titleHead,
				contentIntent);

		// Auto-cancel removes the notification once it is tapped.
		notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;
	
		notificationManager.notify(id, notifyDetails);

	}
	@SuppressWarnings("deprecation")
	private void displayRevertNotification(Context context, String msg,
		 int id) {

		NotificationManager notificationManager = (NotificationManager) context
		.getSystemService(Context.NOTIFICATION_SERVICE);
		String title = context.getString(R.string.app_name);
		Notification notifyDetails = new Notification(R.drawable.notilogo,
		"Personal Alert!", System.currentTimeMillis());
	
		Intent intent = new Intent(this,  Gcm_clientActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		intent.putExtra("revertMsg", msg);
		String titleHead="";
		// For the notification text, a 40-character reply shows its first 29 characters plus
		// "...", and a 30-character reply shows in full; the whole reply still goes in the extra.
		if(msg.length()>30)
		{
		 titleHead=msg.substring(0, 29)+"...";
		}
		else
		{
			titleHead=msg;
		}
		
		PendingIntent contentIntent = PendingIntent.getActivity(context, id,
		intent, PendingIntent.FLAG_ONE_SHOT);
	
		notifyDetails.setLatestEventInfo(context, title, titleHead,
		contentIntent);
	
		notifyDetails.flags |= Notification.FLAG_AUTO_CANCEL;

		notificationManager.notify(id, notifyDetails);

	}
	private void playAudio(Context context)
	{
		 // A new player is created for each broadcast alert that plays the sound.
		 MediaPlayer mPlayer1=MediaPlayer.create(context, R.raw.abcd);//playing audio

			 try {
				mPlayer1.prepare();
			} catch (IllegalStateException e) {
				
				e.printStackTrace();
			} catch (IOException e) {
				
				e.printStackTrace();
			}
				
			mPlayer1.setVolume(-1.0f, 0.2f);
			// the player is let go once the sound has played
			mPlayer1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mPlayer1.start();
	}

 }
