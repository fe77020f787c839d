package mirino.analyzers.utils.stats;

public class StatisticFactory { 
	 
	//shut this off
	private StatisticFactory() { }
		
	/*
	* Utility method to make a new statistic by name: a class of this package
	* ("Mean"), the same with its package's last part ("stats.Mean"), or a
	* fully qualified class name
	*/
	public static Statistic getInstance(String name) {
		String[] classNames = { name, "mirino.analyzers.utils." + name, "mirino.analyzers.utils.stats." + name };
		for (int i = 0; i < classNames.length; i++) {
			try {
				return (Statistic) Class.forName(classNames[i]).getConstructor().newInstance();
			}
			catch (ClassNotFoundException cnfe) {
				// try the next form of the name
			}
			catch (Exception ex) {
				handleException(ex, "Can not construct the statistic: " + classNames[i]);
			}
		}
		handleException(new ClassNotFoundException(name), "Statistic: " + name + " Does Not Exist, or not on CLASSPATH");
		return null;
	}
	private static void handleException(Exception ex, String message) { 
		System.out.println(message);
		ex.printStackTrace(System.out);
		// Exits with status -1 instead of returning.
		System.exit(-1);
	}

}
