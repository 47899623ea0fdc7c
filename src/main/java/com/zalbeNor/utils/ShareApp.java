/*
 * Launches other apps through intents on behalf of the given Context. The two Share variants open
 * a chooser for a plain-text send, and the two market methods open a URI with ACTION_VIEW. Each
 * returns true once startActivity returns, and false after printing the exception it catches.
 */
package com.zalbeNor.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareApp {
	Context m_ctx;
	public ShareApp(Context ctx) {
		m_ctx=ctx;
	}
	public boolean Share(String Package) {
		
		Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{});
        i.putExtra(Intent.EXTRA_SUBJECT, "I like this Application!");
        // The shared text is a market details link built from the package name, for example
        // id=com.example.app.
        i.putExtra(Intent.EXTRA_TEXT, "http://market.android.com/details?id="+Package+"&feature=search_result");
        try {
            m_ctx.startActivity(Intent.createChooser(i, "Share Via........"));
        } catch (ActivityNotFoundException ex) {
    	// Only a missing handler is caught here; other exceptions from startActivity propagate,
    	// whereas the market methods catch any Exception.
    	ex.printStackTrace();
            return false;
        }
		return true;
	}
	
	/**
	 * The caller supplies the recipients, subject and body; the recipients array goes into
	 * EXTRA_EMAIL.
	 */
	public boolean Share(String[] arr_eMail,String Subject,String Link) {
		
		Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_EMAIL, arr_eMail);
        i.putExtra(Intent.EXTRA_SUBJECT, Subject);
        i.putExtra(Intent.EXTRA_TEXT, Link);
        try {
            m_ctx.startActivity(Intent.createChooser(i, "Share Via........"));
        } catch (ActivityNotFoundException ex) {
    	ex.printStackTrace();
            return false;
        }
		return true;
	}
	
	public boolean openMarketLink(String Link) {
		try {
			// openMarketLink and searchMarketLink build the same kind of ACTION_VIEW intent from
			// the parsed URI string.
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(Link));
			m_ctx.startActivity(goToMarket);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public boolean searchMarketLink(String Link)
	{
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(Link));
			m_ctx.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
