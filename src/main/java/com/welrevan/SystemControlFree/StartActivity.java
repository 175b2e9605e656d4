/*
 * Splash screen that runs start-up checks on an AsyncTask before moving on. In the background, the
 * task requests three permissions one after another, checks for root and busybox, and downloads
 * offers when a network is active. Back on the UI thread, onPostExecute shows the root dialog, or
 * else the busybox dialog, or goes straight to MainParentActivity. onRequestPermissionsResult sets
 * the volatile flags that release the background thread's waits. returnedFromMarket makes onResume
 * forward to the main screen once the user comes back from an external activity.
 */
package com.welrevan.SystemControlFree;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import root.shell.tools.RootChecker;

import java.io.File;

public class StartActivity extends AppCompatActivity
{
	/**
	 * rootCheckNeeded and busyboxMissing start true and are cleared only by a positive check, so a
	 * failed check leads to a dialog. loading is true from onPreExecute until onPostExecute ends.
	 */
	private boolean rootCheckNeeded=true,busyboxMissing=true,loading,returnedFromMarket=false;
	/**
	 * These flags are volatile because the UI thread sets them and the LoadTask thread polls them.
	 */
	private volatile boolean storageGranted=false,locationGranted=false,accountsGranted=false;
	private AsyncTask loadTask;
	private OfferManager offerManager;
	
	private void checkBusybox()
	{
		// The first path that exists clears busyboxMissing and ends the search.
		String[] bbCheck={
				"/system/xbin/busybox",
				"/system/bin/busybox",
				"/su/xbin/busybox",
				"/su/bin/busybox"
		};
		
		for (String path:bbCheck)
		{
			if (new File(path).exists())
			{
		    	busyboxMissing=false;
				return;
			}
		}
	}
	
	/**
	 * Runs on the LoadTask background thread. Each request polls every 100 ms until
	 * onRequestPermissionsResult sets its flag, or returns when onDestroy cancels the task and so
	 * interrupts the wait. The request codes 0, 1 and 2 must match that switch.
	 */
	private void requestPermissions()
	{
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)!=PackageManager.PERMISSION_GRANTED)
		{
			// The wait below is entered only when the permission was not already granted; each of
			// the three requests follows this same pattern.
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},0);

			// Wait until onRequestPermissionsResult reports back
			while (!storageGranted)
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					return;
				}
		}
		
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_FINE_LOCATION)!=PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_FINE_LOCATION},1);

			while (!locationGranted)
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					return;
				}
		}
		
		if (ContextCompat.checkSelfPermission(this,Manifest.permission.GET_ACCOUNTS)!=PackageManager.PERMISSION_GRANTED)
		{
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.GET_ACCOUNTS},2);

			while (!accountsGranted)
				try
				{
					Thread.sleep(100);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
					return;
				}
		}
	}
	
	private void checkRootAccess()
	{
        // Only a true result clears rootCheckNeeded; otherwise onPostExecute shows the root
        // dialog.
        if (RootChecker.isRootAvailable())
        	rootCheckNeeded=false;
	}
    
	private void showBusyboxDialog() 
	{
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		// The dialog cannot be cancelled, so the user must pick a button, and both buttons lead
		// away from this screen.
		dialog.setCancelable(false);
		dialog.setTitle(getString(R.string.busybox_missing));
		dialog.setMessage(getString(R.string.busybox_not_found));
		
		dialog.setPositiveButton(getString(R.string.download), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=stericson.busybox")));
				// Once the user returns from the store page, onResume sees this flag and opens the
				// main screen.
				returnedFromMarket=true;
			}
		});
		
		dialog.setNegativeButton(getString(R.string.no_thanks) ,new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				startActivity(new Intent(StartActivity.this,MainParentActivity.class));
				finish();
			}
		});
		
		dialog.show();
	}
	
	private void showRootDialog()
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setCancelable(false);
		dialog.setTitle(getString(R.string.root_missing));
		dialog.setMessage(getString(R.string.root_msg));
		
		dialog.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				// If no app can handle the view intent, startActivity throws, and the catch goes
				// straight to the main screen instead.
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.oneclickroot.com/?tap_a=AFFILIATE_ID&tap_s=SOURCE_ID")));
					returnedFromMarket=true;
				}
				catch(Exception e)
				{
					startActivity(new Intent(StartActivity.this,MainParentActivity.class));
					finish();
				}
			}
		});
		
		dialog.setNegativeButton(getString(R.string.no),new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface arg0, int arg1) 
			{
				startActivity(new Intent(StartActivity.this,MainParentActivity.class));
				finish();
			}
		});
		
		dialog.show();
	}
	
	private boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    
	    if (cm.getActiveNetworkInfo() != null) 
	    	// network available
			return true;
		else   
			// no network available
			return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.start);
		Typeface myFont=Typeface.createFromAsset(getAssets(),"fonts/Consolas.ttf"); // Font
		
		TextView textAppName=findViewById(R.id.text_start_app_name);
		TextView textLoading=findViewById(R.id.text_loading);
		TextView textDev=findViewById(R.id.text_dev);
		
		// Change font
		textAppName.setTypeface(myFont);
		textLoading.setTypeface(myFont);
		textDev.setTypeface(myFont);
		
		offerManager=new OfferManager(this);
		loadTask=new LoadTask().execute();
	}
	
	@Override
	protected void onDestroy()
	{
		// cancel(true) interrupts the background thread, so a permission wait in
		// requestPermissions catches InterruptedException and returns.
		if (loadTask!=null&&loading)
			loadTask.cancel(true);
		super.onDestroy();
	}

    @Override
    public void onRequestPermissionsResult(int requestCode,String permissions[],int[] grantResults)
    {
        // The flag is set for any result on that code, granted or denied, so the waiting loop
        // resumes either way; other codes are ignored.
        switch (requestCode)
        {
            case 0:
            	storageGranted=true;
                return;
            case 1:
            	locationGranted=true;
            	return;
            case 2:
            	accountsGranted=true;
            	return;
        }
    }

	@Override
    protected void onResume()
	{
        super.onResume();
        
    	// onResume also runs on first launch, but the flag is false then, so the loading task is
    	// not bypassed.
    	if (returnedFromMarket)
    	{
			startActivity(new Intent(StartActivity.this,MainParentActivity.class));
			finish();
			returnedFromMarket=false;
        }
    }
	
	private class LoadTask extends AsyncTask<String,String,String>
	{

		@Override
		protected String doInBackground(String... arg0)
		{
			requestPermissions();
			checkRootAccess();
			checkBusybox();
			if (isNetworkAvailable())
				MainParentActivity.offers=offerManager.parseOffers(offerManager.downloadOffers());
			return null;
		}
		
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
	    	loading=true;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			// If the activity is already finishing, no dialog is shown and no activity is started.
			if (isFinishing())
				return;
			
            // Missing root takes priority: when both checks fail, only the root dialog appears.
            if (rootCheckNeeded)
               showRootDialog();
            else if (busyboxMissing)
            	showBusyboxDialog();
            else
            {
                startActivity(new Intent(StartActivity.this,MainParentActivity.class));
                finish();
            }
            
            loading=false;
		}
	}
}
