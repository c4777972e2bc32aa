package com.calrilor.videoclient.services;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager
{
	/**
	 * The initialization of the ThreadPoolManager object
	 */
	private static final ThreadPoolManager manager = new ThreadPoolManager();
	
	/**
	 * Gets the ThreadPoolManager instance object
	 * 
	 * @return ThreadPoolManager, returns the ThreadPoolManager object
	 */
	public static ThreadPoolManager getInstance()
	{
		return manager;
	}
	
	/**
	 * The ThreadPool Executor service
	 */
	private ExecutorService service;
	
	/**
	 * The private constructor of the class
	 */
	private ThreadPoolManager()
	{
		// Twice the core count, so 4 cores give 8 threads. Extra tasks queue until a thread frees
		// up.
		int size= Runtime.getRuntime().availableProcessors();//get available cores
		int threadNumber = size*2;
		// Created once at class load and never shut down.
		service = Executors.newFixedThreadPool(threadNumber);
	}
	
	/**
	 * The method to add a new task to the service manager
	 * 
	 * @param runnable
	 *            , the runnable thread object
	 */
	public void addTask(Runnable runnable)
	{
		// Returns immediately. The task runs later on a pool thread.
		service.execute(runnable);
	}
}
