package com.dalvibex.pack;

import org.brironor.lib.JavaInterface;

public class LabelTextControl
{
	/**
	 * The pieces are separated by "#", as in the game data line, and numbered from 0.
	 */
	public static void SplitLabelString(String string)
	{
		String[] pieces = string.split("#");
		for (int i = 0; i < pieces.length; i++)
		{
			JavaInterface.SetDialogLabelText(pieces[i], i);
		}
	}
}
