/*
 * Stand-in for the second operator SDK that the game starts (not rebuilt here): init does nothing.
 */
package com.cgame.client;

import android.app.Activity;

public class CasgameInterface
{
	public static void init(Activity activity)
	{
	}
}
