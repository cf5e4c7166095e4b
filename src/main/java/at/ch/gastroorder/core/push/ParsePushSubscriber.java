/*
 * Manages the Parse push channels of the current installation, named "User-" or "Table-" followed
 * by an id. Most methods write the installation's "channels" list and save it in the background,
 * so they return before the save finishes. unSubscribeForUser instead removes its channel through
 * PushService.
 */
package at.ch.gastroorder.core.push;

import android.content.Context;

import com.parse.ParseInstallation;
import com.parse.PushService;

import java.util.ArrayList;
import java.util.List;

public class ParsePushSubscriber {

    /**
     * Subscribe the current installation to the user channel
     *
     * @param userId the Id of the user
     */
    public static void subscribeForUser(int userId){
        List<String> currentSubscriptions = ParseInstallation.getCurrentInstallation()
                .getList("channels");
        // If the user channel is missing, the whole channel list is replaced by that one entry,
        // which drops any table channels held before; if it is present, nothing is written.
        if(currentSubscriptions == null || !currentSubscriptions.contains(
            "User-" + userId)) {
            ArrayList<String> channelNames = new ArrayList<String>();
            channelNames.add("User-" + userId);
            ParseInstallation.getCurrentInstallation().put("channels", channelNames);
            ParseInstallation.getCurrentInstallation().saveInBackground();
        }
    }

    /**
     * Unsubscribe the current installation from the user channel
     *
     * @param userId the Id of the user
     * @param context current context
     */
    public static void unSubscribeForUser(int userId, Context context){
        String channelName = "User-" + userId;
        PushService.unsubscribe(context, channelName);
    }

    /**
     * Replaces all current channels with the given list rather than adding to them.
     */
    public static void subscribeForTables(ArrayList<String> channelNames){
        ParseInstallation.getCurrentInstallation().put("channels", channelNames);
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    public static void subscribeForTable(int tableId){
        List<String> currentSubscriptions = ParseInstallation.getCurrentInstallation().getList("channels");
        String chName = "Table-" + tableId;
        if(currentSubscriptions==null){
            currentSubscriptions = new ArrayList<String>();
        }
        // The contains check keeps the channel from being listed twice when this is called again
        // for the same table.
        if(!currentSubscriptions.contains(chName)){
            currentSubscriptions.add(chName);
        }

        ParseInstallation.getCurrentInstallation().put("channels", currentSubscriptions);
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    public static void unSubscribeForTable(int tableId){
        String chName = "Table-" + tableId;
        List<String> currentSubscriptions= ParseInstallation.getCurrentInstallation().getList("channels");
        if(currentSubscriptions==null){
            currentSubscriptions = new ArrayList<String>();
        }
        // Removing a name that is not in the list leaves the list unchanged, but it is still
        // written and saved.
        currentSubscriptions.remove(chName);
        ParseInstallation.getCurrentInstallation().put("channels",currentSubscriptions);
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }

    /**
     * Drops every channel, user and table alike, by storing an empty list.
     */
    public static void unSubscribeAll(){
        ParseInstallation.getCurrentInstallation().put("channels", new ArrayList<String>());
        ParseInstallation.getCurrentInstallation().saveInBackground();
    }


}
