/*
 * Carries two note status events, "valued" and "paid", from any sender to a listener.
 * sendValuedBroadCast and sendPaiedBroadCast fire intents that carry only an action, and
 * registerBroadCastReceiver subscribes a receiver to both actions. onReceive then forwards each
 * action to the matching OnReceive method. unRegisterBroadCastReceiver also clears the receiver's
 * callback, so the receiver stops reaching its listener once it is unregistered.
 */
package com.jalvotec.dkwg.activity.note;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class NoteStatusBroadCastReceiver extends BroadcastReceiver {
	
	private static final String TAG = "NoteStatus";
	
	/**
	 * Both the IntentFilter and onReceive match these strings by exact equality, so senders must
	 * use these constants rather than retyped literals.
	 */
	public static final String VALUED_ACTION = "valued_actoin";
	public static final String PAIED_ACTION = "paied_action";

	/**
	 * Target of forwarded events. Once receiveNull has run it is null, and onReceive then drops
	 * every intent.
	 */
	private OnReceive mOnReceive;
	
	
	public NoteStatusBroadCastReceiver(OnReceive onReveive) {
		this.mOnReceive = onReveive;
	}
	
	public void receiveNull() {
		if(this.mOnReceive != null)
			this.mOnReceive = null;
	}
	

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Intents without an action are ignored. Each branch checks the listener again because it
		// may have been cleared by receiveNull.
		if(action != null) {
			if(VALUED_ACTION.equals(action)) {
				if(this.mOnReceive != null)
					this.mOnReceive.onReceiveValued(intent);
			} else if(PAIED_ACTION.equals(action) && mOnReceive != null){
				this.mOnReceive.onReceivePaied(intent);
			}
		}
	}
	
	public static void registerBroadCastReceiver(Context context, 
			NoteStatusBroadCastReceiver noteStatusChangedBroadCastReceiver) {
		// A null argument is logged at verbose level and ignored rather than thrown.
		if(context == null) {
			Log.v(TAG, "context can not be null");
			return ;
		} else if(noteStatusChangedBroadCastReceiver == null) {
			Log.v(TAG, "noteStatusChangedBroadCastReceiver can not be null");
			return ;
		}
		
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(VALUED_ACTION);
		intentFilter.addAction(PAIED_ACTION);
		context.registerReceiver(noteStatusChangedBroadCastReceiver, intentFilter);
	}
	
	public static void unRegisterBroadCastReceiver(Context context, 
			NoteStatusBroadCastReceiver noteStatusChangedBroadCastReceiver) {
		if(context == null) {
			Log.v(TAG, "context can not be null");
			return ;
		} else if(noteStatusChangedBroadCastReceiver == null) {
			Log.v(TAG, "noteStatusChangedBroadCastReceiver can not be null");
			return ;
		}
		
		// The callback is cleared only after unregistering, so an unregister call that throws
		// leaves the listener attached.
		context.unregisterReceiver(noteStatusChangedBroadCastReceiver);
		noteStatusChangedBroadCastReceiver.receiveNull();
	}
	
	
	/**
	 * The intent carries no extras, so the listener gets nothing beyond the action.
	 */
	public static void sendValuedBroadCast(Context context) {
		Intent intent1 = new Intent();
		intent1.setAction(NoteStatusBroadCastReceiver.VALUED_ACTION);
		context.sendBroadcast(intent1);
	}
	
	public static void sendPaiedBroadCast(Context context) {
		Intent intent2 = new Intent();
		intent2.setAction(NoteStatusBroadCastReceiver.PAIED_ACTION);
		context.sendBroadcast(intent2);
		
	}
	
	public interface OnReceive {
		public void onReceiveValued(Intent intent);
		public void onReceivePaied(Intent intent);
	}
	
	
}
