package com.raltetix.news.qhqss.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps every added activity in insertion order so finishAll can close them together; finishing
 * or destroyed activities are dropped when a new one is added, otherwise only clear or finishAll
 * remove them.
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
		for(Iterator<Activity> it = activities.iterator(); it.hasNext();){
			Activity tracked = it.next();
			if(tracked.isFinishing() || tracked.isDestroyed()){
				it.remove();
			}
		}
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
