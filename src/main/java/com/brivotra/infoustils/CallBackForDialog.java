/*
 * Abstract callback with separate handlers for a dialog's negative and positive choice.
 */
package com.brivotra.infoustils;

public abstract class CallBackForDialog {
	
	
	public abstract void no_click();
	
	public abstract void yes_click();
}
