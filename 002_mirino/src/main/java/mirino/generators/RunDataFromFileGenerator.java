/*
 * Turns a text data file into excursions for the study document, one excursion per accepted line.
 * initialize reads the generator parameters from the study XML. FileName is required, and the
 * value delimiter, lines to skip and comment prefix keep the constructor defaults when absent. The
 * first generate call opens the study document, reads and checks every data line, hands the raw
 * lines to the translator and writes the document. Later calls only report that generation is
 * finished.
 */
package mirino.generators;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.dom4j.Element;

/**
 *
 * Class RunDataFromFileGenerator
 * Understands data in a file where each line represents one iteration
 * Each line is of the format: v1,v2,v5
 * where v1, v2, ..., represent values for the corresponding variables
 * 
 */
public class RunDataFromFileGenerator extends AbstractGenerator
{
	private final static String VALUEDELIMITER          = "ValueDelimiter";
	private final static String FILENAME                = "FileName";
	private final static String NUMBEROFLINESTOSKIP     = "NumberOfLinesToSkip";
	private final static String COMMENTDELIMITER        = "CommentDelimiter";	
	private final static String DEFAULTVALUEDELIMITER = ",";
	private final static String DEFAULTCOMMENTDELIMITER = "#";
	private final static String DEFAULTNUMBEROFLINESTOSKIP = "0";
	
	/**
	 * Holds each accepted line as an unsplit string; the translator splits them using the same
	 * delimiter.
	 */
	private List excursions;
	private String valueDelimiter;
	private String commentDelimiter;
	private File dataFile;
	private BufferedReader data;
	private int numberOfVariables;
	private int numberOfLinesToSkip;
	/**
	 * Set true after the single pass in generate, so the data file is read only once per instance.
	 */
	private boolean generatedExcursions = false;
	
	public RunDataFromFileGenerator()
	{
		super();
		valueDelimiter       = DEFAULTVALUEDELIMITER;
		commentDelimiter     = DEFAULTCOMMENTDELIMITER;
		// The default goes through the integer parser, so numberOfLinesToSkip starts at 0.
		setNumberOfLinesToSkip( DEFAULTNUMBEROFLINESTOSKIP );
	}
	
	public void initialize()
	{
		System.out.println(this.getClass().getName() + ":initialize()");
		// set up variable information
		translator.initialize();
		// Any configuration failure, such as a missing FileName element or a non-numeric
		// NumberOfLinesToSkip, prints the trace and ends the process with exit code -1.
		try
		{
			configure();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.exit(-1);
		}
		return;
	}
	private void configure()
	{
		// specific to this generator
		Element parameters         = studyXMLHandler.getGeneratorAlgorithmParameters();
		Element fileNameElement        = parameters.element(FILENAME);
		Element delimiterElement       = parameters.element(VALUEDELIMITER);
		Element numberOfLinesToSkipElement   = parameters.element(NUMBEROFLINESTOSKIP);
		Element commentDelimiterElement      = parameters.element(COMMENTDELIMITER);
		
		if( fileNameElement != null )
		{
			setFileName(fileNameElement.getText());
		}
		else
		{
			throw new RuntimeException( "Data file name not specified in " + this.getClass().getName() );
		}
		if( delimiterElement != null )
		{
			// getText is used here, not getTextTrim, so whitespace inside the ValueDelimiter
			// element becomes part of the delimiter.
			setValueDelimiter( delimiterElement.getText());
		}
		if( numberOfLinesToSkipElement != null )
		{
			setNumberOfLinesToSkip( numberOfLinesToSkipElement.getTextTrim() );
		}
		if( commentDelimiterElement != null )
		{
			setCommentDelimiter( commentDelimiterElement.getTextTrim() );
		}
	}
	
	public void setFileName( String fileName )
	{
		// The name is resolved against the study directory, so a relative FileName is read from
		// there and not from the working directory.
		File studyDir = studyXMLHandler.getStudyDirectory();
		dataFile = new File( studyDir, fileName );
		return;
	}
	public void setValueDelimiter( String delimiter )
	{
		valueDelimiter = delimiter;
		return;
	}
	public void setNumberOfLinesToSkip( String numberOfLines)
	{
		// Throws NumberFormatException for text that is not an integer; a negative value skips no
		// lines.
		numberOfLinesToSkip = Integer.parseInt(numberOfLines);
		return;
	}
	public void setCommentDelimiter( String delimiter)
	{
		commentDelimiter = delimiter;
		return;
	}
	
	/**
	 * On the first call reads all excursions from the data file, translates
	 * them into the study document and writes it; later calls report completion.
	 */
	public boolean generate()
	{
		// Returns false on the first call, after generating, and true on every later call.
		if( !generatedExcursions )
		{
			System.out.println(this.getClass().getName() + ":generate()");
			studyXMLHandler.openStudyXMLDocument();
			generateExcursions();
			translator.translate(excursions, studyXMLHandler);
			studyXMLHandler.writeStudyXMLDocument();
			// write the base case under its new name
			writeRenamedBaseCase();
			generatedExcursions = true;
			return false;
		}
		else
		{
			return true;
		}
	}

	private void generateExcursions()
	{
		try
		{
			String dataline;
			int linecount=1;
			int skipLinesCount=0;
			// The number of study variables is the number of values each data line must hold.
			List variables = studyXMLHandler.getVariables();
			numberOfVariables = variables.size();
			data = new BufferedReader(new FileReader(dataFile));
			// The translator gets the same delimiter, so its split matches the count checked in
			// validateData.
			translator.setDelimiter(valueDelimiter);
			excursions = new ArrayList();
			while ((dataline = data.readLine()) != null)
			{
				// Lines are counted for skipping before the comment test, so comment lines in the
				// header count toward NumberOfLinesToSkip; with 2 to skip, the first two lines are
				// dropped whatever they hold.
				if (skipLinesCount++ < numberOfLinesToSkip)
				{
					continue;
				}
				// Only lines that begin with the comment prefix are ignored; the prefix after
				// leading spaces or in mid-line is kept as data.
				if (dataline.startsWith(commentDelimiter))
				{
					continue;
				}
				excursions.add(dataline);
				validateData(dataline, linecount);
				linecount++;
			}
			data.close();
		}
		catch (IOException ioe )
		{
			System.out.println("Error attempting to open: " + dataFile.toString());
			ioe.printStackTrace(System.out);
			System.exit(-1);
		}
		catch( InvalidDataException ide )
		{
			// The offending line was already added to excursions, but the process exits with -1
			// before anything is translated.
			ide.printStackTrace(System.out);
			System.exit(-1);
		}
		return;
	}
	private void validateData(String dataline, int linecount) throws InvalidDataException
	{
		// StringTokenizer treats each character of the delimiter as a separator and drops empty
		// fields, so with "," the line "1,,3" counts as 2 values and "1,2,3," as 3.
		StringTokenizer st = new StringTokenizer(dataline, valueDelimiter);
		int numTokens = st.countTokens();
		if (numTokens == numberOfVariables)
		{
			return;
		}
		else
		{
			throw new InvalidDataException(	"line number: " + Integer.toString(linecount) +
												" number of inputs: " + Integer.toString(numTokens) + 
												" does not match the number of variables: " + numberOfVariables);
		}
	}
}
