/*
 * Holds one process-wide Object in a static field for passing between callers.
 */
package com.privebex.huajianghu.model;

public class TempObjectHelper 
{
	/**
	 * Shared static slot; set replaces it and get returns it with no copying or locking.
	 */
	public static Object object;

	public static Object getObject() 
	{
		return object;
	}

	public static void setObject(Object objects) 
	{
		object = objects;
	}
}
