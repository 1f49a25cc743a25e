package com.elsarix.extension.application.util;

/**
 * What the Application extension hands to its monitors to send events through.
 */
public interface IEventDispatcher
{
}
