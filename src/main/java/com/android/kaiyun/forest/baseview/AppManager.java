/*
 * Keeps a process-wide list of activities behind a lazily created singleton and shuts the app down
 * on request. Callers register each activity with addActivity. Later, exitApp finishes every
 * registered activity and then ends the process.
 */
package com.android.kaiyun.forest.baseview;

import android.app.Activity;
import android.app.Application;
import android.os.Process;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AppManager extends Application {
	private List activities = new LinkedList();
	private List otherActivities = new LinkedList();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单例模式中获取唯一的AppManager实例
	 * 
	 * @return
	 */
	public static synchronized AppManager getInstance() {
		// The method is synchronized, so two first calls made at the same time still create only
		// one instance.
		if (null == instance) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * 遍历所有Activity并finish
	 */
	public void exitApp() {
		try {
			for (Iterator iterator = activities.iterator(); iterator.hasNext();) {
				Activity activity = (Activity) iterator.next();
				// Null entries are skipped rather than finished.
				if (activity != null) {
					activity.finish();
				}
			}
		} catch (Exception e) {
			// A failed finish only prints the trace; the finally block below still kills the
			// process.
			e.printStackTrace();
		} finally {
			// 强制结束整个进程
			Process.killProcess(Process.myPid());
			// 正常退出
			System.exit(0);
		}

	}

	public void addOtherActivity(Activity activity) {
		otherActivities.add(activity);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		System.gc();
	}
}
