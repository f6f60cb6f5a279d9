/*
 * Exposes build identification strings as constants, inlined at compile time wherever referenced.
 */
package com.bo.secviewer.version;

public interface VersionInfo
{
	public static final String VERSION = "11.5.0.1";
	public static final String BUILD_NUMBER = "SV2006-06-01";
	public static final String BUILD_DATE = "20060831";  // YYYYMMDD format
}
