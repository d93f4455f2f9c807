/*
 * Turns the system's close-system-dialogs broadcast into home-key and recent-apps callbacks.
 * setListener stores the listener and creates the HomeKeyReceiver once, and register registers it
 * only once that receiver exists, so setListener must be called first; unregister removes it. The
 * receiver reads the broadcast's reason extra and calls the matching ExitListener method.
 */
package com.bramevia.photo.background.changer.eraser.blur.bg.photo.editor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

public class ExitDialogHelper{
    private IntentFilter filter;
    private Context context;
    private HomeKeyReceiver receiver;
    private ExitListener listener;
    public ExitDialogHelper(Context context){
        this.context = context;
        filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    }

    public void register(){
        if(receiver!=null)
            context.registerReceiver(receiver, filter);
    }

    public void unregister(){
        if(receiver!=null)
            context.unregisterReceiver(receiver);
    }

    public void setListener(ExitListener listener){
        this.listener = listener;
        // One receiver serves every listener: it reads the outer listener field, so a registered
        // receiver sees the new listener too and stays the one that unregister removes.
        if(receiver==null)
            receiver = new HomeKeyReceiver();
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        final String reasonExtra = "reason";
        final String globalActionsReason = "globalactions";
        final String recentAppsReason = "recentapps";
        final String homeKeyReason = "homekey";

        @Override
        public void onReceive(Context context, Intent intent){
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)){
                String reason = intent.getStringExtra(reasonExtra);
                // Broadcasts without a reason extra are ignored; reasons other than homekey and
                // recentapps are only logged.
                if(reason != null){
                    Log.e("hg", "action:" + action + ",reason:" + reason);
                    if(listener!=null){
                        if(reason.equals(homeKeyReason)){
                            listener.onHomeKey();
                        } else if(reason.equals(recentAppsReason)){
                            listener.onRecentApps();
                        }
                    }
                }
            }
        }
    }

    /**
     * Both methods are empty defaults, so a subclass overrides only the events it needs.
     */
    public static class ExitListener{

        public void onHomeKey(){

        }

        public void onRecentApps(){

        }

    }

}
