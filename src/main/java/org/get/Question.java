/*
 * Fetches a question from the school server: getQuestionById posts the question ID, the student's
 * settings and this computer's ID from mid() as a form, then parses the reply line by line into a
 * new Question. Settings is read on every call, so each request uses the properties file as it is
 * at that moment.
 */
package org.get;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HexFormat;
import java.util.stream.Collectors;

/**
 * A question from the school's server, and the ID of this computer.
 */
public class Question
{
	public int error_code;
	public String error_message;
	public String class_name;
	public String initial_code;

	/** Hex of the first network hardware address, else the host name. */
	public static String mid()
	{
		try
		{
			// Interfaces with no hardware address give null or an empty array and are skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
			{
				byte[] address = ni.getHardwareAddress();
				if (address != null && address.length > 0)
				{
					// Lowercase hex with no separators: bytes 0x0A 0x1B give "0a1b".
					return HexFormat.of().formatHex(address);
				}
			}
			return InetAddress.getLocalHost().getHostName();
		}
		catch (IOException e)
		{
			return "unknown";
		}
	}

	/**
	 * The answer's first line is error_code; on 0 the second line is class_name and the rest
	 * initial_code, else the second line is error_message.
	 */
	public static Question getQuestionById(String qid) throws IOException
	{
		String urlParams = "question_id=" + qid
				+ "&student_id=" + Settings.encode(Settings.get_student_id())
				+ "&passcode=" + Settings.encode(Settings.get_passcode())
				+ "&student_class=" + Settings.encode(Settings.get_student_class())
				+ "&mid=" + mid()
				+ "&ver=" + Settings.get_ver();
		URLConnection connection = new URL(Settings.get_path() + "get_question.php").openConnection();
		// Makes the request a POST whose body is urlParams.
		connection.setDoOutput(true);
		try (PrintWriter out = new PrintWriter(connection.getOutputStream()))
		{
			out.print(urlParams);
		}
		try (BufferedReader in = new BufferedReader(
				new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)))
		{
			Question q = new Question();
			// An empty reply makes readLine return null, and parseInt(null) throws
			// NumberFormatException, which becomes the IOException below.
			q.error_code = Integer.parseInt(in.readLine());
			if (q.error_code == 0)
			{
				q.class_name = in.readLine();
				// Every line gets a newline, so reply lines "x" and "y" become "x\ny\n", even when
				// the reply had no final newline.
				q.initial_code = in.lines().map(line -> line + "\n").collect(Collectors.joining());
			}
			else
			{
				q.error_message = in.readLine();
			}
			return q;
		}
		catch (NumberFormatException e)
		{
			throw new IOException("Unexpected answer from the server", e);
		}
	}
}
