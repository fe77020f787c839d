package mirino.analyzers.utils.stats;

 /**
 * Calculates the sample standard deviation for some data
 **/
 public class StandardDeviation extends AbstractStatistic{

 	public StandardDeviation(){
		super("StandardDeviation");
     }
	
 
 /**
 * Calculates the sample standard deviation for the input data
 **/

 	public void calculateStatistic(double[] data){
 		double sum = 0;
 		int size = data.length;
 		Mean mv = new Mean();
 		mv.calculateStatistic(data);
 		double mean = mv.getStatistic().doubleValue();

 		for (int i = 0; i < size; i++){
	   		sum += (Math.pow((data[i] - mean), 2));
	 	}
	 	
 		// Divides by n - 1 for the sample form. For example, {2, 4} has mean 3 and squared
 		// deviations summing to 2, so the result is sqrt(2 / 1), about 1.414.
 		setStatistic(Math.sqrt(sum/(size - 1)));
	 }
 }
