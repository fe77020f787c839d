/*
 * Command-line driver that gets an Analyzer from AnalyzerFactory for a test directory and study
 * name, then calls initialize before analyze.
 */
package mirino.analyzers.tests;

import mirino.analyzers.Analyzer;
import mirino.analyzers.AnalyzerFactory;

public class AnotherFitnessAnalyzerTest {
	private String testDir;
	private String testStudyName;
	public AnotherFitnessAnalyzerTest(String testDirName, String testStudyName) { 
		this.testDir = testDirName;
		this.testStudyName = testStudyName;
	}
	
	
	public void run() {
		Analyzer analyzer = AnalyzerFactory.getInstance(testDir,testStudyName);
		analyzer.initialize();
		analyzer.analyze();
	}
	/**
	 * Expects the directory as args[0] and the study name as args[1]; with fewer arguments this
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static void main(String[] args) {
		System.out.println("Running AnotherFitnessAnlayzerTest");
		AnotherFitnessAnalyzerTest test = new AnotherFitnessAnalyzerTest(args[0],args[1]);
		test.run();
		System.out.println("Completed AnotherFitnessAnlayzerTest");
	}
}
