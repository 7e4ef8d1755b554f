/*
 * Keeps one shared object that wraps a private SharedPreferences store and records whether the
 * first run of the current version code has finished. getInstance creates it once, getPrefs opens
 * the store lazily, and both first-run methods go through getPrefs.
 */
package com.lorririx.smart.pref;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {
	
	public static final int CURRENT_VERSION_CODE = 3942; 
	/**
	 * The version code is part of the key, so raising it (for example from 3942 to 3943) leaves
	 * the new key unset and isFirstRun reports true again.
	 */
	private static final String FIRST_RUN = "isFirstRun" + CURRENT_VERSION_CODE ;
	private static final String Preference_Storm = "AndroidStormPrefs";
	private SharedPreferences mPrefs;
	private Context m_Context;
	private static Preferences m_stInstance;
	
    public static synchronized Preferences getInstance(Context ctx) {
		synchronized(Preferences.class) {
			if(m_stInstance == null) {
				m_stInstance = new Preferences(ctx);
			}
			return m_stInstance;
		}
	}
	
	private Preferences(Context ctx) {
		m_Context = ctx.getApplicationContext();
	}
	
	/**
	 * marks the first run of this version as done
	 */
	public void saveFirstRun(){
		SharedPreferences.Editor prefEditor = getPrefs().edit();
		prefEditor.putBoolean(FIRST_RUN, false);
		prefEditor.commit();
	}
	
	/**
	 * returns true until saveFirstRun has been called for this version
	 */
	public boolean isFirstRun(){
		return getPrefs().getBoolean(FIRST_RUN, true);
	}

	public SharedPreferences getPrefs() {
		// The store is opened on first use and then reused.
		if(mPrefs == null)
			mPrefs = m_Context.getSharedPreferences(Preference_Storm, Context.MODE_PRIVATE);
		return mPrefs;
	}
}
