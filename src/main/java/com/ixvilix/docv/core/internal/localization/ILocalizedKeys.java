/*
 * Empty marker type that key enums implement so their constants can be passed to ILocalized.get.
 */
package com.ixvilix.docv.core.internal.localization;

public interface ILocalizedKeys {}
