/*
 * Shows a screen for tuning the internal storage device through a root shell: the I/O scheduler,
 * the read-ahead cache size, and the default app install location. On creation,
 * loadDefaultSettings reads the current scheduler and cache values via su and stores them in the
 * "prefs" file. onCreate then fills the spinners from those values and preselects the current
 * ones. Each spinner selection writes a set_* key. The Apply button runs applySettings, which
 * reads those keys back and writes them through su. An ad is loaded only when a network is active,
 * and the lifecycle methods pause, resume and destroy it.
 */
package com.welrevan.SystemControlFree;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SDActivity extends AppCompatActivity 
{
	private LinearLayout adContainer;
	private AdView adView;
	private TextView textApp2sd,textCache;
	private Typeface typeface;
	private CheckBox checkSd;
	private Spinner spinnerApp2sd,spinnerCache,spinnerSched;
	private Button buttonConf,buttonHelp;
	private TextView textSchedule;
	
	// Check sd settings
	private boolean isCheckSdEnabled()
	{
		// This preference is restored into the checkbox in onResume and saved from it in onPause.
		return getSharedPreferences("prefs",MODE_PRIVATE).getBoolean("check_sd",false);
	}
	
	
	private boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    
		// Any non-null active network info counts as available; onCreate only loads the ad when
		// this is true.
		if (cm.getActiveNetworkInfo() != null) 
			return true;
		else
			return false;
	}
	
	private void loadAd()
	{
		float scale=getResources().getDisplayMetrics().density;
	    Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        
        display.getSize(screenSize);
        
		// The screen width in dp is clamped to 280..1200, and the height is 45% of the width with
		// a floor of 132. For example, 1080 px at density 2.75 gives 392 dp wide and 176 dp high;
		// a 280 dp width would give 126, so 132 is used instead.
		int adWidth=screenSize.x/scale>1200?1200:(int)(screenSize.x/scale);
		adWidth=adWidth<280?280:adWidth;
		
		int adHeight=(int)(0.45f*adWidth<132?132:0.45f*adWidth);
		
		adView=new AdView(this);
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// 10 dp in pixels, so density 2.75 gives a 27 px margin.
		lp.setMargins(0, (int)(10*scale), 0, (int)(10*scale));
		
		adView.setLayoutParams(lp);
		
		// Hiding the view on a failed load keeps the container from reserving empty space for it.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				adView.setVisibility(View.GONE);
			}
		});
		adView.setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build());
		
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(new AdSize(adWidth,adHeight));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// The adView field is stored so onPause, onResume and onDestroy can reach it; it stays
		// null when no network was available.
		adContainer.addView(adView);
	}
	
	/**
	 * Runs synchronously on the UI thread and waits for the su process. It writes curr_cache,
	 * curr_sched and def_scheds, which onCreate reads right after this call.
	 */
	protected void loadDefaultSettings()
	{
		SharedPreferences prefs=getSharedPreferences("prefs",MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
	
		try
		{
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			
			os.writeBytes("cat /sys/devices/virtual/bdi/179:0/read_ahead_kb"+"\n");
			os.writeBytes("cat /sys/block/mmcblk0/queue/scheduler"+"\n");
			os.writeBytes("exit\n");
			os.flush();
			
			try {
				// All output is read only after the shell exits, which is why "exit" must be
				// written before this wait.
				process.waitFor();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line=null;
			int linenumber=0;
			// This starts as one empty string so that, if no scheduler line arrives, the loop
			// below only meets an empty entry and skips it.
			String[] separated=new String[] {""};
			StringBuilder builder=new StringBuilder();
			
			while ((line=reader.readLine())!=null)
			{
				if(linenumber==0)
				{
					editor.putString("curr_cache", line);
				}
				
				if(linenumber==1)
					separated=line.split("\\s+");
				
				editor.commit();
				linenumber++;
			}
			
			if(separated!=null&&separated.length>0)
			{
				for(int i=0;i<separated.length;i++)
				{
					// Skip empty entries, e.g. when no scheduler line was read
					if(separated[i].isEmpty())
						continue;
					
					// A bracketed entry such as "[cfq]" has its last and first characters cut,
					// giving "cfq". That name is stored as curr_sched and is also added to the
					// list, so "noop deadline [cfq]" yields def_scheds "noop\ndeadline\ncfq\n".
					if(separated[i].charAt(0)=='[')
					{
						String str=separated[i].substring(0, separated[i].length()-1);
						str=str.substring(1);
						builder.append(str);
						builder.append("\n");
						editor.putString("curr_sched",str);
						editor.commit();
					}
					else
					{
						builder.append(separated[i]);
						builder.append("\n");
					}
				}
				
				editor.putString("def_scheds", builder.toString());
				editor.commit();
			}
			process.destroy();

		}
		catch (IOException e) 
		{
			// If su cannot be started, the prefs keep whatever they held before, and onCreate
			// falls back to its "" defaults.
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes all three settings in one su session. set_app2sd is the spinner position 0..2, passed
	 * unchanged to pm set-install-location. Unset sched or cache values are echoed as "". Returns
	 * false when su cannot be started or written to.
	 */
	protected boolean applySettings()
	{
		SharedPreferences prefs=getSharedPreferences("prefs",MODE_PRIVATE);
		int app2sd=prefs.getInt("set_app2sd", 0);
		String sched=prefs.getString("set_sched", "");
		String cache=prefs.getString("set_cache", "");

		try
		{
			Process process = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(process.getOutputStream());
			
			os.writeBytes("pm set-install-location "+app2sd+"\n");
			
			// Set scheduler
			os.writeBytes("echo \""+sched+"\" > /sys/block/mmcblk0/queue/scheduler"+"\n");
			
			// Set cache
			os.writeBytes("echo \""+cache+"\" > /sys/devices/virtual/bdi/179:0/read_ahead_kb"+"\n");
			
			// Exit
			os.writeBytes("exit\n");
			os.flush();
			
			try {
				process.waitFor();
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}
			process.destroy();
		}
		catch (IOException e) 
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);
		setContentView(R.layout.sd);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// This must come before the spinners read curr_sched, curr_cache and def_scheds below.
		loadDefaultSettings();
		
		SharedPreferences prefs=getSharedPreferences("prefs",MODE_PRIVATE);
		// One editor is shared by all the spinner and button listeners; each listener commits
		// right after putting its value.
		final SharedPreferences.Editor editor=prefs.edit();
		
		typeface=Typeface.createFromAsset(getAssets(),"fonts/Consolas.ttf"); // Font
		
		// Spinners
		spinnerSched=findViewById(R.id.spinner_sd_sched);
		spinnerCache=findViewById(R.id.spinner_sd_cache);
		spinnerApp2sd=findViewById(R.id.spinner_sd_app2sd);
		
		// Button
		buttonConf=findViewById(R.id.btn_sd_conf);
		buttonHelp=findViewById(R.id.btn_sd_help);
		
		// Checkbox
		checkSd=findViewById(R.id.check_sd);
		
		// Texts
		textSchedule=findViewById(R.id.text_sd_sched);
		textCache=findViewById(R.id.text_sd_cache);
		textApp2sd=findViewById(R.id.text_sd_app2sd);
		
		adContainer=findViewById(R.id.linear_ad);
		if(isNetworkAvailable())
		{
			loadAd();
		}
		
		// Change fonts
		buttonConf.setTypeface(typeface);
		buttonHelp.setTypeface(typeface);
		checkSd.setTypeface(typeface);
		textSchedule.setTypeface(typeface);
		textCache.setTypeface(typeface);
		textApp2sd.setTypeface(typeface);
		
		// Scheduler
		String scheds=prefs.getString("def_scheds", "");
		String curr_sched=prefs.getString("curr_sched", "");
		String[] separated;
		// split drops the trailing empty piece, so "noop\ndeadline\ncfq\n" gives three items. An
		// empty def_scheds gives a single "" item.
		separated=scheds.split("\n");
		ArrayAdapter<String> adapter =new ArrayAdapter<String>(this,R.layout.spinner_text,separated);
		spinnerSched.setAdapter(adapter);
		spinnerSched.setSelection(findItemIndex(spinnerSched,curr_sched));
		
		// A spinner reports its initial selection to the listener after layout, so set_sched gets
		// the preselected scheduler even if the user never touches it.
		spinnerSched.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				editor.putString("set_sched", spinnerSched.getSelectedItem().toString());
				editor.commit();
			}
			
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		// Cache
		String curr_cache=prefs.getString("curr_cache", "");
		// Values are read-ahead sizes in KB, kept as strings so they can match curr_cache exactly.
		// A current value not in this list, e.g. 384, leaves the spinner at index 0, "128".
		separated=new String[]{"128","256","512","1024","2048","3072","4096"};
		adapter =new ArrayAdapter<String>(this,R.layout.spinner_text,separated);
		spinnerCache.setAdapter(adapter);
		spinnerCache.setSelection(findItemIndex(spinnerCache,curr_cache));
		
		spinnerCache.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				editor.putString("set_cache", spinnerCache.getSelectedItem().toString());
				editor.commit();
			}
			
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		// App2sd 
		int s3_selection_sd=prefs.getInt("s3_selection_sd", 0);
		separated=new String[]{"Auto","Internal SD","External SD"};
		adapter =new ArrayAdapter<String>(this,R.layout.spinner_text,separated);
		spinnerApp2sd.setAdapter(adapter);
		spinnerApp2sd.setSelection(s3_selection_sd);
		
		spinnerApp2sd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
		{
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int pos, long id)
			{
				// The position 0, 1 or 2 is stored as is and becomes the argument to pm
				// set-install-location in applySettings.
				editor.putInt("set_app2sd", spinnerApp2sd.getSelectedItemPosition());
				editor.commit();
			}
			
			public void onNothingSelected(AdapterView<?> parent){}
		});
		
		// Apply button
		buttonConf.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				boolean applied=applySettings();
				// The position is saved even when applySettings returned false; only the toast
				// depends on the result.
				editor.putInt("s3_selection_sd",spinnerApp2sd.getSelectedItemPosition());
				editor.commit();
				if(applied)
					Toast.makeText(SDActivity.this, "Applied",Toast.LENGTH_SHORT).show();
			}
		});
		
		// Help button
		buttonHelp.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) {
			
				AlertDialog.Builder dialog = new AlertDialog.Builder(SDActivity.this);
				dialog.setTitle("Help");
				dialog.setMessage("I/O Scheduler\n"+"-Is used by kernel to control the disk access, it minimizes hard disk seek latency and allocates disk bandwidth for running processes.\n\n"+"Read cache\n"+"-Affects reading speed of SD card.\n"+"-Recommended settings: 2048KB");
			
				// OK button
				dialog.setNeutralButton("OK",new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog,int which) 
					{
					}
				});
			
				dialog.show();
			}
		});
	}
	
	@Override
	public void onDestroy() 
	{
		if (adView!=null)
			adView.destroy();
		super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		saveCheckSd(checkSd.isChecked());
		if (adView!=null)
			adView.pause();
		
		super.onPause();
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		checkSd.setChecked(isCheckSdEnabled());
		if (adView!=null)
			adView.resume();
	}
    
	private void saveCheckSd(Boolean saved)
	{
		SharedPreferences.Editor prefs=getSharedPreferences("prefs",MODE_PRIVATE).edit();
		prefs.putBoolean("check_sd",saved);
		prefs.commit();
	}
	
	/**
	 * Returns the last position whose item equals the given string, or 0 when none matches or the
	 * spinner is empty.
	 */
	private int findItemIndex(Spinner spinner,String item)
	{
		int index=0;
		for(int x=0;x<spinner.getCount();x++)
			if(spinner.getItemAtPosition(x).equals(item))
				index=x;
		
		return index;
	}
}
