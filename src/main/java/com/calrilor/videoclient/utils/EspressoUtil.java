/*
 * Reports whether the Espresso test framework is on the classpath, which is taken to mean the app
 * is running under a test.
 */
package com.calrilor.videoclient.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class EspressoUtil {

	private static AtomicBoolean isRunningTest;

	/**
	 * The class lookup runs once and its result is cached. The method is synchronized so that the
	 * first callers cannot race while filling the cache.
	 */
	public synchronized static boolean isRunningTest() {
		if (null == isRunningTest) {
			boolean istest;
			try {
				Class.forName("androidx.test.espresso.Espresso");
				istest = true;
			} catch (ClassNotFoundException e) {
				istest = false;
			}
			isRunningTest = new AtomicBoolean(istest);
		}
		return isRunningTest.get();
	}
}
