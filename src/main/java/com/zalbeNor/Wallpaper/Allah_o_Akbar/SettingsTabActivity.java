/*
 * Shows the wallpaper settings inside a single tab and adds an options menu with About, Share and
 * More Apps entries. onCreate inflates the tab layout, requests an ad for the banner view, and
 * hosts AnimationWallpaperSettings as the content of the only tab. The ShareApp helper built there
 * serves the share and market menu items.
 */
package com.zalbeNor.Wallpaper.Allah_o_Akbar;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.zalbeNor.utils.SE;
import com.zalbeNor.utils.ShareApp;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class SettingsTabActivity extends TabActivity {
	ShareApp shareApp ;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        // Must exist before the menu is used, since onOptionsItemSelected calls it.
        shareApp = new ShareApp(this);
        setContentView(R.layout.tablayout);
        
        TabHost tabHost = getTabHost(); 
       
        AdView adView = this.findViewById(R.id.adView);
        adView.loadAd(new AdRequest());
        TabHost.TabSpec animation = tabHost.newTabSpec("TabTitle");
        // setting content and title for the tab
        
        Intent animationIntent = new Intent().setClass(this, AnimationWallpaperSettings.class);
        animation.setContent(animationIntent);
        animation.setIndicator("TabTitle");

        tabHost.addTab(animation); // Adding the tab to TabHost  
    	tabHost.setCurrentTab(0);
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {

    	MenuInflater MI = getMenuInflater();
    	MI.inflate(R.layout.optionmenu, menu);
    	return true;
    }
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

           case R.id.about:
        	   	AlertDialog alert = new AlertDialog.Builder(this).create();
        	   
        	   	String str="";
        	   	alert.setTitle("About");
        	   	// If reading the package info or the asset throws, the message stays unset and the
        	   	// dialog shows only its title and button.
        	   	try {
        	   		PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					// The message is the app name, then the version name from the package manager,
					// then a blank line, then the text SE.getData returns for the asset VMF.en.
					str = this.getString(R.string.app_name) + "\n" + "Version " + pinfo.versionName + "\n"
												+ "\n" + SE.getData( getAssets().open("VMF.en")  );
					alert.setMessage(str);
				} catch (Exception e) {
					e.printStackTrace();
				}

    	   		// The listener does nothing, so pressing the button just closes the dialog.
    	   		alert.setButton("Ok", new DialogInterface.OnClickListener() {
    	   			public void onClick(DialogInterface dialog, int which){}
    	   		});

    	   		alert.show();        	        	   	
        	   break;
        	   
           case R.id.shareapp:
        	   shareApp.Share(this.getPackageName());
           	   break;      
           case R.id.moreapps:
        	   shareApp.searchMarketLink("market://search?q=<SamplePublisher, www.samplepublisher.example>");
           	   break;              	   
        }
		// Returns true for every item, including ids not handled above, so any menu click counts
		// as consumed.
		return true;
    }    
}
