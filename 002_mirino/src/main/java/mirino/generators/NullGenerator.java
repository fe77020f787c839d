package mirino.generators;

/**
 * NullGenerator is an example of the kind of functionality necessary to
 * create a Generator. It does nothing but report which class it is and
 * which method has been called.
 * Step 1:
 * When creating your Generator you should create a class that extends 
 * AbstractGenerator, or that implements the Generator interface. <b>Your classes name should not be Generator</b>
 * it should be something like, MyGeneratorExample.
 * Step 2:
 * Implement the initialize() method so it initializes your class.
 * Step 3:
 * Implement the generate() method. This is the primary method of interest;
 * however, you can implement any additional methods you'd like to help you do your work.
 * Compile and be sure it is in your CLASSPATH.
 */
public class NullGenerator extends AbstractGenerator {
	private int count;
	
	public NullGenerator() {
		count = 0;
	}

	public void initialize() {
		System.out.println(this.getClass().getName() + " is in initialize()");
	}
	/**
	 * Not part of Generator; it only reports the call.
	 */
	public void evaluate() {
	    System.out.println(this.getClass().getName() + " is in evaluate()");
	}
	
	public boolean generate() {
		System.out.println(this.getClass().getName() + " is in generate()");

		// Post-increment: counts 0 and 1 return false, so the first two calls ask for another
		// round. From the third call on, true is returned.
		if(count++ > 1) {
			return true;
		}
		else
		{
			return false;
		}
	
	}
}
