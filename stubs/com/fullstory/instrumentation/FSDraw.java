/*
 * Stand-in for the FullStory SDK's FSDraw (see FS.java): the interface of a view whose drawing FullStory's
 * build step instruments, so that the recording can draw the view itself. Nothing records here, and nothing
 * in the app calls a member of it.
 */
package com.fullstory.instrumentation;

public interface FSDraw {
}
