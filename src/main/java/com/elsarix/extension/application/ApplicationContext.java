package com.elsarix.extension.application;

import com.adobe.fre.FREContext;

/**
 * The Application extension's context. The program has no place for that extension, so nothing
 * here registers functions; subclasses supply them.
 */
public abstract class ApplicationContext extends FREContext
{
	/** The extension's licence check: false, and nothing in this project sets it. */
	public boolean v = false;
}
