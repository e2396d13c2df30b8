/*
 * Supplies the server path and the student credentials that requests carry, each looked up by key
 * through get, plus a fixed version and the form encoding for request fields.
 */
package org.get;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The student's settings, read on each call from student.properties in the user's home folder.
 * A missing file or key gives null.
 */
public class Settings
{
	public static String get_path()
	{
		return get("path");
	}

	public static String get_student_id()
	{
		return get("student_id");
	}

	public static String get_passcode()
	{
		return get("passcode");
	}

	public static String get_student_class()
	{
		return get("student_class");
	}

	/** The extension's version. */
	public static String get_ver()
	{
		return "1.0";
	}

	/** A setting's value form-encoded in UTF-8, so that '&', '+', '=' or a space stay in its field. */
	public static String encode(String value)
	{
		// String.valueOf turns a null setting into the text "null"; "a b&c" encodes as "a+b%26c".
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}

	private static String get(String key)
	{
		Properties settings = new Properties();
		// user.home is read on each call, so changing that property, as the tests do, redirects
		// later reads.
		try (InputStream in = new FileInputStream(new File(System.getProperty("user.home"), "student.properties")))
		{
			settings.load(in);
		}
		catch (IOException e)
		{
			return null;
		}
		return settings.getProperty(key);
	}
}
