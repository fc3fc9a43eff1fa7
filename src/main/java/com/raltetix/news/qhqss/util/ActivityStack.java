package com.raltetix.news.qhqss.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every added activity in insertion order so finishAll can close them together; nothing
 * removes an activity except clear or finishAll.
 */
public class ActivityStack {

	private static ActivityStack instance;
	
	private List<Activity> activities = new ArrayList<Activity>();
	
	private ActivityStack(){}
	
	public static ActivityStack getInstance(){
		if(instance == null){
			instance = new ActivityStack();
		}
		return instance;
	}
	
	public void addActivity(Activity activity){
		activities.add(activity);
	}
	
	public void finishAll(){
		for(Activity activity :activities){
			// Every tracked activity is finished, then the list is emptied, so a second call does
			// nothing.
			activity.finish();
		}
		clear();
	}
	
	public void clear(){
		activities.clear();
	}
}
