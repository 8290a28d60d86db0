package com.braravel.faqs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import com.braravel.faqs.util.ResourceUtility;

public class MenuHelper {
	
	/**
	 * Open a new activity from an option menu item.<br/>
	 * The requesting Activity is just used to look up the title of the shown article
	 *  (e.g FaqArticleActivity, HayatArticleActivity) 
	 * @param context the Activity that is requesting the menu item opening
	 * @param item the menu item 
	 * @return true if operation completed successfully
	 */
	public static boolean openActivityFromMenuItem(Context context, MenuItem item){
		// Only caught launch failures and unknown ids change this to false.
		boolean retVal = true;
		@SuppressWarnings("rawtypes")
		Class requestingClass = context.getClass();
		String msisdn = ResourceUtility.loadConfig(context, "msisdn");
		String email = ResourceUtility.loadConfig(context, "email");
		
		switch(item.getItemId()) {
		
		// The Call menu item is clicked
		case R.id.call:
			// Unlike the SMS and email branches, a failure to start this activity is not caught
			// and propagates to the caller.
			Intent intent = new Intent(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+msisdn));
			context.startActivity(intent);
	    break;
		
		// The SMS menu item is clicked
	    case R.id.sms:
	    	String sms = "";
	    	Intent sms_intent = new Intent(Intent.ACTION_VIEW);
	        sms_intent.setData(Uri.parse("sms:"+msisdn));
	        sms_intent.putExtra("sms_body", sms);
	        try{
	        	context.startActivity(sms_intent);
	        } catch (Exception ex) {
	            Toast.makeText(context, "SMS faild, please try again later!", Toast.LENGTH_LONG).show();
	            ex.printStackTrace();
	            retVal = false;
	        }
	    break;
	    
	    // The Email menu item is clicked
	    case R.id.email:
	    	Intent emailIntent = new Intent(Intent.ACTION_SEND);
		    emailIntent.setType("message/rfc822");
		    emailIntent.putExtra(Intent.EXTRA_EMAIL,
		           new String[] { email });
		    
		    
		    // Exact class match: a subclass of either article activity gets the bare "Android: "
		    // subject. The title is read from that activity's static articleTitle field.
		    if (requestingClass == FaqArticleActivity.class){
		    	emailIntent.putExtra(Intent.EXTRA_SUBJECT,
		            "Android: " + FaqArticleActivity.articleTitle.getText());
		    } else if (requestingClass == HayatArticleActivity.class){
		    	emailIntent.putExtra(Intent.EXTRA_SUBJECT,
			            "Android: " + HayatArticleActivity.articleTitle.getText());
		    } else {
		    	emailIntent.putExtra(Intent.EXTRA_SUBJECT,
			            "Android: ");
		    }
		    emailIntent.putExtra(Intent.EXTRA_TEXT, "");
		    try {
		        // The chooser lets the user pick a mail client. If none is installed, a toast is
		        // shown and false is returned.
		        context.startActivity(Intent.createChooser(emailIntent,
		                "Send mail..."));
		    } catch (ActivityNotFoundException ex) {
		        Toast.makeText(context,
		                "There are no email clients installed.", Toast.LENGTH_LONG).show();
		        ex.printStackTrace();
		        retVal = false;
		    }
	    break;
	    
	    // Unknown item ids return false, so the caller can handle the item itself.
	    default:
	    	retVal = false;
		}
		
		return retVal;
	}
}
