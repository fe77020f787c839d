/*
 * Decides whether a text line is selected, using the StartsWith, Contains and Pattern entries of
 * one of the task's data maps, chosen by key such as SelectRows or SkipLines. configure reads the
 * map once, at construction, so the validator must have filled it beforehand. A line matches when
 * any one criterion hits, and selectAllRows reports that no criterion is set. Any Number entry is
 * ignored apart from a log notice.
 */
package mirino.postprocessors;

import java.io.PrintWriter;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RowSelector
{
	private String startsWithString;
	private String containsString;
	private PrintWriter logFileWriter;
	/**
	 * StartsWith and Contains hold comma-separated alternatives split on this delimiter.
	 */
	private String delimiter = ",";
	private Pattern pattern = null;
	private PostProcessTask myTask;
	private Map myMapToUse;

	public RowSelector (PostProcessTask task, String mapToUse)
	{
		myTask = task;
		// The key must be one of the task's four map keys, because any other key yields null and
		// configure then throws.
		myMapToUse = myTask.getDataMap (mapToUse);

		configure();
	}

	public void configure ()
	{
		// The writer is assigned first because setNumberString writes to it.
		logFileWriter = myTask.getLogFileWriter();
		setNumberString ((String) myMapToUse.get (PostProcessTask.NUMBER));
		setStartsWithString ((String) myMapToUse.get (PostProcessTask.STARTSWITH));
		setContainsString ((String) myMapToUse.get (PostProcessTask.CONTAINS));
		setPattern ((Pattern) myMapToUse.get (PostProcessTask.PATTERN));
	}

	/**
	 * Checks run in order and stop at the first hit, and with no criteria set the result is false,
	 * so callers must check selectAllRows separately.
	 */
	public boolean lineMatches (String testline)
	{
		if (startsWith (testline))
			return true;
		if (contains (testline))
			return true;
		if (matchesPattern (testline))
			return true;

		return false;
	}

	public boolean selectAllRows()
	{
		boolean result = false;
		if ((startsWithString == null) && (containsString == null) && (pattern == null))
			result = true;

		return result;
	}

	public void setNumberString (String s)
	{
		// This notice is logged on every configure, whether or not a Number entry exists.
		logFileWriter.println ("NOTICE: Row selector does not currently use NUMBER element");
	}

	public void setStartsWithString (String s)
	{
		this.startsWithString = s;
	}

	public void setContainsString (String s)
	{
		this.containsString = s;
	}

	public void setPattern (Pattern p)
	{
		this.pattern = p;
	}

	private boolean startsWith (String testline)
	{
		if (startsWithString == null)
			return false;

		// For example, "#,//" selects lines that begin with "#" or with "//".
		String[] startsWithStrings = startsWithString.split (delimiter);
		for (int i=0; i < startsWithStrings.length; i++)
		{
			boolean result = testline.startsWith (startsWithStrings[i]);
			if (result)
				return true;
		}
		return false;
	}

	private boolean contains (String testline)
	{
		if (containsString == null)
			return false;
	
		String[] containStrings = containsString.split (delimiter);
		for (int i=0; i < containStrings.length; i++)
		{
			// For example, "ERR,WARN" selects any line containing either word.
			int index = testline.indexOf (containStrings[i]);
			if (index != -1)
				return true;
		}
		return false;
	}

	private boolean matchesPattern (String testline)
	{
		if (pattern == null)
			return false;

		Matcher matcher = pattern.matcher (testline);
		// find succeeds on a match anywhere in the line, so the pattern need not cover the whole
		// line.
		if (matcher.find())
		{
			matcher.reset();
			return true;
		}	
		return false;
	}
}
